package app.lock.vm

import androidx.lifecycle.viewModelScope
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.model.VaultInfoBean
import kotlinx.coroutines.launch

/**
 * 处理取消隐藏所选项的类，实现 (Boolean) -> Unit 接口
 */
class UnhideSelectedHandler(private val activity: VaultDetailActivity) : (Boolean) -> Unit {
    /**
     * 处理选择结果的方法
     *
     * @param confirmed 是否确认取消隐藏
     */
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            val vm = activity.viewModel
            val list = ArrayList<VaultInfoBean>()
            // 从列表中取出已选中的项
            val iterator = vm.vaultItems.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if (bean.selected) {
                    list.add(bean)
                    iterator.remove()
                }
            }
            // The rows leave the list before unHide runs; unHide copies on the IO dispatcher, and
            // edit mode turns off only after it returns.
            vm.adapter.notifyDataSetChanged()
            vm.viewModelScope.launch {
                UnHideUtil.unHide(vm.app, list)
                vm.processing.value = false
            }
        }
    }
}
