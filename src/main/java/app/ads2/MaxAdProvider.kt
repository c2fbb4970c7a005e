/*
 * Loads and shows MAX SDK ads for one ad unit: interstitial, app-open, rewarded, and a slot that
 * holds either a 50dp banner view or a native ad depending on adType. Each load method registers a
 * listener and starts the load. On success the listener stores the ad in an inherited field and
 * then reports true to the caller's callback; on failure it reports false. Showing is a separate
 * later step: the present methods take the stored ad, attach a revenue listener and keep the
 * caller's show callback in a field, so that the SDK listener can forward display and hide events
 * to it. A loaded native ad's loader waits as pending and becomes the active loader only when
 * takeNativeView is called.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.core.state.OpenAdRevenueListener
import androidx.constraintlayout.core.state.InterstitialRevenueListener
import androidx.constraintlayout.core.state.NativeRevenueListener

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.melrenia.rtb.util.DpUtil

import app.ads.AdSettings2
import app.ads.AdShowCallback
import app.ads.AdSlot
import app.ads.RewardLoadCallback
import app.lockui.AdCallback

class MaxAdProvider(adId: String) : AdSlot(adId) {

    // 1 loads a banner view, any other value a native ad
    var adType = 2
    /**
     * Banner view, created on the first banner load and reused by every later banner load.
     */
    var adView: MaxAdView? = null
    /**
     * Loader of the native ad last handed out by takeNativeView; it is destroyed when a pending
     * loader replaces it.
     */
    var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Loader of the latest loaded native ad not yet taken; a newer successful load destroys it
     * first, so at most one loader waits here.
     */
    var pendingNativeAdLoader: MaxNativeAdLoader? = null

    /**
     * Set by presentInterstitial and cleared when the ad fails to display or is hidden, so the
     * events of one showing go to one caller.
     */
    var interstitialCallback: AdShowCallback? = null
    /**
     * Set by presentOpenAd and cleared only when the ad is hidden.
     */
    var appOpenCallback: AdShowCallback? = null

    override fun loadInterstitial(context: Context, callback: (Boolean) -> Unit) {
        // An interstitial needs an Activity: a context that fails the cast reports false at once
        // and nothing is loaded.
        try {
            val activity = context as Activity
        } catch (e: java.lang.Exception) {
            callback.invoke(false)
            Log.e("apps_ad", "--- applovin max inter ad need context is Activity!!! ")
            return
        }

        val interAd = MaxInterstitialAd(adId, context as Activity)
        interAd.setListener(object : MaxAdListener {

            override fun onAdLoaded(ad: MaxAd?) {
                // The ad is stored before success is reported, so interstitialAd already holds it
                // when the callback runs.
                interstitialAd = interAd
                callback.invoke(true)
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                callback.invoke(false)
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                interstitialCallback?.onAdShown()
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                interstitialCallback?.onAdShowFailed()
                interstitialCallback = null
            }

            override fun onAdHidden(ad: MaxAd?) {
                interstitialCallback?.onHidden()
                interstitialCallback = null
            }

            override fun onAdClicked(ad: MaxAd?) {}
        })
        interAd.loadAd()
    }

    override fun loadNative(context: Context, callback: (Boolean) -> Unit) {
        if (adType == 1) {
            // The view is reused, and setListener below replaces the earlier listener, so only the
            // latest call's callback hears the result.
            if (adView == null) {
                adView = MaxAdView(adId, context.applicationContext)
            }
            adView?.setListener(object : MaxAdViewAdListener {
                override fun onAdExpanded(ad: MaxAd?) {}

                override fun onAdCollapsed(ad: MaxAd?) {}

                override fun onAdLoaded(ad: MaxAd?) {
                    // In banner mode nativeAd holds the banner view itself.
                    nativeAd = adView
                    callback.invoke(true)
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    callback.invoke(false)
                }

                override fun onAdDisplayed(ad: MaxAd?) {}

                override fun onAdClicked(ad: MaxAd?) {}

                override fun onAdHidden(ad: MaxAd?) {}

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {}
            })

            // The fixed banner height of 50dp is converted to pixels for this context's density.
            val height: Int = DpUtil.dp2px(context, 50)

            // A failure while setting layout params is only printed; the banner still gets its
            // background and still loads.
            try {
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height)
                lp.gravity = Gravity.CENTER
                adView?.layoutParams = lp
            } catch (e: Exception) {
                e.printStackTrace()
            }
            adView?.setBackgroundColor(Color.WHITE)
            adView?.loadAd()

        } else {
            // Each call creates a fresh loader, and the loader is kept only once its ad has
            // loaded.
            val loader = MaxNativeAdLoader(adId, context.applicationContext)
            loader.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(nativeView: MaxNativeAdView?, ad: MaxAd) {
                    // Example: loader B is pending and loader C finishes before takeNativeView is
                    // called, so B is destroyed and C waits in its place.
                    pendingNativeAdLoader?.destroy()
                    pendingNativeAdLoader = loader
                    nativeAd = nativeView
                    callback.invoke(true)
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    callback.invoke(false)
                }

                override fun onNativeAdClicked(ad: MaxAd) { }
            })
            loader.loadAd()
        }
    }

    override fun loadOpenAd(context: Context, callback: (Boolean) -> Unit) {
        // Unlike interstitials, app-open ads load with the application context, so any context
        // type works.
        val openAppAd = MaxAppOpenAd(adId, context.applicationContext)
        openAppAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                openAd = openAppAd
                callback.invoke(true)
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                callback.invoke(false)
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                appOpenCallback?.onAdShown()
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                appOpenCallback?.onAdShowFailed()
            }

            override fun onAdHidden(ad: MaxAd?) {
                appOpenCallback?.onHidden()
                appOpenCallback = null
            }

            override fun onAdClicked(ad: MaxAd?) {}
        })
        openAppAd.loadAd()
    }

    override fun loadReward(activity: Activity, callback: RewardLoadCallback) {
        // The listener is set again on each load, so only this call's callback receives the
        // result.
        val rewardedAd = MaxRewardedAd.getInstance(adId, activity)
        rewardedAd.setListener(RewardedAdListener(this, rewardedAd, callback))
        rewardedAd.loadAd()
    }

    override fun presentInterstitial(activity: Activity, ad: Any?, callback: AdShowCallback?): Boolean {
        try {
            (ad as MaxInterstitialAd).setRevenueListener(InterstitialRevenueListener(1))
            interstitialCallback = callback
            ad.showAd()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    override fun presentOpenAd(activity: Activity?, ad: Any?, callback: AdCallback?): Boolean {
        try {
            // Returns false when the ad is not ready or is not a MaxAppOpenAd, and in either case
            // no callback is stored.
            if ((ad as MaxAppOpenAd).isReady){
                ad.setRevenueListener(OpenAdRevenueListener(1))
                appOpenCallback = callback
                ad.showAd()
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun takeNativeView(): View? {
        // With no newer ad loaded, the loader of the ad on screen stays.
        if (pendingNativeAdLoader != null) {
            nativeAdLoader?.destroy()
            nativeAdLoader = pendingNativeAdLoader
            pendingNativeAdLoader = null
            nativeAdLoader?.setRevenueListener(NativeRevenueListener(2))
        }
        val view = super.takeNativeView()
        if (view != null) {
            try {
                // Only banner views get a revenue listener here; an error while setting it is
                // ignored and the view is still returned.
                if (view is MaxAdView) {
                    view.setRevenueListener(NativeRevenueListener(0))
                }
            } catch (e: Exception) {
            }
        }
        return view
    }

    override fun isClosed(): Boolean {
        // The value comes from shared settings, so every MaxAdProvider instance gives the same
        // answer.
        return AdSettings2.applovinClosed
    }
}
