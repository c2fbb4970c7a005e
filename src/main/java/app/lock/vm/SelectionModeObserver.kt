/*
 * Reacts to edit-mode changes by passing the flag to the folder adapter and hiding one bar while
 * selecting. On leaving edit mode it restores that bar, hides the selection bar and clears every
 * folder's selected flag.
 */
package app.lock.vm

import android.view.View
import applock.lock.`fun`.vault.VaultActivity

/** Switches the vault screen's bars for edit mode and clears the folder selection when edit mode ends. */
class SelectionModeObserver(private val activity: VaultActivity) : Function1<Boolean, kotlin.Unit> {
    public override fun invoke(selectionMode: Boolean) {
        activity.viewModel.adapter.selectionMode = selectionMode
        if (selectionMode) {
            activity.binding.mboundView1.setVisibility(View.GONE)
        } else {
            activity.binding.mboundView1.setVisibility(View.VISIBLE)
            activity.binding.selectionBar.setVisibility(View.GONE)
            val folders = activity.viewModel.listData
            val iterator = folders.iterator()
            while (iterator.hasNext()) {
                iterator.next().selected = false
            }
        }
        // Marks up to 9999 items from the start as changed, so each row redraws with the new mode.
        activity.viewModel.adapter.notifyItemRangeChanged(0, 9999)
    }
}
