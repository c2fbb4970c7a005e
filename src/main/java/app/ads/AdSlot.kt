/*
 * Holds one ad source's cached interstitial, reward, open and native ads and loads them through
 * abstract per-source hooks. Each cache method first refuses, or answers true from cache.
 * Otherwise it posts a 3 s timeout on the slot's own main-thread handler, sets loading and starts
 * the load. The matching load callback then clears loading and that handler's pending posts. Show
 * and take methods hand out a cached ad once and clear it.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import app.lockui.AdCallback
import app.permission.ActionRunnable

abstract class AdSlot(var adId: String) {

    /**
     * Cached ads are held as untyped objects; null means nothing is cached, and a non-null value
     * makes the matching cache method answer true without loading.
     */
    var interstitialAd: Any? = null
    var rewardAd: Any? = null
    var openAd: Any? = null
    var nativeAd: Any? = null

    /**
     * One flag is shared by all four ad kinds, so a pending load of any kind refuses cache
     * requests for the others.
     */
    var loading: Boolean = false

    /**
     * Each slot has its own handler, so removeCallbacksAndMessages(null) in the load callbacks
     * cancels only this slot's timeouts.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    abstract fun isClosed(): Boolean

    abstract fun loadInterstitial(context: Context, callback: (Boolean) -> Unit)
    abstract fun presentInterstitial(activity: Activity, ad: Any?, callback: AdShowCallback?): Boolean

    abstract fun loadReward(activity: Activity, callback: RewardLoadCallback)
    abstract fun loadOpenAd(context: Context, callback: (Boolean) -> Unit)
    abstract fun presentOpenAd(activity: Activity?, ad: Any?, callback: AdCallback?): Boolean

    abstract fun loadNative(context: Context, callback: (Boolean) -> Unit)

    // The string statements below are log text that is built but not written out.

    fun showInterstitial(activity: Activity, callback: AdShowCallback?): Boolean {
        val ad = interstitialAd ?: return false
        val shown = presentInterstitial(activity, ad, callback)
        // The reference is cleared whether or not the present succeeded, so one cached ad is
        // offered at most once.
        interstitialAd = null
        if (shown) {
            "--- inter $adId show succ"
            System.currentTimeMillis()
        } else {
            "--- inter $adId show fail"
        }
        return shown
    }

    fun cacheReward(activity: Activity, callback: RewardSlotCallback) {
        "--- reward $adId start cache"
        if (isClosed()) {
            callback.invoke(false)
            return
        }
        if (adId.isEmpty()) {
            callback.invoke(false)
            return
        }
        if (loading) {
            "--- reward $adId is loading"
            callback.invoke(false)
            return
        }
        if (rewardAd != null) {
            callback.invoke(true)
            "--- reward $adId has cached already !"
            return
        }
        // The timeout only answers false and leaves loading set. If the load answers at 1200 ms,
        // its callback removes this post. Otherwise the caller hears false at 3000 ms and hears
        // again when the load ends.
        mainHandler.postDelayed({ callback.invoke(false) }, 3000L)
        loading = true
        loadReward(activity, RewardLoadCallback(this, callback))
    }

    /**
     * The guards of cacheReward, in its order, for the other three caches: true when the request
     * was answered (refused, or already cached) without a load.
     */
    private fun answeredWithoutLoad(cached: Any?, callback: (Boolean) -> Unit): Boolean {
        when {
            isClosed() || adId.isEmpty() || loading -> callback.invoke(false)
            cached != null -> callback.invoke(true)
            else -> return false
        }
        return true
    }

    fun cacheInterstitial(context: Context, callback: InterSlotCallback) {
        if (answeredWithoutLoad(interstitialAd, callback)) return
        mainHandler.postDelayed({ callback.invoke(false) }, 3000L)
        loading = true
        loadInterstitial(context, InterLoadCallback(this, callback))
    }

    fun cacheNative(context: Context, callback: NativeSlotCallback) {
        if (answeredWithoutLoad(nativeAd, callback)) return
        mainHandler.postDelayed({ callback.invoke(false) }, 3000L)
        loading = true
        loadNative(context, NativeLoadCallback(this, callback))
    }

    fun cacheOpen(context: Context, callback: OpenSlotCallback) {
        if (answeredWithoutLoad(openAd, callback)) return
        // The open timeout also clears loading (ActionRunnable type 1).
        mainHandler.postDelayed(ActionRunnable(1, this, callback), 3000L)
        loading = true
        loadOpenAd(context, OpenLoadCallback(this, callback))
    }

    fun showOpenAd(activity: Activity?, callback: AdCallback?): Boolean {
        val ad = openAd ?: return false
        val shown = presentOpenAd(activity, ad, callback)
        openAd = null
        if (shown) {
            "--- open $adId show succ"
        } else {
            "--- open $adId show fail"
        }
        return shown
    }

    open fun takeNativeView(): View? {
        val ad = nativeAd ?: return null
        return try {
            // A failed cast lands in the catch and leaves nativeAd cached for a later call.
            val view = ad as View
            nativeAd = null
            "--- native $adId view show succ"
            view
        } catch (e: Exception) {
            "--- native $adId view show fail: cast fail"
            null
        }
    }
}
