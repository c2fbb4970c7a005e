/*
 * Switches the vault list between selecting and browsing: the adapter gets the flag, the action
 * button hides while selecting, and leaving selection restores it, hides the selection bar and
 * clears every item's selection.
 */
package app.lock.vm

import android.view.View
import applock.lock.`fun`.vault.VaultDetailActivity

/**
 * 编辑模式处理类，实现 (Boolean) -> Unit 接口
 */
class EditModeHandler(private val activity: VaultDetailActivity) : (Boolean) -> Unit {
    /**
     * 处理编辑模式的切换
     *
     * @param editing 是否处于编辑模式
     */
    override fun invoke(editing: Boolean) {
        activity.viewModel.adapter.selectionMode = editing
        if (editing) {
            activity.binding.actionButton.visibility = View.GONE
        } else {
            activity.binding.actionButton.visibility = View.VISIBLE
            activity.binding.vaultBarBinding.barLayout.visibility = View.GONE
            for (item in activity.viewModel.vaultItems) {
                item.selected = false
            }
        }
        // Rows are rebound so that each one redraws its check state.
        activity.viewModel.adapter.notifyItemRangeChanged(0, 9999)
    }
}
