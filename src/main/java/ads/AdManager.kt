/*
 * Wraps a native placement as a lazily created singleton; populateNativeAd passes this slot and
 * the activity to NativeAdSlot.fetchNativeView, which delivers the loaded view, or null, to the
 * callback.
 */
package ads

import android.app.Activity
import android.view.View
import app.ads.NativeAdSlot

/**
 * The banner strip of the lock screen.
 */
class AdManager : NativeAdSlot() {
    // The ad unit ids are the placement name (AdScheduler); nothing else to set.
    override fun configure() {}

    fun populateNativeAd(activity: Activity, callback: (View?) -> Unit) {
        NativeAdSlot.fetchNativeView(this, activity, callback)
    }

    companion object {
        var instance: AdManager? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun get(): AdManager {
            if (instance == null) instance = AdManager()
            return instance!!
        }
    }
}
