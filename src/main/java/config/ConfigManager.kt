/*
 * Gives the process one ConfigStore through ConfigManager.get(). Callers read typed values by key
 * from its map, which is public and can also be written directly.
 */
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
        // Synchronized lazy creation gives every thread the same instance.
        private val shared by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigManager() }

        @JvmStatic
        fun get(): ConfigManager = shared
    }
}

/**
 * Config values by key, starting from the app's defaults: no ad platform closed, the adx refresh
 * every five minutes, the ad platforms in AdSettings2's order (AppLovin, adx, ads), and no update
 * config (a default UpdateBean). A key without a value reads as false, 0 or "". What the config
 * server answers stands over the defaults: here the "config" system property, "key=value;…"
 * (e.g. applovin_close=true), which a run of the app may set.
 */
class ConfigStore {

    val values = hashMapOf<String, Any>(
        "ads_close" to false,
        "adx_close" to false,
        "applovin_close" to false,
        "adx_req_interval" to 300000L,
        "ad_priority" to """{"ad_priority":["applovin","adx","ads"]}""",
        "app_update_config" to ""
    ).apply {
        // Parsed once, when the store is built: e.g. "applovin_close=true;adx_req_interval=60000"
        // stores Boolean true and Long 60000, and parts without = are skipped.
        System.getProperty("config").orEmpty().split(';').filter { '=' in it }.forEach {
            val value = it.substringAfter('=')
            // The key is trimmed but the value is not; the text splits at the first =, so "a=b=c"
            // stores b=c under a.
            put(it.substringBefore('=').trim(), value.toBooleanStrictOrNull() ?: value.toLongOrNull() ?: value)
        }
    }

    /** Completes with true once the values are ready to read. */
    fun fetchConfig(): Task<Boolean> = Tasks.forResult(true)

    /**
     * Only a stored Boolean counts; the String "true" reads false.
     */
    fun getBoolean(key: String): Boolean = values[key] as? Boolean ?: false

    /**
     * Any Number is converted, so an Int 5 reads 5L; a Boolean or a String reads 0.
     */
    fun getLong(key: String): Long = (values[key] as? Number)?.toLong() ?: 0L

    fun getString(key: String): String = values[key]?.toString() ?: ""
}
