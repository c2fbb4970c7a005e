package app.ads

import android.app.Activity
import app.support.util.AdPriorityMapper

abstract class InterstitialAdSlot : AdScheduler(4) {
    /**
     * Loads only fill the cache; interstitials are shown on demand.
     */
    final override fun onSlotReady(slotId: Int) {}

    fun showFirstInterstitial(activity: Activity, callback: AdShowCallback) {
        var shown = false
        for (id in AdSettings2.adSlotIds) {
            val slot = slotFor(id)
            // A missing slot counts as not shown.
            shown = slot?.showInterstitial(activity, callback) ?: false
            if (shown) {
                markShown(AdPriorityMapper.toPriority(id))
                break
            }
        }
        // Refills the cache before failure is reported, shown or not.
        preload(activity)
        if (!shown) {
            callback.onAdShowFailed()
        }
    }
}
