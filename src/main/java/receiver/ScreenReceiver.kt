/*
 * Works on the LockService it was built with and changes its timer and topPackage fields directly;
 * other broadcast actions are ignored.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import applock.lock.MyApp
import applock.lock.`fun`.detect_top.LockService

/**
 * Screen state for the lock service: polling stops while the screen is off and starts again when
 * it comes back on. Turning the screen off ends every "unlocked until screen off" grant, and the
 * foreground app counts as newly opened afterwards, so its relock rule is applied again.
 */
class ScreenReceiver(private val service: LockService) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_SCREEN_OFF -> {
                MyApp.lockedPackages.clear()
                service.timer?.cancel()
                service.timer = null
                // An empty topPackage makes the next poll see the foreground app as a change.
                service.topPackage = ""
            }
            // Screen on and user present each call restartTimer, so one wake may call it twice.
            Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT -> service.restartTimer()
        }
    }
}
