/*
 * Checks a finished pattern against the stored one and, based on the result, updates the lock
 * state and resets the lock page. The hit cell indices are joined into a string, encoded with
 * EncodingUtils and compared with the "pattern" pref.
 */
package applock.lock.`fun`.lock_page

import applock.lock.`fun`.lock_page.LockManager.LockManagerHolder
import applock.lock.vault.safe.R
import com.github.ihsg.patternlocker.PatternLockerView
import app.common.AppLockPrefs
import app.common.EncodingUtils
import com.github.ihsg.patternlocker.OnPatternChangeListener

class PatternListener internal constructor(private val lockPage: LockPageView) : OnPatternChangeListener {
    override fun onStart(view: PatternLockerView) {}
    override fun onClear(view: PatternLockerView) {
        // Clearing the pattern rebuilds the page at once, replacing any delayed rebuild.
        LockPageView.resetDelayed(lockPage, 0)
    }

    override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {}
    override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
        // Indices are joined without separators; for example, cells 0, 4 and 8 become "048".
        val sb = StringBuffer()
        for (index in hitIndexList) {
            sb.append(index)
        }
        if (EncodingUtils.encode(sb.toString()) == AppLockPrefs.getStringPref("pattern", "")) {
            LockManagerHolder.get().resetLock()
            lockPage.patternLockerView?.b()
        } else {
            // On a miss the failure is counted and an error shown. The rebuild 2000 ms later also
            // clears the message, because setupUnlockView empties msg.
            LockManagerHolder.get().onFailedAttempt()
            lockPage.binding.msg.setText(R.string.pwd_error_msg)
            lockPage.patternLockerView?.let {
                it.j = true
                it.invalidate()
            }
            LockPageView.resetDelayed(lockPage, 2000)
        }
    }
}
