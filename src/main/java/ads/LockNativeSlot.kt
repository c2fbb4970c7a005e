/*
 * A native placement whose fetchNativeView passes this slot and the activity to
 * NativeAdSlot.fetchNativeView; the callback receives the resulting view or null. The shared
 * object sits in instance, null until assigned.
 */
package ads

import android.app.Activity
import android.view.View
import app.ads.NativeAdSlot

/**
 * The banner strip of the home list.
 */
class LockNativeSlot : NativeAdSlot() {
    // The ad unit ids are the placement name (AdScheduler); nothing else to set.
    override fun configure() {}

    fun fetchNativeView(activity: Activity, callback: (View?) -> Unit) {
        NativeAdSlot.fetchNativeView(this, activity, callback)
    }

    companion object {
        var instance: LockNativeSlot? = null
    }
}
