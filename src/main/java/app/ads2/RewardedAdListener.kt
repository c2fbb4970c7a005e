/*
 * Passes the load result of one rewarded ad to its provider and to the caller. A successful load
 * stores the ad in the provider's rewardAd field and then reports true; a failed load reports
 * false. Display, hide, click, reward and video events are received but do nothing.
 */
package app.ads2

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

import app.ads.RewardLoadCallback

class RewardedAdListener(val adProvider: MaxAdProvider, val rewardedAd: MaxRewardedAd, val rewardedCallback: RewardLoadCallback): MaxRewardedAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
        adProvider.rewardAd = rewardedAd
        rewardedCallback.invoke(true)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
    }

    override fun onAdHidden(maxAd: MaxAd) {
    }

    override fun onAdClicked(maxAd: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        rewardedCallback.invoke(false)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
    }

    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {}

    override fun onRewardedVideoCompleted(ad: MaxAd?) {}
}
