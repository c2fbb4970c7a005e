package app.lock.vm

import android.os.Environment
import applock.lock.`fun`.vault.VaultActivity
import app.permission.StorageWhyDialog

/**
 * Handles the storage permission step of the vault screen: 1 requests the permission,
 * 2 shows the explanation dialog first, 3 closes the screen if storage is not writable.
 */
class VaultStartupHandler(private val activity: VaultActivity) : Function1<Int, kotlin.Unit> {
    public override fun invoke(result: Int) {
        // Any value other than 1, 2 or 3 is ignored.
        when (result) {
            1 -> {
                StoragePermissionUtil.requestStoragePermission(activity, activity.settingsLauncher, activity.permissionLauncher)
            }
            2 -> {
                // The dialog shows first; the permission is requested only through its callback.
                StorageWhyDialog(activity).show(RefreshVaultAction(activity))
            }
            3 -> {
                val root = Environment.getExternalStorageDirectory()
                // Ends the vault screen when the external storage root cannot be written.
                if (!root.canWrite()) {
                    activity.finish()
                }
            }
        }
    }
}
