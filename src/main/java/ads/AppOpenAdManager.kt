/*
 * Format 1 makes AdScheduler.load cache app-open ads; instance stays null until a caller assigns
 * it.
 */
package ads

import app.ads.AdScheduler

/**
 * An app-open placement preloaded on home.
 */
class AppOpenAdManager : AdScheduler(1) {
    companion object {
        var instance: AppOpenAdManager? = null
    }
}
