/*
 * One listener class serves several lock-page controls, and the int kind selects the branch.
 */
package callback

import android.view.View
import app.common.AppLockPrefs
import applock.lock.`fun`.lock_page.LockPageView

/**
 * Click listener of the lock page; kind 2: the hide-logo button hides the locked app's logo on
 * the lock page from now on and rebuilds the page.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                // The preference is written before the reset is requested, and a delay of 0 asks
                // for the rebuild without waiting.
                AppLockPrefs.putBooleanPref("hide_logo_lock_view", true)
                // With kind 2, target must be a LockPageView, or the cast throws
                // ClassCastException.
                LockPageView.resetDelayed(target as LockPageView, 0)
            }
        }
    }
}
