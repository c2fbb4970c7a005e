/*
 * Connects one ad unit ID to the RTB SDK through the app's AdSlot contract. It loads interstitial,
 * banner-backed native and rewarded ads, and open ads are always reported as unavailable. Each
 * load records the application context and the requested type. A later AdxReqEvent on the EventBus
 * then makes onAdReqTimer repeat that same kind of load on the main thread. Loaded ads go into the
 * slot's interstitialAd, nativeAd or rewardAd fields, and presentInterstitial shows an
 * interstitial passed back to it.
 */
package adx.ads

import android.app.Activity
import android.content.Context
import app.ads.AdSettings2
import app.ads.AdShowCallback
import app.ads.AdSlot
import app.lockui.AdCallback
import com.melrenia.rtb.ad.AdFullScreenCallback
import com.melrenia.rtb.ad.banner.BannerView
import com.melrenia.rtb.ad.instl.InstlAd
import com.melrenia.rtb.ad.reward.RewardAd
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdxAdapter(adId: String) : AdSlot(adId) {

    private val bannerType = 1
    private val interstitialType = 2
    private val rewardType = 3
    private val fallbackType = 4
    /**
     * Holds one of the type constants above; 0 means nothing was requested yet, so timer events do
     * nothing.
     */
    private var adType = 0

    /**
     * Set by each load except loadOpenAd; while it is null, onAdReqTimer skips the reload.
     */
    private var appContext: Context? = null

    init {
        // Listen for ADX request timer events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun loadInterstitial(context: Context, callback: (Boolean) -> Unit) {
        appContext = context.applicationContext
        adType = interstitialType

        InstlAd.load(context, this.adId, object : InstlAd.InstlAdLoadCallback {
            override fun onAdFailedToLoad() {
                callback.invoke(false)
            }

            override fun onAdLoaded(ad: InstlAd) {
                // The ad is stored before the callback runs, so the caller can read interstitialAd
                // from inside it.
                interstitialAd = ad
                callback.invoke(true)
            }

        })
        return
    }

    override fun loadNative(context: Context, callback: (Boolean) -> Unit) {
        appContext = context.applicationContext
        adType = bannerType
        // Each request builds a new BannerView, and only a successful one replaces nativeAd.
        var native = BannerView(context)

        native.loadAd(adId, object : BannerView.OnAdLoadListener {
            override fun onAdLoadFail() {
                callback.invoke(false)
            }

            override fun onAdLoadSuccess() {
                nativeAd = native
                callback.invoke(true)
            }
        })
    }

    override fun loadOpenAd(context: Context, callback: (Boolean) -> Unit) {
        // Fails at once and records neither context nor type for timer reloads.
        callback.invoke(false)
    }

    override fun loadReward(activity: Activity, callback: app.ads.RewardLoadCallback) {
        appContext = activity.applicationContext
        adType = rewardType
        // On success the adapter-side RewardLoadCallback stores the ad in rewardAd.
        RewardAd.load(activity.applicationContext, this.adId, RewardLoadCallback(callback, this))
        return
    }

    override fun presentInterstitial(activity: Activity, ad: Any?, callback: AdShowCallback?): Boolean {
        return try {
            (ad as InstlAd).show(activity, object : AdFullScreenCallback {
                override fun onAdDisplay() {
                    callback?.onAdShown()
                }

                override fun onAdDisplayFail() {
                    callback?.onAdShowFailed()
                }

                override fun onAdHidden() {
                    callback?.onHidden()
                }

                override fun onClick() {

                }

                override fun onReward() {

                }

            });
            // True only means show was called; display success or failure arrives later through
            // the callbacks.
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun presentOpenAd(activity: Activity?, ad: Any?, callback: AdCallback?): Boolean {
        callback?.onAdShowFailed()
        return false
    }

    override fun isClosed(): Boolean {
        return AdSettings2.adxClosed
    }

    // Reloads the last requested ad type when the request timer fires
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdReqTimer(event: AdxReqEvent) {
        appContext?.let {
            if (adType == bannerType) {
                // Reload results are discarded by the empty callbacks, but the loaded ads still
                // land in the slot fields.
                loadNative(it) { }
            } else if (adType == interstitialType) {
                loadInterstitial(it) { }
            } else if (adType == rewardType) {
                // Calls RewardAd.load directly because loadReward takes an Activity and only a
                // Context is held here.
                RewardAd.load(it.applicationContext, this.adId, RewardLoadCallback({}, this))
            } else if (adType == fallbackType) {
                loadOpenAd(it) { }
            }
        }
    }

}
