package app.lock.vm

import applock.lock.`fun`.vault.VaultDetailActivity

class VaultDetailConfirmCallback(private val activity: VaultDetailActivity) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        // The list is reloaded after unhiding, so the unhidden items leave the view.
        if (isConfirmed) {
            UnHideUtil.unHide(activity, activity.viewModel.vaultItems)
            activity.viewModel.loadData()
        }
    }
}
