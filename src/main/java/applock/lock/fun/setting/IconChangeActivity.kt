/*
 * Offers five launcher icons to choose from and marks the one currently saved. The saved position
 * is read from the "app_lock_setting" preferences while the instance is constructed. onCreate then
 * uses it to highlight the matching option. Each option frame gets an IconSelectListener with its
 * index, and the back and change buttons get their own listeners.
 */
package applock.lock.`fun`.setting

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import applock.lock.MyApp
import applock.lock.vault.safe.R
import app.lockui.BaseActivity
import app.binding.ActivityIconChangeBinding
import app.callback.SecondaryActionClickListener
import app.lock.setting.IconSelectListener
import ui.ClickActionListener

class IconChangeActivity : BaseActivity() {
    lateinit var binding: ActivityIconChangeBinding
    lateinit var iconListView: List<FrameLayout>
    /**
     * Reassigned in init, which runs at construction before onCreate, so onCreate sees the stored
     * position rather than 0.
     */
    var currentIconPos = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.get().logEvent(null, "setting_hideicon")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_icon_change)
        // The order here defines the positions 0 to 4 that currentIconPos and the listener indices
        // refer to.
        iconListView = listOf(
            binding.default0,
            binding.firstLayout,
            binding.secondLayout,
            binding.thirdLayout,
            binding.fourthLayout
        )
        // Only the saved option starts with its second child shown and the selected background;
        // the other frames keep their layout defaults.
        iconListView[currentIconPos].getChildAt(1).setVisibility(View.VISIBLE)
        iconListView[currentIconPos].background = ContextCompat.getDrawable(
            this, R.drawable.icon_bg_select
        )
        binding.back.setOnClickListener(SecondaryActionClickListener(this, 3))
        binding.change.setOnClickListener(ClickActionListener(this, 1))
        var i = 0
        // Each frame's listener gets its own index i, so a click reports the position of the
        // option that was tapped.
        while (i < iconListView.size) {
            iconListView[i].setOnClickListener(IconSelectListener(this, i, 0))
            i++
        }
    }

    companion object {
        private const val DEFAULT_ICON_POS = 0

        /**
         * Launcher activity-aliases of the splash screen, one per icon, in the order of
         * iconListView; exactly one is enabled at a time.
         */
        val ICON_ALIASES = arrayOf(
            "applock.lock.Default0",
            "applock.lock.A1",
            "applock.lock.A2",
            "applock.lock.A3",
            "applock.lock.A4"
        )
    }

    init {
        // Falls back to DEFAULT_ICON_POS when nothing is stored. The value is then used directly
        // as an index into the five-element iconListView.
        currentIconPos = MyApp.instance.getSharedPreferences(
            "app_lock_setting",
            Context.MODE_PRIVATE
        ).getInt("current_icon_pos", DEFAULT_ICON_POS)
    }
}
