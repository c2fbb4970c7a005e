/*
 * Binds a list of vault folder beans to RecyclerView rows. Each row shows the directory name taken
 * from thumbPath, its child count and a Glide thumbnail of its most recently modified child, plus
 * a checkbox that is shown only while selectionMode is on. Clicks are forwarded by position to
 * onItemClick, which the owner must set before any row is tapped. The constructor list is used as
 * passed, so the owner changes it and notifies the adapter itself.
 */
package app.lock.vm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import applock.lock.model.VaultFolderBean
import applock.lock.vault.safe.R
import com.bumptech.glide.Glide
import java.io.File

class FolderAdapter(private val folders: ArrayList<VaultFolderBean>) :
    RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {
    /**
     * The owner toggles this, and it only affects rows bound afterwards, so the owner must notify
     * the adapter to redraw visible rows.
     */
    var selectionMode: Boolean = false
    var onItemClick: Function1<Int, Unit>? = null

    override fun getItemCount(): Int {
        return folders.size
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val itemView: View = holder.itemView
        // The position is captured at bind time, so rows must be rebound after inserts or removals
        // for clicks to report the current index.
        itemView.setOnClickListener {
            onItemClick!!.invoke(position)
        }
        val folder = folders!!.get(position)
        try {
            val file: File = File(folder!!.thumbPath)
            holder.nameText.text = file.name
            // listFiles returns null when the path is not a readable directory, so the count falls
            // back to "0".
            holder.countText.text =
                (if (file.listFiles() != null) java.lang.String.valueOf(file.listFiles()!!.size) else "0")
            // Empty or unreadable folders get the default vault drawable instead of a file
            // thumbnail.
            if (file.listFiles().isNullOrEmpty()) {
                Glide.with(holder.itemView.context)
                    .load(R.drawable.item_vault)
                    .into(holder.thumbImage)
            } else {
                // Picks the child with the largest lastModified. Starting from Long.MIN_VALUE
                // ensures the first child is taken, and the strict comparison keeps the earlier
                // child on ties; times 5, 9, 9 select the second child.
                var latestFile: File? = null
                var latestTime = Long.MIN_VALUE
                for (child in file.listFiles()!!) {
                    val lastModified = child!!.lastModified()
                    if (lastModified > latestTime) {
                        latestTime = lastModified
                        latestFile = child
                    }
                }
                Glide.with(holder.itemView.context)
                    .load(latestFile)
                    .into(holder.thumbImage)
            }
        } catch (ignored: Exception) {
        }

        // Visibility is set in both branches because a recycled holder keeps whatever state its
        // previous binding left.
        if (selectionMode) {
            holder.selectCheckBox.visibility = View.VISIBLE
        } else {
            holder.selectCheckBox.visibility = View.GONE
        }

        // Set checkbox checked state based on the item's selected field
        holder.selectCheckBox.isChecked = folder!!.selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vault_folder, parent, false)
        return FolderViewHolder(view)
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText = itemView.findViewById<TextView>(R.id.name)
        val countText = itemView.findViewById<TextView>(R.id.count)
        val selectCheckBox = itemView.findViewById<CheckBox>(R.id.select)
        val thumbImage = itemView.findViewById<ImageView>(R.id.imageView)

    }
}
