/*
 * Collects what the user picked, returns it to the caller as the activity result, and then closes
 * the screen. Folder mode takes each selected folder's whole list from mediaDirMap; item mode
 * takes only the checked items.
 */
package app.lock.settings

import android.content.Intent
import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity
import applock.lock.model.VaultInfoBean

/**
 * 收集选中的媒体并作为结果返回
 * */
class SelectionResultCoroutine(private val activity: VaultChooseActivity) {

    suspend fun execute() {
        val viewModel = activity.viewModel
        viewModel.busy.value = true
        // 遍历选中的媒体文件
        val choose = ArrayList<VaultInfoBean>()
        if (viewModel.folderMode) {
            viewModel.folders.forEach {
                if (it.selected) {
                    // 在 HashMap 中查找 key
                    val files = viewModel.mediaDirMap[it.dir] ?: return@forEach
                    // A selected folder whose directory is missing from mediaDirMap is skipped, so
                    // it adds nothing to the result.
                    choose.addAll(files)
                }
            }
        } else {
            viewModel.mediaItems.forEach {
                if (it.selected) {
                    choose.add(it)
                }
            }
        }
        viewModel.busy.value = false
        val data = Intent()
        data.putExtra("list", choose)

        activity.setResult(111, data)
        activity.finish()
    }
}
