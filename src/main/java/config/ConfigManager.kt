package config

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The app's remote configuration. No config server is part of this build, so the store answers the
 * app's own defaults and a fetch completes at once.
 */
class ConfigManager private constructor() {

    val configStore = ConfigStore()

    companion object {
        private val shared by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigManager() }

        @JvmStatic
        fun get(): ConfigManager = shared
    }
}

/**
 * Config values by key. A key without a value reads as false, 0 or "", and each caller falls back
 * from those: no ad platform closed, a 0 refresh interval means five minutes, an empty ad_priority
 * keeps AdSettings2's order, an empty app_update_config gives a default UpdateBean.
 */
class ConfigStore {

    val values = HashMap<String, Any>()

    /** Completes with true once the values are ready to read. */
    fun fetchConfig(): Task<Boolean> = Tasks.forResult(true)

    fun getBoolean(key: String): Boolean = values[key] as? Boolean ?: false

    fun getLong(key: String): Long = (values[key] as? Number)?.toLong() ?: 0L

    fun getString(key: String): String = values[key]?.toString() ?: ""
}
