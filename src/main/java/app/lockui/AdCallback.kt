package app.lockui

import app.ads.AdShowCallback
import applock.lock.MyApp

/**
 * The splash's open-ad callback: when no ad shows, or the shown ad closes, MyApp tracks
 * activities again and the splash moves on.
 */
class AdCallback(
    private val navigator: FallbackNavigator,
    private val app: MyApp
) : AdShowCallback {

    override fun onAdShown() {}

    override fun onAdShowFailed() {
        app.trackingPaused = false
        navigator.navigateFallback()
    }

    override fun onHidden() {
        app.trackingPaused = false
        navigator.navigateFallback()
    }
}
