/*
 * Wraps the screen used to set a pattern. It inflates the layout, exposes its text views and lock
 * view, and holds storedPattern, the first drawing awaiting confirmation, which PatternListener
 * reads and writes. The change and reset clicks clear that state, and the host activity learns of
 * progress through the PatternCallback it installs with setCallback.
 */
package applock.lock.`fun`.guide

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import applock.lock.vault.safe.R
import com.github.ihsg.patternlocker.PatternLockerView
import app.theme.ThemeResources

class GuidePatternView(context: Context) : FrameLayout(context) {
    var storedPattern: String? = null

    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var changeView: View
    lateinit var resetView: View
    lateinit var patternView: PatternLockerView

    @JvmField
    var callback: PatternCallback? = null
    /**
     * Nullable; the change click tests == true, so null acts like false.
     */
    var canChangePin: Boolean? = true

    interface PatternCallback {
        fun onStateChanged()     // 通知状态改变
        fun onSwitchToPin()    // 切换到 PIN 视图
        fun onPatternVerified()
        fun onFirstPatternDrawn()
    }

    init {
        inflate(context, R.layout.layout_guide_pattern, this)

        titleView = findViewById(R.id.title)

        subtitleView = findViewById(R.id.sub_title)


        changeView = findViewById(R.id.change)
        changeView.setOnClickListener {
            if (canChangePin == true) {
                storedPattern = null
                callback?.onSwitchToPin()
                titleView.text = context.getString(R.string.set_up_your_pattern)
            }
        }
        resetView = findViewById(R.id.reset)
        // Reset returns to the first-entry state: it clears the stored pattern and the drawing,
        // restores the prompt texts, attaches a new PatternListener and swaps reset back for
        // change.
        resetView.setOnClickListener {
            storedPattern = null
            subtitleView.text = context.getString(R.string.connect_at_least_4_dots)
            subtitleView.setTextColor(context.getColor(R.color.text_color_normal))
            titleView.text = context.getString(R.string.set_up_your_pattern)
            patternView.clearPattern()
            patternView.setOnPatternChangedListener(PatternListener(this))
            resetView.visibility = View.GONE
            changeView.visibility = View.VISIBLE
        }

        patternView = findViewById(R.id.patternLockerView)
        patternView.setOnPatternChangedListener(PatternListener(this))

        applyTheme()
    }


    fun setCallback(callback: PatternCallback) {
        this.callback = callback
    }

    fun applyTheme() {
        // Always takes the first entry of themeBeans.
        var themeBean = ThemeResources.themeBeans[0]
        titleView.setTextColor(themeBean.titleColor)
        patternView.setHitColor(ThemeResources.normalTextColor)
        patternView.setNormalColor(ThemeResources.darkPatternNormalColor)
    }
}
