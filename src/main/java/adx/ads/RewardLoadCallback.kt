/*
 * Turns RewardAd's load result into a Boolean callback. A loaded ad is stored in the adapter's
 * rewardAd before true is reported, and failures report false.
 */
package adx.ads

import com.melrenia.rtb.ad.reward.RewardAd

class RewardLoadCallback(private val loadCallback : (Boolean) -> Unit, private val adapter : AdxAdapter) : RewardAd.RewardAdLoadCallback {
    override fun onAdFailedToLoad() {
        loadCallback.invoke(false)
    }

    override fun onAdLoaded(ad: RewardAd) {
        adapter.rewardAd = ad
        loadCallback.invoke(true)
    }
}
