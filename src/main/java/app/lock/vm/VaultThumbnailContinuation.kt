/*
 * Fetches a MediaStore mini image thumbnail for a vault item by its media id, then shows it in the
 * holder's thumbnail view through Glide.
 */
package app.lock.vm

import android.provider.MediaStore
import applock.lock.model.VaultInfoBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadThumbnail(holder: VaultAdapter.ItemViewHolder, bean: VaultInfoBean) {
    // The blocking lookup runs on the IO dispatcher, and Glide is called after it returns to the
    // caller's dispatcher.
    val bitmap = withContext(Dispatchers.IO) {
        MediaStore.Images.Thumbnails.getThumbnail(
            holder.itemView.context.contentResolver,
            bean.mediaId,
            MediaStore.Images.Thumbnails.MINI_KIND,
            null
        )
    }

    Glide.with(holder.itemView.context).load(bitmap)
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
        .into(holder.thumbnail)
}
