/*
 * Maps a result code to a storage permission request: 1 requests at once, 2 shows the explanation
 * dialog and passes the request as its show callback, and other codes do nothing.
 */
package app.lock.vm

import app.permission.StorageWhyDialog
import applock.lock.`fun`.vault.VaultDetailActivity

class VaultDetailResultHandler(private val activity: VaultDetailActivity) : (Int) -> Unit {
    override fun invoke(result: Int) {
        when (result) {
            1 -> StoragePermissionUtil.requestStoragePermission(
                activity,
                activity.settingsLauncher,
                activity.permissionLauncher
            )

            2 -> StorageWhyDialog(activity).show {
                StoragePermissionUtil.requestStoragePermission(
                    activity,
                    activity.settingsLauncher,
                    activity.permissionLauncher
                )
            }
        }
    }
}
