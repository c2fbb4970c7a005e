/*
 * Reads the config server's address from the manifest meta-data and adds the package, the version
 * and AdsManager's ifa as query parameters. The answer is fetched through the shared HttpClient
 * and parsed with Gson into ConfigBean. Every failure, from an unset address to a bad status or an
 * unreadable body, is logged through MyLog and gives null.
 */
package com.melrenia.ads_library.net

import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.melrenia.ads_library.AdsManager
import com.melrenia.ads_library.model.ConfigBean
import com.melrenia.ads_library.util.CommonUtil
import com.melrenia.ads_library.util.MyLog
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * Asks the config server, whose address is the app's manifest meta-data CONFIG_URL_KEY, where
 * this device is and which ads endpoint serves this app.
 */
class ConfigRequest {

    /**
     * Blocking (called on the IO dispatcher); null when the address is not set, the request fails
     * or the answer can't be read.
     */
    fun getConfig(context: Context): ConfigBean? {
        val base = configUrl(context)
        // A missing or malformed address makes toHttpUrlOrNull return null, and that null carries
        // through the whole chain.
        val url = base?.toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("pkg", context.packageName)
            ?.addQueryParameter("version", CommonUtil.versionName(context) ?: "")
            ?.addQueryParameter("ifa", AdsManager.instance.ifa ?: "")
            ?.build()
        if (url == null) {
            MyLog.e("getConfig: no config server address ($base)")
            return null
        }
        // The User-Agent header is added only when AdsManager has one.
        val request = Request.Builder().url(url).apply {
            AdsManager.instance.ua?.let { header("User-Agent", it) }
        }.build()
        return try {
            HttpClient.client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    MyLog.e("getConfig: http ${response.code}, have you registered your pkg name on the server?")
                    // This return leaves getConfig itself because use is inline, and use still
                    // closes the response before the function returns.
                    return null
                }
                // A null or empty body makes Gson return null, while malformed JSON throws and is
                // caught below.
                Gson().fromJson(response.body?.string(), ConfigBean::class.java)
            }
        } catch (e: Exception) {
            MyLog.e("getConfig fail: ${e.message}")
            null
        }
    }

    private fun configUrl(context: Context): String? {
        return try {
            // GET_META_DATA is needed for metaData to be filled. metaData is null when the
            // manifest declares no meta-data, and a missing key also gives null.
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(CONFIG_URL_KEY)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    companion object {
        // the same setting as the bidding library's (com.melrenia.rtb.net.ConfigRequest)
        const val CONFIG_URL_KEY = "com.melrenia.rtb.CONFIG_URL"
    }
}
