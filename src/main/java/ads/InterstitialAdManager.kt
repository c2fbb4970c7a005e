/*
 * The companion instance only reads and writes InterstitialAdSlot.instance, so assigning through
 * either name changes the one stored slot.
 */
package ads

import app.ads.InterstitialAdSlot

/**
 * The interstitial placement preloaded on home: the one the home list and the vault show
 * (InterstitialAdSlot.instance).
 */
class InterstitialAdManager : InterstitialAdSlot() {
    companion object {
        var instance: InterstitialAdSlot?
            get() = InterstitialAdSlot.instance
            set(value) {
                InterstitialAdSlot.instance = value
            }
    }
}
