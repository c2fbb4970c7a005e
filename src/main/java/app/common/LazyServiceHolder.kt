package app.common

import config.ConfigManager
import config.ConfigStore

class LazyServiceHolder {

    companion object {
        /**
         * One instance, created on first access under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LazyServiceHolder()
        }
    }

    // The remote-config store, the same one MyApp reads through ConfigManager
    val service: ConfigStore = ConfigManager.get().configStore
}
