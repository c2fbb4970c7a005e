/*
 * Unhides the selected beans, then deletes the selected folders, reloads the folders and ends edit
 * mode; loading is set true first and is never reset here.
 */
package app.lock.vm

import kotlinx.coroutines.CoroutineScope

/**
 * 取消隐藏所选文件的协程
 */
class UnhideSelectedCoroutine(private val viewModel: VaultViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * 挂起函数，执行取消隐藏操作
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = true
        val app = viewModel.app
        val selectedList = viewModel.getSelectedBean()
        UnHideUtil.unHide(app, selectedList)
        viewModel.deleteSelectedFolders()
        viewModel.reloadFolders()
        viewModel.editMode.value = false
    }
}
