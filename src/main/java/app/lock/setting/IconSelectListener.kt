package app.lock.setting

import android.view.View
import androidx.core.content.ContextCompat
import app.theme.ThemeAdapter
import applock.lock.`fun`.setting.IconChangeActivity
import applock.lock.vault.safe.R

/**
 * Kind 0: an icon of IconChangeActivity is tapped, the mark moves to it. Kind 1: a theme of
 * ThemeAdapter is tapped, its themeSelectListener gets the position.
 */
class IconSelectListener(private val owner: Any, private val position: Int, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = owner as IconChangeActivity
                val old = activity.iconListView[activity.currentIconPos]
                old.getChildAt(1).visibility = View.GONE
                old.background = null
                activity.currentIconPos = position
                val selected = activity.iconListView[position]
                selected.getChildAt(1).visibility = View.VISIBLE
                selected.background = ContextCompat.getDrawable(activity, R.drawable.icon_bg_select)
            }

            else -> (owner as ThemeAdapter).themeSelectListener?.invoke(position)
        }
    }
}
