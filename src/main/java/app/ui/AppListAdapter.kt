/*
 * Binds a list of AppInfoBean rows to the item_app layout. Each row gets the package icon from
 * PackageManager loaded through Glide, the app name, and a lock icon tinted by the row's locked
 * flag. When searchText is not empty, the first case-insensitive match inside the name is coloured
 * red. The caller sets searchText and onItemClick. Both are read during binding, so a change shows
 * only on rows bound after it.
 */
package app.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import applock.lock.model.AppInfoBean
import applock.lock.vault.safe.R
import com.bumptech.glide.Glide

class AppListAdapter(val listData: ArrayList<AppInfoBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An empty string turns off highlighting, and names are shown as plain text.
     */
    var searchText: String = ""

    var onItemClick: ((position: Int) -> Unit)? = null

    override fun getItemCount(): Int {

        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as AppViewHolder

        // The lambda captures the position passed to this bind, and that index is what onItemClick
        // receives.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(position)
        }

        val item = listData[position]
        // The current searchText is copied once, so the whole row is bound against a single query.
        val search = searchText

        val context = holder.itemView.context
        val pkgName = item.pkgName
        val packageManager = context.packageManager
        var drawable: Drawable? = null
        // getApplicationIcon throws for a package that cannot be found. The drawable then stays
        // null, and null is what Glide is given to load.
        try {
            drawable = packageManager.getApplicationIcon(pkgName)
        } catch (e: Exception) {
            // no icon when the package can't be resolved
        }
        Glide.with(holder.iconView).load(drawable).into(holder.iconView)

        val appName = item.appName
        updateLockState(holder, item)

        if (search.isNotEmpty()) {

            // start is -1 when there is no match and null when appName is null. Example: with
            // "Calculator" and "calc", start is 0.
            val start = appName?.indexOf(search, ignoreCase = true)
            val spannable = SpannableStringBuilder(appName)

            // A null start also passes this check, and the elvis fallbacks then give the range 0
            // to 0.
            if (start != -1) {

                // Continuing the example, end is 0 + 4 = 4, so "Calc" is coloured red.
                val end = if (start != null) start + search.length else 0

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of
                // the red span.
                spannable.setSpan(
                    ForegroundColorSpan(Color.RED),
                    start ?: 0, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                holder.appNameView.setText(spannable)

            } else {
                holder.appNameView.setText(appName)
            }

        } else {
            holder.appNameView.setText(appName)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the row's layout params are resolved.
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_app,
            parent,
            false
        )

        return AppViewHolder(itemView)
    }

    /**
     * The three child views are looked up once per inflated row and reused on every bind.
     */
    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iconView: ImageView = itemView.findViewById(com.melrenia.rtb.R.id.icon)

        val appNameView: TextView = itemView.findViewById(R.id.app_name)

        val lockView: ImageView = itemView.findViewById(R.id.lock)
    }

    /**
     * Both branches set the image and the tint, because a recycled holder still carries the state
     * of the last row bound to it.
     */
    private fun AppListAdapter.updateLockState(holder: AppViewHolder, item: AppInfoBean) {

        if (item.locked) {
            holder.lockView.setImageResource(R.drawable.ic_lock)

            holder.lockView.setColorFilter(
                holder.itemView.context.getColor(R.color.major_color)
            )

        } else {
            holder.lockView.setImageResource(R.drawable.ic_unlock)

            holder.lockView.setColorFilter(
                holder.itemView.context.getColor(R.color.light_gray_lock)
            )
        }
    }
}
