/*
 * Consumes every Back event on the prompt and removes the prompt view once, on key-up.
 */
package listener

import android.view.KeyEvent
import android.view.View
import applock.lock.`fun`.lock_page.LockManager

/**
 * Key listener of the new-app prompt overlay: Back closes the prompt without locking the app.
 */
class LockKeyListener(private val lockManager: LockManager) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        // Both key-down and key-up arrive here; acting only on up, and only while the view is
        // attached, keeps removeView off a detached view, where WindowManager throws.
        if (event?.action == KeyEvent.ACTION_UP && lockManager.lockView.parent != null) {
            lockManager.windowManager.removeView(lockManager.lockView)
        }
        return true
    }
}
