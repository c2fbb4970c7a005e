package applock.lock.`fun`.guide

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import applock.lock.vault.safe.R
import com.karikari.goodpinkeypad.GoodPinKeyPad
import app.common.AppLockPrefs
import app.common.EncodingUtils
import ha.b_2
import app.theme.ThemeResources

class PinGuideView(context: Context) : FrameLayout(context) {
    private val titleView: TextView
    private val subTitleView: TextView
    private val keyPad: GoodPinKeyPad
    private val changeView: View
    private var callback: GuideCallback? = null
    private var pin: String? = null

    var canChangePattern: Boolean? = true

    init {
        View.inflate(context, R.layout.layout_guide_pin, this)
        titleView = findViewById(com.melrenia.rtb.R.id.title)
        subTitleView = findViewById(R.id.sub_title)
        changeView = findViewById(R.id.change)
        changeView.setOnClickListener {
            callback?.onChangeClicked()
        }
        val resetView = findViewById<View>(R.id.reset)
        resetView.setOnClickListener {
            callback?.onResetClicked()
        }
        keyPad = findViewById(R.id.key) as GoodPinKeyPad
        keyPad.setKeyPadListener(PinInputListener(resetView, this))

        applyTheme()
    }

    fun applyTheme() {
        ThemeResources.blackHollowDot
        // Only the first theme bean is used. An empty list would throw here.
        val themeBean = ThemeResources.themeBeans()[0]
        titleView.setTextColor(themeBean.titleColor)
        // style
        keyPad.run {
            setKeyBackground(themeBean.pinKeyBgDrawable)
            setKeypadTextColor(themeBean.pinKeyTextColor)
            setDefaultIndicator(ThemeResources.blackHollowDot.value)
            setSelectedIndicator(ThemeResources.blackSolidDot.value)
            setKeypadBackPressIcon(ThemeResources.darkClearDrawable.value)
        }
        keyPad.e()
    }

    fun setCallback(callback: GuideCallback) {
        this.callback = callback
    }

    interface GuideCallback {
        fun onFirstPinEntered()
        fun onPinConfirmed()
        fun onResetClicked()
        fun onChangeClicked()
    }

    class PinInputListener(
        private val resetView: View,
        private val guide: PinGuideView
    ) : b_2 {
        /**
         * Two-step entry: an empty stored pin means this is the first entry, and any later entry
         * is the confirmation.
         */
        override fun a(pin: String) {
            if (guide.pin.isNullOrEmpty()) {
                guide.pin = pin
                // Once a first pin is held, reset becomes available and change is hidden until the
                // guide is rebuilt.
                resetView.visibility = View.VISIBLE
                guide.changeView.visibility = View.GONE
                guide.callback?.onFirstPinEntered()
                guide.keyPad.b()
                guide.titleView.text = guide.context.getString(R.string.confirm_your_pin)
            } else if (guide.pin == pin) {
                // The pin is persisted only when the confirmation matches, and it is stored
                // encoded rather than as typed.
                AppLockPrefs.putStringPref("pin", EncodingUtils.encode(guide.pin!!))
                AppLockPrefs.unlockType = 2
                guide.callback?.onPinConfirmed()
            } else {
                // On a mismatch the first pin is kept, so the next entry is checked against it
                // again. The hint hides after 1000 ms.
                guide.subTitleView.visibility = View.VISIBLE
                guide.handler.postDelayed({
                    guide.subTitleView.visibility = View.GONE
                }, 1000)
            }
        }

        override fun b() {
        }

        override fun c() {
        }
    }
}
