/*
 * An interstitial slot type with a companion instance that stays null until assigned.
 */
package ads

import app.ads.InterstitialAdSlot

/**
 * An interstitial placement preloaded on home.
 */
class ExitAdManager : InterstitialAdSlot() {
    companion object {
        var instance: ExitAdManager? = null
    }
}
