/*
 * Ends the splash flow in one call: MyApp's tracking is resumed before the next screen starts, and
 * the splash closes after that screen has been opened.
 */
package app.lockui

import applock.lock.MyApp
import applock.lock.SplashActivity

/**
 * Leaves the splash when no open ad is shown or the shown one is closed: MyApp tracks activities
 * again, the next screen opens and the splash finishes, so Back does not return to it.
 */
class FallbackNavigator(private val activity: SplashActivity) {
    fun navigateFallback() {
        MyApp.instance.trackingPaused = false
        SplashActivity.navigateNext(activity)
        activity.finish()
    }
}
