package app.lock.settings

import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity

/**
 * 切换选择模式的请求处理
 * */
class SelectionToggleHandler(private val activity: VaultChooseActivity): (Boolean) -> Unit {
    /**
     * selectionMode is the new selection-mode state. Leaving the mode also clears every selected flag, so
     * re-entering starts with nothing checked.
     */
    override fun invoke(selectionMode: Boolean) {
        // 不是选择模式
        if (!selectionMode) {
            // 隐藏底部操作栏
            activity.hideBottomBar()

            // 关闭所有选择项目
            if (activity.viewModel.folderMode) {
                activity.viewModel.folders.forEach {it.selected = false }
            } else {
                activity.viewModel.mediaItems.forEach { it.selected = false }
            }
        }

        // 更新适配器的选择模式
        if (activity.viewModel.folderMode) {
            activity.viewModel.folderAdapter.selectionMode = selectionMode
            // Rebinds rows so checkboxes show or hide. 9999 is a fixed upper bound, not the list
            // size.
            activity.viewModel.folderAdapter.notifyItemRangeChanged(0, 9999)
        } else {
            activity.viewModel.mediaAdapter.selectionMode = selectionMode
            activity.viewModel.mediaAdapter.notifyItemRangeChanged(0, 9999)
        }
    }
}
