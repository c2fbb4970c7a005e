/*
 * Builds a GET for the ads endpoint, taken from AdsManager's adsUrl or, failing that, from the one
 * saved through SpUtil. The query carries the app's package and version, the requested count and
 * the device facts held by AdsManager. The request goes through the shared HttpClient, and the
 * JSON answer is parsed into AdsResultBean with Gson. Every failure is logged through MyLog and
 * becomes null.
 */
package com.melrenia.ads_library.net

import android.content.Context
import com.google.gson.Gson
import com.melrenia.ads_library.AdsManager
import com.melrenia.ads_library.model.AdsResultBean
import com.melrenia.ads_library.util.CommonUtil
import com.melrenia.ads_library.util.MyLog
import com.melrenia.ads_library.util.SpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * Asks the ads endpoint (the config's ads_endpoint) for ads for this app and device.
 */
class AdRequest {

    /**
     * count ads at most; null when init has found no endpoint, the request fails or the answer
     * can't be read. The request runs on the IO dispatcher whatever the caller's thread.
     */
    suspend fun getAds(context: Context, count: Int): AdsResultBean? = withContext(Dispatchers.IO) {
        val manager = AdsManager.instance
        // The in-memory endpoint wins, and the saved one is used only when adsUrl is null.
        val endpoint = manager.adsUrl ?: SpUtil.getAdsUrl(context)
        // toHttpUrlOrNull gives null for a missing or malformed endpoint, which nulls the whole
        // chain. Missing device facts go in as empty strings, so all seven parameters are always
        // sent.
        val url = endpoint?.toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("pkg", context.packageName)
            ?.addQueryParameter("version", CommonUtil.versionName(context) ?: "")
            ?.addQueryParameter("count", count.toString())
            ?.addQueryParameter("ifa", manager.ifa ?: "")
            ?.addQueryParameter("ip", manager.ip ?: "")
            ?.addQueryParameter("country", manager.country ?: "")
            ?.addQueryParameter("region", manager.region ?: "")
            ?.build()
        if (url == null) {
            MyLog.e("getAds: no ads endpoint ($endpoint)")
            return@withContext null
        }
        // The User-Agent header is set only when AdsManager has one. Otherwise OkHttp's default is
        // sent.
        val request = Request.Builder().url(url).apply {
            manager.ua?.let { header("User-Agent", it) }
        }.build()
        try {
            // execute blocks the thread, which is acceptable on the IO dispatcher, and use closes
            // the response on every path.
            HttpClient.client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    MyLog.e("getAds: http ${response.code}")
                    return@use null
                }
                // A null or empty body makes Gson return null, while malformed JSON throws and is
                // caught below.
                Gson().fromJson(response.body?.string(), AdsResultBean::class.java)
            }
        } catch (e: Exception) {
            MyLog.e("getAds fail: ${e.message}")
            null
        }
    }
}
