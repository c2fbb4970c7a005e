package app.lock.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新媒体列表
 * */
class UpdateMediaListCoroutine(private val viewModel: VaultChooseViewModel, private val position: Int) {

   /**
    * position indexes viewModel.folders. A folder whose name is absent from the map leaves
    * mediaItems empty.
    */
   suspend fun execute() {
        viewModel.loading.value = true
        withContext(Dispatchers.IO) {
            viewModel.mediaItems.clear()
            viewModel.mediaDirMap[viewModel.folders[position].dirName]?.let {
                viewModel.mediaItems.addAll(it)
            }
        }

        // Runs back on the caller's context after the IO block returns, so the adapter sees the
        // refilled list.
        viewModel.mediaAdapter.notifyDataSetChanged()
        viewModel.loading.value = false
    }
}
