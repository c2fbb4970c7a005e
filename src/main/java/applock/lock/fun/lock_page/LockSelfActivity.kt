/*
 * Locks this app itself behind the shared LockManager unlock view. It uses the same flow as
 * LockActivity, but loads no ad and passes LockSelfCallback to the security-question dialog.
 * onCreate attaches lockPageView and applies the "lock_action" extra, and onResume starts
 * biometric auth. onPause waits 600 ms, then reopens or finishes based on lockActive, lastPackage,
 * isDismissed and bypassLock in LockManager. onDestroy must remove the shared view so another lock
 * screen can attach it.
 */
package applock.lock.`fun`.lock_page

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import applock.lock.MyApp
import applock.lock.`fun`.detect_top.LockService
import applock.lock.`fun`.lock_page.LockManager.LockManagerHolder
import applock.lock.vault.safe.R
import app.lockui.BaseActivity
import app.common.AppLockPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import security.BiometricHelper
import app.theme.ThemeResources
import app.lock.setting.SecurityQuestionDialog
import lockpage.LockSelfCallback

class LockSelfActivity : BaseActivity() {

    /**
     * While true, onPause skips its delayed relock check.
     */
    var suppressRelock = false
    /**
     * Raised by lock action 4 and reset by finish; it stops onPause from relaunching this screen.
     */
    var isDismissed = false
    lateinit var parentView: LinearLayout

    init {
        System.currentTimeMillis()
    }

    /**
     * Action 2 finishes the screen and action 4 marks it dismissed. Any other value, a missing
     * extra or a null intent changes nothing.
     */
    fun handleLockAction(intent: Intent?) {
        when (intent?.getIntExtra("lock_action", NO_ACTION)) {
            1 -> {}
            2 -> finish()
            3 -> {}
            4 -> isDismissed = true
        }
    }

    /**
     * Needs the fingerprint pref on and a usable biometric sensor. Success resets LockManager and
     * finishes, each failure goes through onFailedAttempt, and error or cancel keep the screen
     * open.
     */
    fun startFingerprintAuth() {
        if (AppLockPrefs.isFingerprintEnabled()) {
            if (BiometricHelper.instance.canAuthenticate(this)) {
                BiometricHelper.instance.authenticate(this, object : BiometricHelper.BiometricCallback
                {
                    override fun onSuccess() {
                        LockManagerHolder.get().resetLock()
                        finish()
                    }

                    override fun onFailed() {
                        LockManagerHolder.get().onFailedAttempt()
                    }

                    override fun onError() {
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * isDismissed is reset only after super.finish(), so no dismissal stays pending on this
     * instance.
     */
    override fun finish() {
        super.finish()
        isDismissed = false
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        MyApp.get()
        if (AppLockPrefs.getThemeType() == 0) {
            setTheme(R.style.Theme_Lock_Light)
        } else {
            setTheme(R.style.Theme_Lock_Dark)
        }
        System.currentTimeMillis()
        setContentView(R.layout.activity_empty)
        LockManagerHolder.get().lockPageView.setupUnlockView()
        parentView = findViewById<View>(R.id.parent) as LinearLayout
        // Here the theme drawable goes on the parent itself, not on a separate bg view; the theme
        // type must index into themeBeans.
        parentView.background = ThemeResources.themeBeans[AppLockPrefs.getThemeType()].bgDrawable
        // lockPageView is one shared view owned by LockManager, and a view can have only one parent.
        // It is detached from its current parent before being added here, or addView would throw.
        if (LockManagerHolder.get().lockPageView.getParent() != null) {
            try {
                val parent = LockManagerHolder.get().lockPageView.
                getParent() as ViewGroup
                parent.removeAllViews()
            } catch (e: Exception) {
            }
        }
        parentView.addView(LockManagerHolder.get().lockPageView, -2)
        // Handled after the view is attached, so action 2 still closes the screen at once.
        handleLockAction(intent)
        parentView.findViewById<ImageView>(R.id.fingerprint).setOnClickListener {
            startFingerprintAuth()
        }

        parentView.findViewById<TextView>(R.id.forgot_password).setOnClickListener {
            // The forgot-password text stays hidden until the third failed attempt, when
            // LockManager shows it if a security answer is stored.
            SecurityQuestionDialog(this, LockSelfCallback(this)).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared lockPageView so the next lock screen can attach it.
        findViewById<LinearLayout>(R.id.parent).removeAllViews()
    }


    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Clearing lockActive makes the pending onPause check finish this screen instead of
        // reopening it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LockManagerHolder.get().lockActive = false
            val homeIntent = Intent("android.intent.action.MAIN")
            homeIntent.addCategory("android.intent.category.HOME")
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
            // context.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MyApp.get().startActivity(homeIntent)
        }
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleLockAction(intent)
    }

    override fun onPause() {
        super.onPause()
        if (!suppressRelock) {
            lifecycleScope.launch {
                // lifecycleScope cancels this wait if the activity is destroyed first.
                delay(600)
                if (LockManagerHolder.get().lockActive) {
                    // A relaunch needs lockActive true, lastPackage locked or equal to this app's
                    // package, and isDismissed false. For example, a locked lastPackage with
                    // bypassLock false starts the screen again, while bypassLock true finishes it.
                    if ((LockService.LockedPackageChecker.isLocked(LockManagerHolder.get().lastPackage) || LockManagerHolder.get().lastPackage == packageName) && !isDismissed) {
                        if (!LockManagerHolder.get().bypassLock) {
                            startActivity(Intent(this@LockSelfActivity, LockSelfActivity::class.java))
                            return@launch
                        }
                        finish()
                        return@launch
                    }
                    finish()
                    return@launch
                }
                // lockActive false, as after Back, always ends here and closes the screen.
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume restarts fingerprint auth, including after a relaunch from onPause.
        startFingerprintAuth()
    }

    companion object {
        /**
         * Default for a missing extra; no branch in handleLockAction matches it.
         */
        const val NO_ACTION = 0
    }
}
