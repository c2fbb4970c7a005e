package ads

import app.ads.NativeAdSlot

/**
 * The banner strip of the home list.
 */
class LockNativeSlot : NativeAdSlot() {
    // The ad unit ids are the placement name (AdScheduler); nothing else to set.
    override fun configure() {}

    companion object {
        var instance: LockNativeSlot? = null
    }
}
