package app.lock.vm

import androidx.lifecycle.lifecycleScope
import applock.lock.`fun`.vault.VaultDetailActivity
import kotlinx.coroutines.launch

class VaultDetailConfirmCallback(private val activity: VaultDetailActivity) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        // The list is reloaded after unhiding, so the unhidden items leave the view.
        if (isConfirmed) activity.lifecycleScope.launch {
            // A copy, taken on the main thread, where the list is refilled.
            val items = ArrayList(activity.viewModel.vaultItems)
            UnHideUtil.unHide(activity, items)
            activity.viewModel.loadData()
        }
    }
}
