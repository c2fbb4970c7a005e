/*
 * Loads one open ad through AdRequest and shows it in AdsOpenActivity. load builds an instance on
 * the application context, fetches on the IO dispatcher and reports through the load callback on
 * the main thread. show must come after a successful load: it keeps the show callback, registers
 * the instance on EventBus and starts the activity with the ad and place id as extras. The
 * activity's status events come back to onOpenEvent, which maps them to show callbacks and
 * unregisters on close.
 */
package com.melrenia.ads_library.ad.open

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

class AdsOpenAd private constructor(val context: Context) : BaseFullScreenAd() {

    private var adData: AdsResultData? = null
    private var callback: AdsOpenAdLoadCallback? = null
    private var showCallback: AdsOpenAdShowCallback? = null
    /**
     * Main dispatcher, so the load callbacks run on the main thread once the IO fetch returns.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    interface AdsOpenAdLoadCallback {
        fun onAdLoaded(ad: AdsOpenAd?)
        fun onAdFailedToLoad()
    }

    private fun loadAd() {
        scope.launch {
            val rsp = withContext(Dispatchers.IO) {
                return@withContext AdRequest().getAds(context, 1)
            }
            if (rsp == null) {
                callback?.onAdFailedToLoad()
                return@launch
            }
            // A null or empty list counts as a failure, just like a null response. With three
            // results, only index 0 is kept.
            val ad = rsp.data?.takeIf { it.isNotEmpty() }?.get(0)
            if (ad == null) {
                callback?.onAdFailedToLoad()
                return@launch
            }
            adData = ad
            callback?.onAdLoaded(this@AdsOpenAd)
        }
    }

    interface AdsOpenAdShowCallback {

        fun onAdDisplay()

        fun onAdDisplayFail()

        fun onAdHidden()

        fun onClick()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenEvent(event: AdEvent) {
        // Status 1 means display, 2 means click and 3 means hidden; any other value is ignored.
        when (event.adStatu) {
            1 -> showCallback?.onAdDisplay()
            2 -> showCallback?.onClick()
            3 -> {
                showCallback?.onAdHidden()
                // Unregistering on close stops later status events from reaching this instance.
                EventBus.getDefault().unregister(this)
            }
        }
    }


    fun show(activity: Activity, showCallback: AdsOpenAdShowCallback? = null) {
        // Calling show before onAdLoaded fires fails at once, and no activity is started.
        if (adData == null) {
            showCallback?.onAdDisplayFail()
            return
        }
        this.showCallback = showCallback
        EventBus.getDefault().register(this@AdsOpenAd)
        val intent = Intent(activity, AdsOpenActivity::class.java)
        intent.putExtra("ad_data", adData)
        intent.putExtra("ad_place_id", adPlaceId)
        activity.startActivity(intent)
    }

    companion object {
        fun load(context: Context, adUnitId: String, callback: AdsOpenAdLoadCallback) {
            // The application context keeps the ad from holding the caller's activity while the
            // request runs.
            val ad = AdsOpenAd(context.applicationContext)
            ad.adPlaceId = adUnitId
            ad.callback = callback
            ad.loadAd()
        }
    }

}
