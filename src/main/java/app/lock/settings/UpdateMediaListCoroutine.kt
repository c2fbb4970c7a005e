package app.lock.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新媒体列表
 * */
class UpdateMediaListCoroutine(private val viewModel: VaultChooseViewModel, private val position: Int) {

   /**
    * position indexes viewModel.folders. A folder whose directory is absent from the map leaves
    * mediaItems empty.
    */
   suspend fun execute() {
        viewModel.loading.value = true
        val items = withContext(Dispatchers.IO) {
            viewModel.mediaDirMap[viewModel.folders[position].dir]
        }

        // Runs back on the caller's context after the IO block returns, so the adapter's list is
        // refilled on the main thread.
        viewModel.mediaItems.clear()
        items?.let { viewModel.mediaItems.addAll(it) }
        viewModel.mediaAdapter.notifyDataSetChanged()
        viewModel.loading.value = false
    }
}
