/*
 * Reads the config server address from the app manifest, adds the package name as query parameter
 * pkg, and issues a blocking GET whose JSON is parsed into ConfigBean.
 */
package com.melrenia.rtb.net

import android.content.Context
import android.content.pm.PackageManager
import com.melrenia.rtb.model.ConfigBean
import com.melrenia.rtb.util.MyLog
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * Fetches this app's config (device ip and location, bid endpoints) from the config server. The
 * server's address is the manifest meta-data CONFIG_URL_KEY; the app is named by its package.
 */
class ConfigRequest {

    /**
     * Blocking: call it off the main thread. Null when the address is not set, the server cannot be
     * reached or answers with an error.
     */
    fun getConfig(context: Context): ConfigBean? {
        // A failed lookup or a missing meta-data bundle leaves the address null, which is then
        // reported like an absent key.
        val configUrl = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(CONFIG_URL_KEY)
        } catch (e: Exception) {
            null
        }
        // toHttpUrlOrNull rejects anything that is not an http or https URL, so a malformed
        // address also counts as unset.
        val url = configUrl?.toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("pkg", context.packageName)
            ?.build()
        if (url == null) {
            MyLog.e("no config server: set the meta-data $CONFIG_URL_KEY")
            return null
        }
        return try {
            val request = Request.Builder().url(url).get().build()
            HttpClient.client.newCall(request).execute().use { rsp ->
                if (!rsp.isSuccessful) {
                    MyLog.e("config request answered ${rsp.code}")
                    return null
                }
                // An empty body parses to null as well.
                HttpClient.gson.fromJson(rsp.body?.string(), ConfigBean::class.java)
            }
        } catch (e: Exception) {
            MyLog.e("config request fail: ${e.message}")
            null
        }
    }

    companion object {
        const val CONFIG_URL_KEY = "com.melrenia.rtb.CONFIG_URL"
    }
}
