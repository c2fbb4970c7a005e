package app.lock.vm

import android.view.View
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.model.VaultFolderBean

/** Switches the vault screen's bars for edit mode and clears the folder selection when edit mode ends. */
class SelectionModeObserver(private val activity: VaultActivity) : Function1<Boolean, kotlin.Unit> {
    /**
     * Edit mode is passed to the adapter first, so rows rebound below draw with the new mode.
     */
    public override fun invoke(selectionMode: Boolean) {
        val vaultActivity = activity
        vaultActivity.viewModel.adapter.selectionMode = selectionMode
        if (selectionMode) {
            vaultActivity.binding.mboundView1.setVisibility(View.GONE)
        } else {
            vaultActivity.binding.mboundView1.setVisibility(View.VISIBLE)
            vaultActivity.binding.selectionBar.setVisibility(View.GONE)
            val folders = vaultActivity.viewModel.listData
            val iterator = folders.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as VaultFolderBean).selected = false
            }
        }
        // A fixed range of 9999 rows is used to rebind all items.
        vaultActivity.viewModel.adapter.notifyItemRangeChanged(0, 9999)
    }
}
