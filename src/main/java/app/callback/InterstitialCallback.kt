package app.callback

import app.ads.AdShowCallback

/**
 * For the interstitial after locking an app in the home list: the list stays as it is, so no
 * outcome needs handling.
 */
class InterstitialCallback : AdShowCallback {
    override fun onAdShown() {}

    override fun onAdShowFailed() {}

    override fun onHidden() {}
}
