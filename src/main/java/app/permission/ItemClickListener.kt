/*
 * One listener class serves several clicks, and the int kind selects the branch; only kind 2 is
 * handled here.
 */
package app.permission

import android.view.View

/**
 * kind picks how action and host are cast: 2 is the "go set" text of StorageWhyDialog, which runs
 * the action and closes the dialog.
 */
class ItemClickListener(val kind: Int, val action: Any, val host: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other kind ignores the click. For kind 2, a mismatched action or host makes the
        // unchecked cast throw ClassCastException.
        when (kind) {
            2 -> {
                val onClick = action as () -> Unit
                val dialog = host as StorageWhyDialog
                onClick()
                dialog.dialog.dismiss()
            }
        }
    }
}
