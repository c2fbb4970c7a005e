/*
 * Routes a pull-to-refresh to its owner by kind. Only kind 2 acts, casting target to VaultActivity
 * and asking its view model to reload the folders. Any other kind ignores the refresh.
 */
package androidx.core.view.inputmethod

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import applock.lock.`fun`.vault.VaultActivity

/**
 * Pull-to-refresh listener, kind picks the owner: 2 reloads the vault folder list (the spinner
 * stops when VaultViewModel.loading turns false).
 */
class RefreshDispatcher(private val target: Any, private val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            2 -> (target as VaultActivity).viewModel.reloadFolders()
        }
    }
}
