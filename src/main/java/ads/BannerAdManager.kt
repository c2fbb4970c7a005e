/*
 * A native placement whose configure does nothing; its companion instance stays null until a
 * caller assigns the shared object.
 */
package ads

import app.ads.NativeAdSlot

/**
 * A banner placement preloaded on home.
 */
class BannerAdManager : NativeAdSlot() {
    // The ad unit ids are the placement name (AdScheduler); nothing else to set.
    override fun configure() {}

    companion object {
        var instance: BannerAdManager? = null
    }
}
