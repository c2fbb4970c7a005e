/*
 * Runs a two-step PIN set-up on a keypad: the first entry is held in storedPin, and a matching
 * second entry is saved in encoded form and makes PIN the unlock type. PinInputListener drives the
 * steps and reaches back into the view's fields, so storedPin is the state that both the listener
 * and the reset button read and clear. The reset and change buttons swap visibility around that
 * state, and GuideCallback tells the host which step was reached. The host must call setCallback,
 * or the steps still run but nothing is told.
 */
package applock.lock.`fun`.guide

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import applock.lock.vault.safe.R
import com.karikari.goodpinkeypad.GoodPinKeyPad
import app.common.AppLockPrefs
import app.common.EncodingUtils
import com.karikari.goodpinkeypad.KeyPadListerner
import app.theme.ThemeResources

class PinGuideView(context: Context) : FrameLayout(context) {
    val titleView: TextView
    private val subTitleView: TextView
    val pinInputView: GoodPinKeyPad
    val changeView: View
    val resetView: View
    private var callback: GuideCallback? = null
    /**
     * Null or empty means the next keypad entry is taken as the first PIN; anything else means the
     * next entry is compared against it.
     */
    var storedPin: String? = null

    /**
     * Nullable, but every check is "== true", so null acts the same as false and hides both the
     * change action and the change button after a reset.
     */
    var canChangePattern: Boolean? = true

    init {
        View.inflate(context, R.layout.layout_guide_pin, this)
        titleView = findViewById(com.melrenia.rtb.R.id.title)
        subTitleView = findViewById(R.id.sub_title)
        changeView = findViewById(R.id.change)
        changeView.setOnClickListener {
            // Switches to the pattern set-up, where it is allowed.
            if (canChangePattern == true) callback?.onChangeClicked()
        }
        resetView = findViewById<View>(R.id.reset)
        resetView.setOnClickListener {
            // Drops the first PIN, so the next entry is the first one again.
            storedPin = null
            pinInputView.clear()
            titleView.text = context.getString(R.string.enter_your_pin)
            resetView.visibility = View.GONE
            if (canChangePattern == true) changeView.visibility = View.VISIBLE
            callback?.onResetClicked()
        }
        pinInputView = findViewById(R.id.key)
        pinInputView.setKeyPadListener(PinInputListener(resetView, this))

        applyTheme()
    }

    fun applyTheme() {
        ThemeResources.blackHollowDot
        // Only the first theme entry is used, whatever theme is chosen elsewhere.
        val themeBean = ThemeResources.themeBeans[0]
        titleView.setTextColor(themeBean.titleColor)
        // style
        pinInputView.run {
            setKeyBackground(themeBean.pinKeyBgDrawable)
            setKeypadTextColor(themeBean.pinKeyTextColor)
            setDefaultIndicator(ThemeResources.blackHollowDot)
            setSelectedIndicator(ThemeResources.blackSolidDot)
            setKeypadBackPressIcon(ThemeResources.darkClearDrawable)
        }
        pinInputView.e()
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

    /**
     * Holds the view itself, so it can read and change storedPin, the title and the callback,
     * which are otherwise private to the view.
     */
    class PinInputListener(
        private val resetView: View,
        private val guide: PinGuideView
    ) : KeyPadListerner {
        override fun onKeyPadPressed(pin: String?) {
            // An empty first entry is stored as "", which still counts as empty, so the next entry
            // is treated as the first one again.
            if (guide.storedPin.isNullOrEmpty()) {
                guide.storedPin = pin
                // Once a first pin is held, reset becomes available and change is hidden until
                // reset is pressed.
                resetView.visibility = View.VISIBLE
                guide.changeView.visibility = View.GONE
                guide.callback?.onFirstPinEntered()
                guide.pinInputView.b()
                guide.titleView.text = guide.context.getString(R.string.confirm_your_pin)
            } else if (guide.storedPin == pin) {
                // The encoded value of the held PIN is what gets saved, under the "pin" key,
                // before the unlock type is switched, so the type never points at a PIN that was
                // not written.
                AppLockPrefs.putStringPref("pin", EncodingUtils.encode(guide.storedPin!!))
                AppLockPrefs.setUnlockType(2)
                guide.callback?.onPinConfirmed()
            } else {
                // On a mismatch, the subtitle shows for 1000 ms and the held PIN is left in place.
                guide.subTitleView.visibility = View.VISIBLE
                guide.handler.postDelayed({
                    guide.subTitleView.visibility = View.GONE
                }, 1000)
            }
        }

        override fun onKeyBackPressed() {
        }

        override fun onClear() {
        }
    }
}
