/*
 * One listener class covers the dialog's confirm button, selected by kind; the answer goes through
 * the Boolean action.
 */
package app.spy

import android.view.View
import app.permission.ConfirmDialog

/**
 * kind 1 is the confirm button of ConfirmDialog: the action gets true and the dialog closes (the
 * cancel button is app.permission.DialogActionListener kind 0).
 */
class ConfirmClickListener(
    private val kind: Int,
    private val action: (Boolean) -> Unit,
    private val dialog: ConfirmDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The action runs before the dismiss. Any kind other than 1 ignores the click and leaves
        // the dialog open.
        when (kind) {
            1 -> {
                action(true)
                dialog.dialog.dismiss()
            }
        }
    }
}
