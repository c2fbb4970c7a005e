/*
 * One listener class serves several buttons, and kind selects which one.
 */
package app.ui

import android.view.View
import app.permission.FingerprintPermissionDialog

/**
 * Kind 5: the close button of FingerprintPermissionDialog dismisses it.
 */
class ActionClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Other kinds ignore the click; with kind 5, an owner of another type makes the cast throw
        // ClassCastException.
        when (kind) {
            5 -> (owner as FingerprintPermissionDialog).dialog.dismiss()
        }
    }
}
