/*
 * An interstitial slot type; its companion instance starts null and holds whatever object a caller
 * assigns.
 */
package adunit

import app.ads.InterstitialAdSlot

/**
 * The interstitial placement shown on leaving the theme screen after a theme change.
 */
class ThemeInterstitialAd : InterstitialAdSlot() {
    companion object {
        var instance: ThemeInterstitialAd? = null
    }
}
