/*
 * An interstitial slot type whose shared object lives in the companion slot field, which is null
 * until assigned.
 */
package app.adslot

import app.ads.InterstitialAdSlot

/**
 * The interstitial placement shown on leaving Settings.
 */
class AdSlotHolder : InterstitialAdSlot() {
    companion object {
        var slot: AdSlotHolder? = null
    }
}
