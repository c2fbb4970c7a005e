/*
 * Shows one preview card for each entry in ThemeResources.themeBeans, styled with that theme's
 * background, title colour and keypad look. The card whose position equals selectedIndex shows its
 * selection mark. The stored unlock type picks whether the card shows the PIN keypad or the
 * pattern view. A tap on a card passes the adapter and its position to IconSelectListener.
 * selectedIndex is public so a caller can change it and then notify the adapter, as
 * ThemeSelectHandler does.
 */
package app.theme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppLockPrefs
import app.lock.setting.IconSelectListener
import applock.lock.vault.safe.R
import com.github.ihsg.patternlocker.PatternLockerView
import com.karikari.goodpinkeypad.GoodPinKeyPad

class ThemeAdapter() : RecyclerView.Adapter<ThemeAdapter.ViewHolder>() {

    var themeSelectListener: ((Int) -> Unit)? = null

    /**
     * Read once when the adapter is built, so a later change to the saved theme shows only after
     * this field is set again.
     */
    var selectedIndex: Int = AppLockPrefs.getThemeType()

    override fun getItemCount(): Int {
        return ThemeResources.themeBeans.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val themeBean = ThemeResources.themeBeans[position]
        // Theme index and list position are the same number, so selectedIndex 0 marks the first
        // card.
        val isSelected = selectedIndex == position

        // unlock type 1 previews the pattern view, any other type the PIN keypad, as on the lock page
        val unLockType = AppLockPrefs.getUnlockType()
        if (unLockType != 1) {
            holder.pinKeypad.visibility = View.VISIBLE
            holder.patternView.visibility = View.GONE
        } else {
            holder.pinKeypad.visibility = View.GONE
            holder.patternView.visibility = View.VISIBLE
        }

        holder.previewParent.background = themeBean.bgDrawable
        holder.titleView.setTextColor(themeBean.titleColor)
        holder.pinKeypad.setKeyBackground(themeBean.pinKeyBgDrawable)
        holder.pinKeypad.setKeypadTextColor(themeBean.pinKeyTextColor)

        // Position 0 is the theme with normal text colours, so it gets dark pattern colours, black
        // dot indicators and the dark clear icon. Every other position gets the white set.
        if (position == 0) {
            holder.patternView?.setHitColor(ThemeResources.normalTextColor)
            holder.patternView?.setNormalColor(ThemeResources.darkPatternNormalColor)
            holder.pinKeypad?.setDefaultIndicator(ThemeResources.blackHollowDotThumb)
            holder.pinKeypad?.setSelectedIndicator(ThemeResources.blackSolidDotThumb)
            holder.pinKeypad?.setKeypadBackPressIcon(ThemeResources.darkClearDrawable)
        } else {
            holder.patternView?.setHitColor(ThemeResources.whiteColor)
            holder.patternView?.setNormalColor(ThemeResources.whitePatternNormalColor)
            holder.pinKeypad?.setDefaultIndicator(ThemeResources.whiteHollowDotThumb)
            holder.pinKeypad?.setSelectedIndicator(ThemeResources.selectedIndicatorWhite)
            holder.pinKeypad?.setKeypadBackPressIcon(ThemeResources.whiteClearDrawable)
        }

        holder.pinKeypad.e()
        // Visibility is set both ways on every bind because recycled holders keep the state from
        // their last card.
        holder.selectView.visibility = if (isSelected) View.VISIBLE else View.GONE
        // A new listener is attached on each bind so the position it carries matches the card now
        // shown by this holder.
        holder.itemView.findViewById<View>(R.id.click_area)
            .setOnClickListener(IconSelectListener(this, position, 1))
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to its parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_theme, parent, false)
        return ViewHolder(inflate)
    }

    /**
     * Views are looked up once per inflated item. The title id comes from com.melrenia.rtb.R, not the
     * app's R.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val previewParent = view.findViewById<LinearLayout>(R.id.preview_parent)
        val titleView = view.findViewById<TextView>(com.melrenia.rtb.R.id.title)
        val pinKeypad = view.findViewById<GoodPinKeyPad>(R.id.pin)
        val patternView = view.findViewById<PatternLockerView>(R.id.pattern)
        val selectView = view.findViewById<View>(R.id.select)
    }
}
