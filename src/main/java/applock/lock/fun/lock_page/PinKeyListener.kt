/*
 * Checks an entered PIN by encoding it with EncodingUtils and comparing it with the "pin" pref. A
 * match resets the lock. A miss counts a failure, shows an error, marks the pad's indicators as
 * errors and schedules a page rebuild after 2000 ms.
 */
package applock.lock.`fun`.lock_page

import applock.lock.`fun`.lock_page.LockManager.LockManagerHolder
import applock.lock.vault.safe.R
import com.karikari.goodpinkeypad.GoodPinKeyPad
import app.common.AppLockPrefs
import app.common.EncodingUtils
import com.karikari.goodpinkeypad.KeyPadListerner

class PinKeyListener internal constructor(private val lockPage: LockPageView, private val pinKeyPad: GoodPinKeyPad) : KeyPadListerner {
    override fun onKeyPadPressed(pin: String?) {
        // A null pin is treated as an empty string before encoding.
        if (EncodingUtils.encode(pin ?: "") == AppLockPrefs.getStringPref("pin", "")) {
            LockManagerHolder.get().resetLock()
        } else {
            LockManagerHolder.get().onFailedAttempt()
            lockPage.binding.msg.setText(R.string.pwd_error_msg)
            LockPageView.resetDelayed(lockPage, 2000)
            pinKeyPad.setErrorIndicators(true)
            // Posted through the view's own handler instead of mainHandler, so the rebuild
            // scheduled above does not cancel it; it runs at 1000 ms, before that rebuild at 2000
            // ms.
            lockPage.handler.postDelayed({
                pinKeyPad.e()
            }, 1000)
        }
    }

    override fun onKeyBackPressed() {
        // A back press rebuilds the page immediately.
        LockPageView.resetDelayed(lockPage, 0)
    }

    override fun onClear() {}
}
