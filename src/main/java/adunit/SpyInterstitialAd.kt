/*
 * An interstitial slot type whose companion instance holds the shared object, null until a caller
 * assigns one.
 */
package adunit

import app.ads.InterstitialAdSlot

/**
 * The interstitial placement shown on leaving the intruder screen.
 */
class SpyInterstitialAd : InterstitialAdSlot() {
    companion object {
        var instance: SpyInterstitialAd? = null
    }
}
