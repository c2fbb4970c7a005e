/*
 * Loads a rewarded video ad: load asks AdRequestUtil for a bid, and the callback either receives a
 * RewardAd wrapping the result or is told the load failed.
 */
package com.melrenia.rtb.ad.reward

import android.content.Context
import com.melrenia.rtb.ad.req.AdRequestUtil
import com.melrenia.rtb.ad.req.AdResult

/**
 * A rewarded video: load bids for a VAST video.
 */
class RewardAd private constructor(internal val adResult: AdResult) {

    interface RewardAdLoadCallback {
        fun onAdFailedToLoad()

        fun onAdLoaded(ad: RewardAd)
    }

    companion object {
        fun load(context: Context, adUnitId: String, callback: RewardAdLoadCallback) {
            AdRequestUtil().requestReward(context.applicationContext, adUnitId) { result ->
                if (result.success) {
                    // Only a successful result is wrapped, so every RewardAd holds a result whose
                    // success is true.
                    callback.onAdLoaded(RewardAd(result))
                } else {
                    callback.onAdFailedToLoad()
                }
            }
        }
    }
}
