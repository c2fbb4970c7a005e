/*
 * Loading-state callback that stops the swipe-to-refresh spinner once loading becomes false; true
 * leaves the spinner as it is.
 */
package app.lock.vm

import applock.lock.`fun`.vault.VaultActivity

internal class StopRefreshHandler(private val context: VaultActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        if (!loading) {
            context.binding.swipeRefresh.isRefreshing = false
        }
    }
}
