/*
 * Raises the view model's loading flag, moves the items out to destDir, reloads the vault list,
 * then clears the flag.
 */
package app.lock.vm

import applock.lock.model.VaultInfoBean

class HideMediaCoroutine(
    private val viewModel: VaultDetailViewModel,
    private val items: ArrayList<VaultInfoBean>,
    private val destDir: String
) {
    suspend fun run() {
        viewModel.loading.value = true
        MediaUtil.moveMediaOut(viewModel.app, items, destDir)
        viewModel.loadData()
        viewModel.loading.value = false
    }
}
