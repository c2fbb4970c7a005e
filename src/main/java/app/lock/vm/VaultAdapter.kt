/*
 * Binds vault entries to grid cells that show a thumbnail, a video duration bar and a selection
 * checkbox. Entries with a file path are read from that file, and entries without one are read
 * from MediaStore by their media id. A click goes to onItemClick when it is set. Otherwise, in
 * selection mode it toggles the entry's selected flag and reports the new count, and outside
 * selection mode it opens the viewer. The adapter never adds or removes entries; the owner of the
 * list changes it and notifies the adapter.
 */
package app.lock.vm

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.model.VaultInfoBean
import applock.lock.vault.safe.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

/**
 * Keeps the caller's list by reference, so entries the caller adds or removes show here once the
 * caller calls a notify method.
 */
class VaultAdapter(private val items: ArrayList<VaultInfoBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter reads this at bind and click time; checkbox visibility changes only when cells
     * are rebound, so the caller must notify the adapter after flipping it.
     */
    var selectionMode = false
    /**
     * Called with the number of entries whose selected flag is set, recounted over the whole list
     * on every toggle.
     */
    var onSelectionChanged: ((Int) -> Unit)? = null
    /**
     * Set by the screen that shows the list; when set, it handles every click instead of the
     * adapter itself.
     */
    var onItemClick: ((Int) -> Unit)? = null

    /**
     * Every cell uses the same layout; there is a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vault_detail, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ItemViewHolder
        // The listener is set again on every bind and keeps this bind's position, so it checks the
        // index against the list size again when it is clicked.
        vh.itemView.setOnClickListener { view ->
            if (position < items.size) {
                val itemClick = onItemClick
                if (itemClick != null) {
                    itemClick(position)
                    return@setOnClickListener
                }
                val data = items[position]
                if (selectionMode) {
                    // The toggle updates the model and the checkbox directly instead of rebinding
                    // the cell.
                    data.selected = !data.selected
                    onSelectionChanged?.invoke(items.count { it.selected })
                    vh.checkBox.isChecked = data.selected
                } else {
                    // Opening an entry outside selection mode also clears its selected flag.
                    data.selected = false
                    view.context.openPhotoActivity(data)
                }
            }
        }

        // A position past the end of the list leaves the rest of the cell as it was.
        if (position >= items.size) return

        val data = items[position]
        val mediaType = data.mediaType

        // A non-empty path means the media is a file on disk; an empty path means the entry is
        // looked up in MediaStore by mediaId.
        if (data.filePath.isNotEmpty()) {
            Glide.with(vh.itemView.context)
                .load(File(data.filePath))
                .into(vh.thumbnail)

            // A stored type of 0 is detected from the file instead, so a row with mediaType 0
            // whose file MediaUtil reports as 3 gets a duration bar.
            val type = if (mediaType == 0) MediaUtil.detectFileType(data.filePath) else mediaType
            // Types other than 1 and 3 leave the duration bar as the recycled cell last had it.
            when (type) {
                1 -> vh.durationBar.visibility = View.GONE
                3 -> {
                    vh.durationBar.visibility = View.VISIBLE
                    // The retriever is released in finally whether or not the read succeeds; an
                    // unreadable file or a missing duration shows as 0.
                    val retriever = MediaMetadataRetriever()
                    val duration = try {
                        retriever.setDataSource(data.filePath)
                        // The duration metadata is a string of milliseconds.
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0L
                    } finally {
                        retriever.release()
                    }
                    vh.durationText.text = MediaUtil.formatDuration(duration)
                }
            }
        } else {
            when (mediaType) {
                3 -> {
                    vh.durationBar.visibility = View.VISIBLE
                    val retriever = MediaMetadataRetriever()
                    // As for vault files, an unreadable video shows a duration of 0 instead of
                    // failing the bind.
                    val duration = try {
                        retriever.setDataSource(
                            vh.itemView.context,
                            Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, data.mediaId.toString())
                        )
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0L
                    } finally {
                        retriever.release()
                    }
                    vh.durationText.text = MediaUtil.formatDuration(duration)
                    // The mini-kind thumbnail is fetched synchronously by media id during the
                    // bind, and Glide is given the resulting bitmap.
                    val bitmap: Bitmap? = MediaStore.Video.Thumbnails.getThumbnail(
                        vh.itemView.context.contentResolver,
                        data.mediaId, MediaStore.Video.Thumbnails.MINI_KIND, null
                    )
                    Glide.with(vh.itemView.context).load(bitmap)
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(vh.thumbnail)
                }
                1 -> {
                    vh.durationBar.visibility = View.GONE
                    // The decode runs on IO and the result is applied on the main thread through
                    // the scope that all adapters share.
                    mainScope.launch {
                        val uri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, data.mediaId.toString()
                        )
                        val bitmap = withContext(Dispatchers.IO) {
                            // loadThumbnail exists from API 29; older versions decode the full
                            // bitmap. An unreadable image gives no thumbnail instead of a crash.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    vh.itemView.context.contentResolver.loadThumbnail(
                                        uri, Size(480, 480), null
                                    )
                                } else {
                                    MediaStore.Images.Media.getBitmap(
                                        vh.itemView.context.contentResolver, uri
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                        // The holder may have been rebound while the thumbnail was loading
                        if (vh.bindingAdapterPosition == position) {
                            Glide.with(vh.itemView.context).load(bitmap).into(vh.thumbnail)
                        }
                    }
                }
            }
        }

        // Checkbox visibility follows selectionMode, and the checked state is restored from the
        // model because a recycled holder may have shown another entry.
        if (selectionMode) {
            vh.checkBox.visibility = View.VISIBLE
        } else {
            vh.checkBox.visibility = View.GONE
        }
        vh.checkBox.isChecked = data.selected
    }

    override fun getItemCount(): Int = items.size

    /**
     * Looks up the four child views once per holder so that every later bind reuses them.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = itemView.findViewById(R.id.imageView)
        val checkBox: CheckBox = itemView.findViewById(R.id.select)
        val durationBar: LinearLayout = itemView.findViewById(R.id.video_bar)
        val durationText: TextView = itemView.findViewById(R.id.dur)
    }

    companion object {
        /**
         * This scope is shared by every VaultAdapter instance and is not tied to any lifecycle;
         * nothing in the adapter cancels it.
         */
        private val mainScope = CoroutineScope(Dispatchers.Main)
    }
}

/** Opens the vault viewer for [bean]. */
fun Context.openPhotoActivity(bean: VaultInfoBean) {
    // The bean travels as the extra "bean", so the viewer reads it back under that key.
    startActivity(Intent(this, PhotoActivity::class.java).putExtra("bean", bean))
}
