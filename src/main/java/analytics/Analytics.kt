/*
 * Keeps one Analytics object, created on first use under a lock and returned by three equal
 * accessors. logEvent writes the event at info level, and track only forwards to it.
 */
package analytics

import android.os.Bundle
import android.util.Log

/**
 * The app's event log. The analytics service is not part of this build, so each event is written
 * to the Android log with its parameters.
 */
class Analytics private constructor() {

    fun logEvent(params: Bundle?, event: String) {
        // With params null only the name is written, e.g. "ad_impression"; otherwise the name, a
        // space and the Bundle's toString text.
        Log.i(TAG, if (params == null) event else "$event $params")
    }

    fun track(params: Bundle?, event: String) {
        logEvent(params, event)
    }

    companion object {
        private const val TAG = "Analytics"
        private val shared by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Analytics() }

        @JvmStatic
        fun getInstance(): Analytics = shared

        @JvmStatic
        fun get(): Analytics = shared

        @JvmStatic
        fun instance(): Analytics = shared
    }
}
