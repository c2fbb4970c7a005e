package app.lock.settings

import android.view.View
import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity

/**
 * 选择/取消选择 所有项目
 * */
class SelectAllHandler(private val activity: VaultChooseActivity): (Boolean) -> Unit {
    /**
     * selectAll true selects every item and false clears them. Only the list for the current mode
     * changes.
     */
    override fun invoke(selectAll: Boolean) {
        if (selectAll) {
            activity.binding.ok.visibility = View.VISIBLE
        } else {
            // 隐藏操作栏
            activity.hideBottomBar()
        }

        if (activity.viewModel.folderMode) {
            // 文件夹模式
            activity.viewModel.folders.forEach { it.selected = selectAll }
            // Rebinds rows so their checkboxes match the new flags. 9999 is a fixed bound.
            activity.viewModel.folderAdapter.notifyItemRangeChanged(0, 9999)
        } else {
            // 详情模式
            activity.viewModel.mediaItems.forEach { it.selected = selectAll }
            activity.viewModel.mediaAdapter.notifyItemRangeChanged(0, 9999)
        }
    }
}
