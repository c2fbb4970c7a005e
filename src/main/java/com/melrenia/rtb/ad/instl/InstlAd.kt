/*
 * load sends the interstitial request with the application context and hands the callback a new
 * InstlAd holding the result, or reports failure. show puts the ad in the static showing map under
 * a fresh key and starts InstlActivity with that key. The activity reads the ad back from the map
 * and removes it when the ad fails or is closed.
 */
package com.melrenia.rtb.ad.instl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.melrenia.rtb.ad.AdFullScreenCallback
import com.melrenia.rtb.ad.req.AdRequestUtil
import com.melrenia.rtb.ad.req.AdResult
import java.util.UUID

/**
 * An interstitial: load bids for video, then native, then banner; show puts the winner up full
 * screen in InstlActivity. One show per load.
 */
class InstlAd private constructor() {

    interface InstlAdLoadCallback {
        fun onAdFailedToLoad()

        fun onAdLoaded(ad: InstlAd)
    }

    internal var adResult: AdResult? = null

    internal var showCallback: AdFullScreenCallback? = null

    companion object {
        /**
         * Ads being shown, by the key their activity gets in its intent.
         */
        internal val showing = HashMap<String, InstlAd>()

        fun load(context: Context, adUnitId: String, callback: InstlAdLoadCallback) {
            // The application context is passed, so the request holds no activity.
            AdRequestUtil().requestInstl(context.applicationContext, adUnitId) { result ->
                if (result.success) {
                    val ad = InstlAd()
                    ad.adResult = result
                    callback.onAdLoaded(ad)
                } else {
                    callback.onAdFailedToLoad()
                }
            }
        }
    }

    fun show(activity: Activity, callback: AdFullScreenCallback) {
        // This case happens only for an ad not created by a successful load, because load sets
        // adResult before handing the ad out.
        if (adResult == null) {
            callback.onAdDisplayFail()
            return
        }
        showCallback = callback
        // A random key per show lets several shown ads sit in the map at once without clashing.
        val key = UUID.randomUUID().toString()
        showing[key] = this
        val intent = Intent(activity, InstlActivity::class.java)
        intent.putExtra(InstlActivity.EXTRA_AD_KEY, key)
        activity.startActivity(intent)
    }
}
