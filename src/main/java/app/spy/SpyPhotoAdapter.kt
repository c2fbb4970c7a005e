/*
 * Shows spy photo files in a RecyclerView. Each row loads its file as a Glide thumbnail and shows
 * a capture time parsed from the file name, and a tap reports the row position through
 * onItemClick. The adapter reads the list it was given directly, so changes to that list appear
 * after the usual notify calls.
 */
package app.spy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import applock.lock.vault.safe.R

import com.bumptech.glide.Glide

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SpyPhotoAdapter(
    val paths: ArrayList<File>
) : RecyclerView.Adapter<SpyPhotoAdapter.ItemViewHolder>() {
    /**
     * This stays null until it is set, and taps are ignored until then.
     */
    var onItemClick: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return paths.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val file = paths[position]
        Glide.with(holder.itemView.context).load(file).into(holder.thumbnail)

        // The file name holds the capture time in millis after the "SPY_" prefix
        val timeText = try {
            val rawName = file.name
            // Only the part before the first dot is kept, and every "SPY_" is removed. For
            // example, "SPY_12345.jpg" gives 12345 ms, while a non-numeric remainder throws and
            // the unknown-time text is shown.
            val dot = rawName.indexOf(".")
            val name = if (dot != -1) rawName.substring(0, dot) else rawName
            val noPrefix = name.replace("SPY_", "")
            val ts = noPrefix.toLong()
            val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            fmt.format(Date(ts))
        } catch (e: Exception) {
            holder.itemView.context.getString(R.string.unknown_time)
        }

        holder.timeText.text = timeText

        holder.itemView.setOnClickListener {
            onItemClick?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_spy, parent, false)
        return ItemViewHolder(view)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.imageView)
        val timeText: TextView = view.findViewById(R.id.name)
    }
}
