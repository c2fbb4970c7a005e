/*
 * Holds the start-up hook that MyApp calls; start has an empty body, so the call changes no state.
 */
package startup

import android.app.Application

object AppStarter {
    /**
     * Start-up hook, called first in MyApp.onCreate. The start-up work MyApp relies on runs from
     * the manifest (androidx.startup's InitializationProvider sets up ProcessLifecycleOwner before
     * onCreate), so nothing is left to do here.
     */
    fun start(app: Application) {
    }
}
