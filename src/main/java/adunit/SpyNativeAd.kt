/*
 * A native placement with an empty configure; the shared object lives in the companion instance,
 * which starts null.
 */
package adunit

import app.ads.NativeAdSlot

/**
 * The banner strip of the intruder screen.
 */
class SpyNativeAd : NativeAdSlot() {
    // The ad unit ids are the placement name (AdScheduler); nothing else to set.
    override fun configure() {}

    companion object {
        var instance: SpyNativeAd? = null
    }
}
