package app.callback

import android.hardware.fingerprint.FingerprintManager
import app.common.AppLockPrefs
import applock.lock.`fun`.guide.GuideActivity

/**
 * What follows the guide's fingerprint step: a recognised finger turns fingerprint unlock on and
 * the guide goes on to the pattern set-up. A finger that is not recognised leaves the step open.
 */
class FingerprintCallback(private val activity: GuideActivity) : FingerprintManager.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
        AppLockPrefs.putBooleanPref("finger_print", true)
        activity.showPatternView()
    }
}
