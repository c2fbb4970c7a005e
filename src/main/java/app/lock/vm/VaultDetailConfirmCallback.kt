package app.lock.vm

import androidx.lifecycle.lifecycleScope
import applock.lock.`fun`.vault.VaultDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VaultDetailConfirmCallback(private val activity: VaultDetailActivity) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        // The list is reloaded after unhiding, so the unhidden items leave the view.
        if (isConfirmed) activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) { UnHideUtil.unHide(activity, activity.viewModel.vaultItems) }
            activity.viewModel.loadData()
        }
    }
}
