/*
 * Loads one interstitial ad and later starts AdsInstlActivity to show it. load creates an instance
 * on the application context, fetches ads on the IO dispatcher and keeps the first result, then
 * reports through the load callback on the main thread. show registers the instance with EventBus
 * and starts the activity with the ad data. The activity's AdEvents are then passed to the show
 * callback until a close event unregisters the instance. Calling show before a load has succeeded
 * reports onAdDisplayFail.
 */
package com.melrenia.ads_library.ad.instl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.melrenia.ads_library.ad.BaseFullScreenAd
import com.melrenia.ads_library.event.AdEvent
import com.melrenia.ads_library.model.AdsResultData
import com.melrenia.ads_library.net.AdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdsInstlAd private constructor(val context: Context): BaseFullScreenAd() {

    private var loadCallback : AdsInstlAdLoadCallback? = null
    private var showCallback : AdsInstlAdShowCallback? = null
    /**
     * Stays null until a load returns a non-empty list, and show checks it to choose between
     * starting the activity and onAdDisplayFail.
     */
    private var adData: AdsResultData? = null
    private val scope = CoroutineScope(Dispatchers.Main)



    interface AdsInstlAdLoadCallback{
        fun onAdLoaded(ad: AdsInstlAd)
        fun onAdFailedToLoad()
    }

    interface AdsInstlAdShowCallback{
        /**
         * The Ad is presenting
         */
        fun onAdDisplay()
        /**
         * The Ad fail to present
         */
        fun onAdDisplayFail()
        fun onClick()
        /**
         * The Ad was hidden
         */
        fun onAdHidden()
    }

    companion object{
        fun load(context: Context, adUnitId: String, callback: AdsInstlAdLoadCallback){
            // The application context keeps the instance from holding an activity, and the caller
            // only gets the ad through onAdLoaded.
            val ad = AdsInstlAd(context.applicationContext)
            ad.adPlaceId = adUnitId
            ad.loadCallback = callback
            ad.loadAd()
        }
    }

    private fun loadAd(){
        scope.launch {
            // Only the request runs on IO, and the code after it, including both callbacks, runs
            // back on Main.
            val resultBean = withContext(Dispatchers.IO) {
                AdRequest().getAds(context, 1)
            }
            if (resultBean == null){
                loadCallback?.onAdFailedToLoad()
                return@launch
            }

            //get data
            val data = resultBean.data
            // A null list and an empty list both give null and a load failure. For example, data =
            // [a, b] keeps a and drops b.
            val firstData = if (data.isNullOrEmpty()) null else data[0]
            if (firstData == null){
                loadCallback?.onAdFailedToLoad()
                return@launch
            }
            adData = firstData
            loadCallback?.onAdLoaded(this@AdsInstlAd)
        }
    }

    /**
     * Receives AdEvent posted by AdsInstlActivity, with 1 for displayed, 2 for clicked and 3 for
     * closed. Events of another ad place are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInstlEvent(event: AdEvent){
        if (event.adId != adPlaceId) return
        when(event.adStatu){
            1 -> {
                showCallback?.onAdDisplay()
            }

            2 -> {
                showCallback?.onClick()
            }

            // Unregistering here means the next show registers again, and statuses other than 1, 2
            // and 3 trigger no callback.
            3 -> {
                showCallback?.onAdHidden()
                EventBus.getDefault().unregister(this)
            }
        }
    }

    fun show(activity: Activity, showCallback: AdsInstlAdShowCallback? = null){
        if (adData == null){
            showCallback?.onAdDisplayFail()
            return
        }

        // Replaces any earlier callback, so later events of this ad go to the newest one.
        this.showCallback = showCallback

        // Registration happens before startActivity so the status 1 event posted from the
        // activity's onCreate is received; a show before the last one closed is registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        val intent = Intent(activity, AdsInstlActivity::class.java)
        intent.putExtra("ad_place_id", adPlaceId)
        // The activity reads this back under the ad_data key, and the null check above ensures a
        // value is sent.
        intent.putExtra("ad_data", adData)
        activity.startActivity(intent)
    }
}
