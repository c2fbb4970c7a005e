/*
 * Format 1 makes AdScheduler.load cache app-open ads; instance stays null until assigned.
 */
package ads

import app.ads.AdScheduler

/**
 * An app-open placement preloaded on home.
 */
class SplashAdManager : AdScheduler(1) {
    companion object {
        var instance: SplashAdManager? = null
    }
}
