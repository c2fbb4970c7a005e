/*
 * Routes two kinds of UI callbacks to the screens that own them. Activity results are sent by
 * dispatchKind, and popup-menu clicks by menu item id. In every branch, owner is cast to the
 * activity that branch expects, so an owner of another type throws ClassCastException when the
 * callback runs. Kind 0 hands control back to MainActivity. Kind 1 checks whether device admin was
 * granted for SettingActivity. Menu clicks always treat owner as a VaultDetailActivity.
 */
package app.ui

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import analytics.Analytics
import applock.lock.MyApp
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.fun_utils.MyDeviceAdminReceiver
import applock.lock.vault.safe.R
import app.lock.vm.RenameFolderAction
import app.lock.vm.VaultDetailConfirmCallback
import app.permission.ConfirmDialog
import app.permission.InputDialog

class ActionDispatcher(
    val owner: Any,
    val dispatchKind: Int
) : ActivityResultCallback<ActivityResult>,
    PopupMenu.OnMenuItemClickListener {

    override fun onActivityResult(result: ActivityResult) {
        // Any dispatchKind other than 0 or 1 matches no branch, and the result is ignored.
        when (dispatchKind) {
            0 -> { // MainActivity result -> onPermissionsChecked
                val activity = owner as MainActivity
                activity.onPermissionsChecked()
            }

            1 -> { // SettingActivity device admin -> set uninstall protection
                val activity = owner as SettingActivity
                // The flag is set before the admin check, so it is raised whether or not the user
                // granted admin.
                MyApp.skipNextLock = true
                // Asks DevicePolicyManager whether the receiver's ComponentName is an active
                // admin. The toggle, the analytics event and the dialog dismissal happen only when
                // it is, so a declined request leaves the settings screen unchanged.
                if ((activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager)
                        .isAdminActive(
                            ComponentName(activity, MyDeviceAdminReceiver::class.java)
                        )
                ) {
                    Analytics.getInstance().logEvent(null, "setting_uninstallprotection")
                    activity.viewModel.uninstallProtectToggle.value = true
                    // If deviceAdminDialog or its dialog is null, the dismissal is skipped.
                    activity.deviceAdminDialog?.dialog?.dismiss()
                }
            }

        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The cast runs before the item id is checked, so it applies to every click, including ids
        // this method does not handle.
        val activity = owner as VaultDetailActivity
        // A null item or an unknown id matches no branch.
        when (item?.itemId) {
            R.id.select -> {
                val viewModel = activity.viewModel
                // With no items, only a toast is shown. Otherwise processing flips: null or false
                // becomes true, and true becomes false.
                if (viewModel.vaultItems.size == 0) {
                    val msg = activity.getString(R.string.no_content_select)
                    // Any exception from building or showing the toast is caught and dropped.
                    try {
                        Toast.makeText(MyApp.instance, msg, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                    }
                } else {
                    viewModel.processing.value = viewModel.processing.value != true
                }
            }

            R.id.rename -> {
                InputDialog(activity).show(
                    message = activity.getString(R.string.rename_folder),
                    callback = RenameFolderAction(activity)
                )
            }

            R.id.unhide -> {
                val confirm = ConfirmDialog(activity)
                confirm.show(
                    title = activity.getString(R.string.cancel_hide),
                    message = activity.getString(R.string.unhide_tips),
                    action = VaultDetailConfirmCallback(activity)
                )
            }
        }
        // Returns false for every item, including the three ids handled above.
        return false
    }
}
