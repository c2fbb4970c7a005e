/*
 * Shows each folder as a row with its name, its media count and a cover that Glide loads from
 * thumbPath. The adapter reads the list it was given directly, so changes made to that list appear
 * after a notify call. The checkbox is shown only while selectionMode is on and always mirrors the
 * folder's selected flag, and taps report the bound position through onItemClick.
 */
package app.lock.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import applock.lock.model.VaultFolderBean
import applock.lock.vault.safe.R
import com.bumptech.glide.Glide
import java.io.File

class VaultFolderAdapter(val folders: ArrayList<VaultFolderBean>): RecyclerView.Adapter<VaultFolderAdapter.FolderViewHolder>() {
    /**
     * While this is left null, taps on rows do nothing.
     */
    var onItemClick: ((Int) -> Unit)? = null

    // 是否在选择模式
    var selectionMode = false

    class FolderViewHolder(layout: ConstraintLayout): RecyclerView.ViewHolder(layout) {
        val nameView: TextView = layout.findViewById(R.id.name)
        val countView: TextView = layout.findViewById(R.id.count)
        val selectBox: CheckBox = layout.findViewById(R.id.select)
        val thumbView: ImageView = layout.findViewById(R.id.imageView)
    }

    override fun getItemCount(): Int {
        return folders.size
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val item = folders[position]

        // 文件夹名称
        holder.nameView.text = item.dirName
        // 文件夹下的媒体数量
        holder.countView.text = item.itemSize.toString()
        // 封面
        Glide.with(holder.itemView)
            .load(File(item.thumbPath))
            .into(holder.thumbView)

        if (selectionMode) {
            holder.selectBox.visibility = View.VISIBLE
        } else {
            holder.selectBox.visibility = View.GONE
        }
        // 是否选中
        holder.selectBox.isChecked = item.selected

        // 点击事件
        holder.itemView.setOnClickListener {
            // 回调点击事件; in selection mode the screen toggles the item and updates its OK
            // button.
            onItemClick?.invoke(position)
        }
    }

    /**
     * The row is checked for count, imageView, name and select in that order, and the first absent
     * one is named in the thrown exception. For example, with count found but imageView missing,
     * missingId ends as imageView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vault_folder, parent, false)
        // 检查布局中必需的子视图是否存在
        var missingId = R.id.count
        if (ViewBindings.findChildViewById<TextView>(view, R.id.count) != null) {
            missingId = R.id.imageView
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageView) != null) {
                missingId = R.id.name
                if (ViewBindings.findChildViewById<TextView>(view, R.id.name) != null) {
                    missingId = R.id.select
                    if (ViewBindings.findChildViewById<CheckBox>(view, R.id.select) != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return FolderViewHolder(view as ConstraintLayout)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
