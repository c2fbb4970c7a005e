/*
 * Binds AdScheduler to the value 1; scheduler holds the shared instance and stays null until
 * something sets it.
 */
package holder

import app.ads.AdScheduler

/**
 * The app-open placement: loaded at process start and on home, shown by the splash.
 */
class AdManagerHolder : AdScheduler(1) {
    companion object {
        var scheduler: AdManagerHolder? = null
    }
}
