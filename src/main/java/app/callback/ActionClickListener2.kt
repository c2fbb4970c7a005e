/*
 * Another kind-switched click listener that pairs an untyped target with an integer kind. onClick
 * casts the target to the type that kind needs and runs one action. Kinds 6 and 7 act differently
 * here than the same numbers in ActionClickListener, so a kind value has meaning only together
 * with its listener class. A wrong target type throws ClassCastException on click, and any other
 * kind does nothing.
 */
package app.callback

import android.view.View
import app.lock.vm.MoveSelectedFilesAction
import app.permission.ConfirmDialog
import app.permission.FolderChooserDialog
import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity
import applock.lock.vault.safe.R
import android.content.Intent
import android.provider.Settings
import app.permission.FingerprintPermissionDialog

class ActionClickListener2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as PhotoActivity).finish() // vault viewer: back
            6 -> { // vault folder list: delete the selected folders after a confirm
                val activity = target as VaultActivity
                // The lambda receives the dialog's answer and calls deleteSelected only when
                // confirmed is true.
                ConfirmDialog(activity).show(
                    activity.getString(R.string.delete),
                    activity.getString(R.string.delete_folder_tips)
                ) { confirmed -> if (confirmed) activity.viewModel.deleteSelected() }
            }
            7 -> { // vault folder: move the selected files to another folder
                val activity = target as VaultDetailActivity
                // The current folder name is null whenever viewModel.vaultDir is null, and it is
                // passed on as is.
                FolderChooserDialog.showFolderChooser(
                    activity,
                    activity.viewModel.vaultDir?.name,
                    MoveSelectedFilesAction(activity)
                )
            }
            8 -> { // gallery picker: the select button turns selection on
                (target as VaultChooseActivity).viewModel.selectionMode.value = true
            }
            9 -> { // fingerprint dialog: add fingerprint opens the system security settings
                (target as FingerprintPermissionDialog).fingerprintLauncher.launch(Intent(Settings.ACTION_SECURITY_SETTINGS))
            }
        }
    }
}
