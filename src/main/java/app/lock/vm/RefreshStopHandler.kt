/*
 * Stops the swipe-refresh spinner when refreshing turns false; a true value leaves the spinner as
 * it is.
 */
package app.lock.vm

import applock.lock.`fun`.vault.VaultDetailActivity

/**
 * 处理刷新停止的类
 */
class RefreshStopHandler(private val activity: VaultDetailActivity) : (Boolean) -> Unit {
    /**
     * 当刷新停止时调用的方法
     */
    override fun invoke(refreshing: Boolean) {
        if (!refreshing) activity.binding.swipeRefresh.isRefreshing = false
    }
}
