package app.lock.vm

import applock.lock.`fun`.vault.VaultActivity

/** Requests the storage permission for the vault screen. */
class RefreshVaultAction(private val activity: VaultActivity) : Function0<kotlin.Unit> {
    public override fun invoke() {
        // Used as the callback of the storage explanation dialog.
        StoragePermissionUtil.requestStoragePermission(activity, activity.settingsLauncher, activity.permissionLauncher)
    }
}
