/*
 * Loads one rewarded ad and shows it in AdsRewardActivity, passing that screen's EventBus statuses
 * on to the caller's show callback. load builds an instance, fetches on the IO dispatcher, keeps
 * the first result and reports through the load callback. show registers the instance on EventBus
 * and starts the activity with the ad data, the place id and adId. Statuses 1 to 4 map to display,
 * click, hidden and reward, and status 3 unregisters the instance. adId is a random UUID for each
 * instance, so statuses from other ad screens are dropped.
 */
package com.melrenia.ads_library.ad.reward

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
import java.util.UUID

class AdsRewardAd private constructor(val context: Context) : BaseFullScreenAd() {
    private var showCallback: AdsRewardAdShowCallback? = null
    /**
     * Main-dispatcher scope, so the load callbacks run on the main thread after the IO fetch
     * returns.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var adId = UUID.randomUUID().toString()
    private var adData: AdsResultData? = null
    private var callback: AdsRewardAdLoadCallback? = null

    private fun loadAd() {
        scope.launch {
            val result =
                withContext(Dispatchers.IO) {
                    AdRequest().getAds(context, 1)
                }
            val ad =
                result?.data?.takeIf { it.isNotEmpty() }?.get(0)
            if (ad == null) {
                callback?.onAdFailedToLoad()
                return@launch
            }
            adData = ad
            callback?.onAdLoaded(this@AdsRewardAd)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetAdStatus(event: AdEvent) {
        // The screen tags its statuses with adId; the click comes from the ad's view model, which
        // tags it with the place id.
        if (event.adId != adId && !(event.adStatu == 2 && event.adId == adPlaceId)) return
        when (event.adStatu) {
            1 -> {
                showCallback?.onAdDisplay()
            }
            2 -> {
                showCallback?.onClick()
            }
            3 -> {
                showCallback?.onHidden()
                // Unregistering on close stops this instance from getting further events until the
                // next show registers it again.
                EventBus.getDefault().unregister(this)
            }
            4 -> {
                showCallback?.onReward()
            }
        }
    }

    fun show(activity: Activity, callback: AdsRewardAdShowCallback) {
        // Showing before a successful load reports onAdDisplayFail and starts no activity.
        val ad = adData ?: return callback.onAdDisplayFail()
        showCallback = callback
        // Registered before the activity starts, so status 1 from its onCreate is received; a show
        // before the last one closed is registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        Intent(activity, AdsRewardActivity::class.java).apply {
            putExtra("ad_data", ad)
            putExtra("ad_place_id", adPlaceId)
            putExtra("ad_reward_id", adId)
        }.apply {
            activity.startActivity(this)
        }
    }

    companion object {
        fun load(context: Context, adUnitId: String, callback: AdsRewardAdLoadCallback) {
            // The ad keeps the application context rather than the caller's, so a loaded ad does
            // not hold on to an Activity.
            AdsRewardAd(context.applicationContext).apply {
                adPlaceId = adUnitId
                this.callback = callback
                loadAd()
            }
        }
    }

    interface AdsRewardAdLoadCallback {
        fun onAdLoaded(ad: AdsRewardAd)

        fun onAdFailedToLoad()
    }

    interface AdsRewardAdShowCallback {
        fun onAdDisplay()

        fun onAdDisplayFail()

        fun onClick()

        fun onHidden()

        fun onReward()
    }
}
