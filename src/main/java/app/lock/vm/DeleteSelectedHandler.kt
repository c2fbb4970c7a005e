package app.lock.vm

import androidx.lifecycle.viewModelScope
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.model.VaultInfoBean
import kotlinx.coroutines.launch

/**
 * 处理删除选定项的类
 */
class DeleteSelectedHandler(private val activity: VaultDetailActivity) : (Boolean) -> Unit {
    /**
     * 调用删除选定项操作
     *
     * @param confirmed 是否确认操作
     */
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            val vm = activity.viewModel
            val list = ArrayList<VaultInfoBean>()
            // 从列表中取出已选中的项
            val iterator = vm.vaultItems.iterator()
            // Selected beans are moved out through the iterator, so vaultItems keeps only the
            // unselected rows.
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if (bean.selected) {
                    list.add(bean)
                    iterator.remove()
                }
            }
            vm.adapter.notifyDataSetChanged()
            // The files and their rows are deleted in viewModelScope after the rows are already
            // gone from the list, and edit mode is left unchanged here.
            vm.viewModelScope.launch { DeleteSelectedCoroutine(list).run() }
        }
    }
}
