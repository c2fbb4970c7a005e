/*
 * Builds the lock screen shown over a locked app and refreshes it. It shows either a pattern grid
 * or a PIN pad, chosen by the saved unlock type. setupUnlockView reads the shared lock state from
 * LockManagerHolder, meaning the failure count and the last package, plus the AppLockPrefs
 * settings. It puts the matching input view into pwdParent, attaches PatternListener or
 * PinKeyListener to it, and then applies the theme colors. Those listeners call resetDelayed,
 * which cancels any rebuild pending on mainHandler and queues a new call to setupUnlockView, so
 * only one rebuild posted this way waits at a time.
 */
package applock.lock.`fun`.lock_page

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import applock.lock.MyApp
import applock.lock.`fun`.lock_page.LockManager.LockManagerHolder
import applock.lock.vault.safe.R
import applock.lock.view.PinUnlockView
import app.binding.ActivityLockBinding
import callback.ActionClickListener
import com.github.ihsg.patternlocker.PatternLockerView
import com.karikari.goodpinkeypad.GoodPinKeyPad
import app.common.AppLockPrefs
import app.theme.ThemeResources

class LockPageView(app: MyApp) : FrameLayout(app) {
    /**
     * Inflated in init and attached to this layout; every view that setupUnlockView and the
     * listeners touch is reached through it.
     */
    val binding: ActivityLockBinding
    /**
     * Bound to the main looper; resetDelayed clears all of its callbacks and messages, not just
     * the rebuild it posted.
     */
    val mainHandler: Handler

    /**
     * Created on the first PIN setup and reused on later rebuilds, so the listener and the theme
     * styling always land on the same instance.
     */
    var pinUnlockView: PinUnlockView? = null
    var patternLockerView: PatternLockerView? = null

    /**
     * Rebuilds the whole lock UI from the current prefs and lock state, and is called again after
     * each failure or clear. Every call removes the old input view before adding the current one.
     */
    fun setupUnlockView() {
        // The forgot-password text, once shown after the third failure, stays until a reset.
        if (LockManagerHolder.get().failedAttempts < 3) binding.forgotPassword.visibility = View.GONE
        // An empty lastPackage leaves the previous icon as it was. A package that
        // getApplicationIcon cannot find throws, and the catch then clears the icon with null.
        if (LockManagerHolder.get().lastPackage.isNotEmpty()) {
            binding.icon.setImageDrawable(try {
                context.applicationContext.packageManager.getApplicationIcon(LockManagerHolder.get().lastPackage)
            } catch (e: Exception) {
                null
            })
        }
        // Restores the default texts and wipes any error message left by a failed attempt.
        binding.forgotPassword.setText(R.string.forgot_password)
        binding.title.setText(R.string.use_password_or_fingerprint)
        binding.msg.text = ""
        // Unlock type 1 selects the pattern grid; any other value falls back to the PIN pad.
        if (AppLockPrefs.getUnlockType() == 1) {
            if (patternLockerView == null) {
                patternLockerView = PatternLockerView(
                    context.applicationContext,
                    null,
                    6
                )
            }
            // The reused view may still be attached from the last rebuild. addView throws for a
            // view that already has a parent, so the container is cleared first.
            binding.pwdParent.removeAllViews()
            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // Converts 60 dp to pixels, rounded: at density 2.75, 60 * 2.75 + 0.5 = 165.5, which
            // truncates to 165 px on each side.
            params.marginStart =
                (60 * MyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            params.marginEnd =
                (60 * MyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            binding.pwdParent.addView(patternLockerView, params)
            patternLockerView?.b()
            // With the invisible-line option on, both the connecting line and the hit-cell drawing
            // are removed, so the traced path is not drawn.
            if (AppLockPrefs.getBooleanPref("pattern_invisible_line", false)) {
                patternLockerView?.setLinkedLineView(null)
                patternLockerView?.setHitCellView(null)
            }
            patternLockerView?.setOnPatternChangedListener(PatternListener(this))
        } else {
            if (pinUnlockView == null) {
                pinUnlockView = PinUnlockView(context.applicationContext)
            }
            binding.pwdParent.removeAllViews()
            // The PIN pad fills the container, while the pattern grid wraps its content inside
            // fixed side margins.
            val params =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            binding.pwdParent.addView(pinUnlockView, params)
            val keyPad = pinUnlockView?.findViewById<GoodPinKeyPad>(R.id.key)
            keyPad?.b()
            if (keyPad != null) {
                keyPad.setKeyPadListener(PinKeyListener(this, keyPad))
            }
        }
        // Fingerprint is offered only if the user enabled it and the device has the service, the
        // permission, the hardware and at least one enrolled fingerprint. The checks short-circuit
        // in that order, so a missing manager is never dereferenced.
        val isEnableFingerprint = if (AppLockPrefs.isFingerprintEnabled()) {
            val fingerprintManager =
                context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
            (fingerprintManager != null
                    && context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                    && fingerprintManager.isHardwareDetected
                    && fingerprintManager.hasEnrolledFingerprints())
        } else {
            false
        }
        if (isEnableFingerprint) {
            binding.fingerprint.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // between the two states.
            binding.fingerprint.visibility = View.INVISIBLE
        }
        // The logo and the hide-logo control are hidden when the locked package is this app itself
        // or when the hide-logo pref is set.
        if (LockManagerHolder.get().lastPackage == context.packageName) {
            binding.logo.visibility = View.GONE
            binding.hideLogo.visibility = View.GONE
        } else if (AppLockPrefs.getBooleanPref("hide_logo_lock_view", false)) {
            binding.logo.visibility = View.GONE
            binding.hideLogo.visibility = View.GONE
        } else {
            binding.logo.visibility = View.VISIBLE
            binding.hideLogo.visibility = View.VISIBLE
        }
        binding.hideLogo.setOnClickListener(ActionClickListener(this, 2))
        // The theme type picks the color set used for the texts, the PIN keys and the pattern.
        val theme = AppLockPrefs.getThemeType()
        val themeBean = ThemeResources.themeBeans.get(theme)
        binding.rootLayout.invalidate()
        binding.title.setTextColor(themeBean.titleColor)
        binding.forgotPassword.setTextColor(themeBean.titleColor)
        binding.logoTitle.setColorFilter(themeBean.titleColor)
        // pinUnlockView keeps its instance across rebuilds, so after a switch to pattern mode this
        // still styles the detached PIN pad. The pattern calls below do nothing only if no pattern
        // view was ever created.
        val keyPad =
            if (pinUnlockView != null) (pinUnlockView as PinUnlockView).findViewById<GoodPinKeyPad>(R.id.key) else null
        keyPad?.setKeyBackground(themeBean.pinKeyBgDrawable)
        keyPad?.setKeypadTextColor(themeBean.pinKeyTextColor)
        // Theme 0 uses the dark indicators, icons and pattern colors; every other theme value uses
        // the white set.
        when (theme) {
            0 -> {
                keyPad?.setDefaultIndicator(ThemeResources.blackHollowDot)
                keyPad?.setSelectedIndicator(ThemeResources.blackSolidDot)
                keyPad?.setKeypadBackPressIcon(ThemeResources.darkClearDrawable)
                patternLockerView?.setHitColor(ThemeResources.normalTextColor)
                patternLockerView?.setNormalColor(ThemeResources.darkPatternNormalColor)
                binding.fingerprint.setColorFilter(context.getColor(R.color.text_color_normal))
            }
            else -> {
                keyPad?.setDefaultIndicator(ThemeResources.whiteHollowDot)
                keyPad?.setSelectedIndicator(ThemeResources.whiteSolidDot)
                keyPad?.setKeypadBackPressIcon(ThemeResources.whiteClearDrawable)
                patternLockerView?.setHitColor(ThemeResources.whiteColor)
                patternLockerView?.setNormalColor(ThemeResources.whitePatternNormalColor)
                binding.fingerprint.setColorFilter(context.getColor(com.melrenia.rtb.R.color.white))
            }
        }
        keyPad?.e()
    }

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.activity_lock,
            this,
            true
        )
        mainHandler = Handler(Looper.getMainLooper())
        // This is only the initial tint; every setupUnlockView call replaces it with the theme's
        // color.
        binding.fingerprint.setColorFilter(context.getColor(R.color.major_color))
    }

    companion object {
        // Drops any pending rebuild and schedules a fresh setup of the unlock view.
        fun resetDelayed(lockPage: LockPageView, delayTime: Long) {
            // Example: an error reset posted for 2000 ms followed by a clear posted for 0 ms
            // leaves only the clear.
            lockPage.mainHandler.removeCallbacksAndMessages(null)
            lockPage.mainHandler.postDelayed({
                lockPage.setupUnlockView()
            }, delayTime)
        }
    }

    override fun onViewAdded(view: View?) {
        super.onViewAdded(view)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }
}
