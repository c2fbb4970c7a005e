/*
 * Adds bottom spacing only under the last item of a RecyclerView by setting that item's bottom
 * offset.
 */
package app.permission

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val totalItemCount = parent.adapter?.itemCount ?: 0
        // With no adapter or zero items no offset is set. For example, with 5 items only adapter
        // position 4 gets spacing.
        if (totalItemCount > 0) {
            // Only the last item gets the bottom spacing
            if (parent.adapter?.itemCount?.let {
                    // getChildAdapterPosition gives NO_POSITION (-1) for a view with no position,
                    // which never equals itemCount - 1 here because itemCount is at least 1.
                    parent.getChildAdapterPosition(view) == it.minus(1)
                } == true) {
                outRect.bottom = spacing
            }
        }
    }
}
