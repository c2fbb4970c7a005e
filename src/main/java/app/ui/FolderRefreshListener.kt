/*
 * Bridges the swipe gesture to the detail screen's view model: each pull calls loadData once, and
 * this listener keeps no state of its own.
 */
package app.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import applock.lock.`fun`.vault.VaultDetailActivity

/**
 * Pull-to-refresh of a vault folder: reloads its media (the spinner stops when
 * VaultDetailViewModel.loading turns false).
 */
class FolderRefreshListener(private val activity: VaultDetailActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.loadData()
    }
}
