/*
 * Format 3 makes AdScheduler.load cache rewarded ads, which it skips unless given an Activity.
 */
package ads

import app.ads.AdScheduler

/**
 * The rewarded placement preloaded on home (3 s load timeout).
 */
class RewardAdManager : AdScheduler(3) {
    companion object {
        var instance: RewardAdManager? = null
    }
}
