/*
 * Adapts the platform dismiss callback to the dialog's Int callback, so every dismissal, however
 * it happens, reports the same code 3.
 */
package app.permission

import android.content.DialogInterface

/**
 * Dismiss listener of StoragePermissionDialog: a closed dialog is reported to its callback as 3.
 */
class DismissListener(private val onClick: (Int) -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        onClick(3)
    }
}
