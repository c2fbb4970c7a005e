/*
 * Drives ad loading for one placement. load walks AdSettings2.adSlotIds, maps each id to an
 * adapter through slotFor, and asks that adapter to cache the format the subclass passed in. Each
 * cache call gets a callback bound to this scheduler and the id, and onSlotReady is the hook
 * subclasses override to react. markShown records the priority of the platform that was shown.
 */
package app.ads

import android.app.Activity
import android.content.Context
import adx.ads.AdxAdapter
import app.ads2.MaxAdProvider

/**
 * One ad placement: holds one AdSlot per platform (2 AppLovin MAX, 3 adx, 5 ads) and fills their
 * caches in AdSettings2.adSlotIds order. format picks what is cached: 1 open, 2 native, 3 reward,
 * 4 interstitial. Every platform uses the placement's name as its ad unit id.
 */
abstract class AdScheduler(private val format: Int) {

    /**
     * javaClass.simpleName is the concrete subclass name, e.g. "RewardAdManager", so each
     * placement loads under its own unit id.
     */
    val appLovinHandler = MaxAdProvider(javaClass.simpleName)
    val adxHandler = AdxAdapter(javaClass.simpleName)
    val adsHandler = AdsAdapter(javaClass.simpleName)

    /**
     * Priority (AdPriorityMapper.toPriority) of the platform whose ad was shown last; -1 before
     * any.
     */
    var shownPriority: Int = -1

    /**
     * Called by the slot callbacks after each load result, success or not.
     */
    open fun onSlotReady(slotId: Int) {}

    fun slotFor(id: Int): AdSlot? = when (id) {
        2 -> appLovinHandler
        3 -> adxHandler
        5 -> adsHandler
        else -> null
    }

    fun markShown(priority: Int) {
        shownPriority = priority
    }

    fun load(context: Context) {
        for (id in AdSettings2.adSlotIds) {
            // Ids other than 2, 3 and 5 have no adapter and are skipped. A format outside 1 to 4
            // caches nothing.
            val slot = slotFor(id) ?: continue
            when (format) {
                1 -> slot.cacheOpen(context, OpenSlotCallback(this, id))
                2 -> slot.cacheNative(context, NativeSlotCallback(this, id))
                // Rewarded loads need an Activity.
                3 -> if (context is Activity) slot.cacheReward(context, RewardSlotCallback(this, id))
                4 -> slot.cacheInterstitial(context, InterSlotCallback(this, id))
            }
        }
    }
}
