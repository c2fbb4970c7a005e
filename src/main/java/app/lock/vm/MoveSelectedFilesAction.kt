package app.lock.vm

import androidx.lifecycle.viewModelScope
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.model.VaultInfoBean
import kotlinx.coroutines.launch
import java.io.File

/**
 * 移动选定文件的动作
 */
class MoveSelectedFilesAction(private val activity: VaultDetailActivity) : (File?) -> Unit {
    /**
     * 调用移动操作
     *
     * @param targetDir 目标目录
     */
    override fun invoke(targetDir: File?) {
        // The folder chooser passes null when no folder is checked: nothing moves.
        if (targetDir == null) return
        val vm = activity.viewModel
        val list = ArrayList<VaultInfoBean>()
        // 从列表中取出已选中的项
        val iterator = vm.vaultItems.iterator()
        // Selected beans are removed through the iterator, because removing them from vaultItems
        // directly while looping would fail.
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.selected) {
                list.add(bean)
                iterator.remove()
            }
        }
        // A full refresh is used because the removed rows can sit at any positions.
        vm.adapter.notifyDataSetChanged()
        // The move runs asynchronously, and edit mode is switched off without waiting for it.
        vm.viewModelScope.launch { MoveSelectedToFolderCoroutine(vm, list, targetDir).run() }
        activity.viewModel.processing.value = false
    }
}
