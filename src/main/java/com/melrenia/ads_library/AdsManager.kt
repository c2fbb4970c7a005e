/*
 * Process-wide singleton that gathers the ad library's startup data: user agent, advertising id
 * with ANDROID_ID as a fallback, and a remote config giving IP, country, region and the ad
 * endpoint. init seeds the endpoint and country from SpUtil, then fetches on a main-dispatcher
 * coroutine. Callers that arrive during a fetch are queued and all receive the same result.
 * Success sets hasInit so later calls answer true at once, while failure lets the next init retry.
 */
package com.melrenia.ads_library

import android.content.Context
import android.provider.Settings
import android.webkit.WebView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.melrenia.ads_library.net.ConfigRequest
import com.melrenia.ads_library.util.SpUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdsManager {
    private var context: Context? = null
    var hasInit = false

    private var initing: Boolean = false
    /**
     * Cleared after each run, so each queued callback fires only once.
     */
    private val callbacks = ArrayList<(Boolean) -> Unit>()

    var ifa: String? = null

    var country: String? = null
    var region: String? = null
    var ip: String? = null
    var adsUrl: String? = null // 广告服务的地址
    var ua: String? = null

    private val scope = CoroutineScope(Dispatchers.Main)

    private fun callbackInit(result: Boolean){
        callbacks.forEach {
            it(result)
        }
        callbacks.clear()
    }

    private suspend fun initConfig(): Boolean{
        val bean = withContext(Dispatchers.IO){
            context?.let {
                ConfigRequest().getConfig(it)
            }
        } ?: return false
        ip = bean.data?.ip
        country = bean.data?.country
        region = bean.data?.region
        adsUrl = bean.data?.ads_endpoint

        val url = adsUrl
        // An empty endpoint counts as failure and nothing is saved to SpUtil, so the stored values
        // stay as they were.
        if(url.isNullOrEmpty()){
            return false
        }
        val ct = context
        if(ct != null){
            SpUtil.setAdsUrl(ct, url)
            SpUtil.setCountry(ct, country)
        }
        return true
    }

    private suspend fun initIfa(context: Context){
        val ifa = withContext(Dispatchers.IO) {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } catch (e: Exception) {
                null
            }
        }
        this.ifa = if(ifa.isNullOrEmpty()){
            // 如果获取失败，则使用Android ID
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }else ifa
    }

    fun init(context: Context, onInit: ((Boolean) -> Unit)? = null){
        // Only the application context is kept, so the singleton never holds on to an Activity.
        this.context = context.applicationContext
        if(hasInit){
            onInit?.invoke(true)
            return
        }
        if(initing){
            if(onInit != null){
                callbacks.add(onInit)
            }
            return
        }
        adsUrl = SpUtil.getAdsUrl(context)
        country = SpUtil.getCountry(context)
        if(onInit != null){
            callbacks.add(onInit)
        }
        initing = true
        try{
            // If creating the WebView throws, ua keeps its previous value.
            ua = WebView(context.applicationContext).settings.userAgentString
        }catch (_: Exception){}

        scope.launch {
            initIfa(context)
            // ifa is resolved before the config request, so both are finished before any callback
            // fires.
            hasInit = initConfig()
            initing = false
            callbackInit(hasInit)
        }
    }

    companion object {
        @JvmStatic
        val instance: AdsManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdsManager()
        }
    }
}
