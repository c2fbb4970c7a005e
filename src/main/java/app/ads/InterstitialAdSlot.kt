/*
 * Shows the first cached interstitial, trying sources in AdSettings2.adSlotIds order, and records
 * which one showed. It then asks the scheduler to load again, so preload completions need no
 * reaction.
 */
package app.ads

import android.app.Activity
import app.support.util.AdPriorityMapper

open class InterstitialAdSlot : AdScheduler(4) {
    final override fun onSlotReady(slotId: Int) {}

    fun showFirstInterstitial(activity: Activity, callback: AdShowCallback) {
        var shown = false
        // With ids 2, 3, 5 and only source 3 holding an ad, source 2 returns false and source 3
        // shows.
        for (id in AdSettings2.adSlotIds) {
            val slot = slotFor(id)
            shown = slot?.showInterstitial(activity, callback) ?: false
            if (shown) {
                markShown(AdPriorityMapper.toPriority(id))
                break
            }
        }
        load(activity)
        if (!shown) {
            callback.onAdShowFailed()
        }
    }

    companion object {
        /**
         * The interstitial placement shared by the home list and the vault, preloaded on home.
         */
        var instance: InterstitialAdSlot? = null
    }
}
