/*
 * Connects AdSlot to the house ads library. Each load method starts that library's load with adId,
 * stores the loaded object in the matching AdSlot field and reports true or false to the callback.
 * The present methods show a stored ad and map its display, failure and hide events onto the
 * caller's callback. Clicks are not forwarded.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.lockui.AdCallback
import com.melrenia.ads_library.AdsSize
import com.melrenia.ads_library.ad.banner.AdsBannerView
import com.melrenia.ads_library.ad.instl.AdsInstlAd
import com.melrenia.ads_library.ad.open.AdsOpenAd
import com.melrenia.ads_library.ad.reward.AdsRewardAd

/**
 * Slot 5: the house ads of com.melrenia.ads_library, laid out as AdxAdapter.
 */
class AdsAdapter(adId: String) : AdSlot(adId) {

    // 1 loads a small banner, any other value a medium one
    var adType = 2

    override fun loadInterstitial(context: Context, callback: (Boolean) -> Unit) {
        AdsInstlAd.load(context, adId, object : AdsInstlAd.AdsInstlAdLoadCallback {
            override fun onAdLoaded(ad: AdsInstlAd) {
                // The ad is stored before the callback runs, so a caller reacting to true already
                // finds interstitialAd set. On failure the previous value is left as it was.
                interstitialAd = ad
                callback.invoke(true)
            }

            override fun onAdFailedToLoad() {
                callback.invoke(false)
            }
        })
    }

    override fun loadNative(context: Context, callback: (Boolean) -> Unit) {
        // A fresh banner view is built for each load. It becomes nativeAd only after the load
        // succeeds, so a failed banner is simply dropped.
        val banner = AdsBannerView(context)
        banner.setAdSize(if (adType == 1) AdsSize.SIZE_SMALL else AdsSize.SIZE_MEDIUM)
        banner.loadAd(adId, object : AdsBannerView.OnAdLoadListener {
            override fun onAdLoadSuccess() {
                nativeAd = banner
                callback.invoke(true)
            }

            override fun onAdLoadFail() {
                callback.invoke(false)
            }
        })
    }

    override fun loadOpenAd(context: Context, callback: (Boolean) -> Unit) {
        AdsOpenAd.load(context, adId, object : AdsOpenAd.AdsOpenAdLoadCallback {
            override fun onAdLoaded(ad: AdsOpenAd?) {
                // The library may pass null here: openAd is overwritten even then and the callback
                // gets false, e.g. null leaves openAd = null and calls callback(false).
                openAd = ad
                callback.invoke(ad != null)
            }

            override fun onAdFailedToLoad() {
                callback.invoke(false)
            }
        })
    }

    override fun loadReward(activity: Activity, callback: RewardLoadCallback) {
        AdsRewardAd.load(activity, adId, object : AdsRewardAd.AdsRewardAdLoadCallback {
            override fun onAdLoaded(ad: AdsRewardAd) {
                rewardAd = ad
                callback.invoke(true)
            }

            override fun onAdFailedToLoad() {
                callback.invoke(false)
            }
        })
    }

    override fun presentInterstitial(activity: Activity, ad: Any?, callback: AdShowCallback?): Boolean {
        // Returns true as soon as show has been called, before any display event; the real outcome
        // arrives only through callback. A null or wrongly typed ad makes the cast throw, which is
        // caught and returned as false.
        return try {
            (ad as AdsInstlAd).show(activity, object : AdsInstlAd.AdsInstlAdShowCallback {
                override fun onAdDisplay() {
                    callback?.onAdShown()
                }

                override fun onAdDisplayFail() {
                    callback?.onAdShowFailed()
                }

                override fun onClick() {}

                override fun onAdHidden() {
                    callback?.onHidden()
                }
            })
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun presentOpenAd(activity: Activity?, ad: Any?, callback: AdCallback?): Boolean {
        return try {
            (ad as AdsOpenAd).show(activity!!, object : AdsOpenAd.AdsOpenAdShowCallback {
                override fun onAdDisplay() {
                    callback?.onAdShown()
                }

                override fun onAdDisplayFail() {
                    callback?.onAdShowFailed()
                }

                override fun onAdHidden() {
                    callback?.onHidden()
                }

                override fun onClick() {}
            })
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Loading is gated by the remote "ads_close" flag.
     */
    override fun isClosed(): Boolean {
        return AdSettings2.adsClosed
    }
}
