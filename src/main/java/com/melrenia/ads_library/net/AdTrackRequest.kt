/*
 * Builds a GET that carries AdsManager's User-Agent when one is set and queues it on the shared
 * client, so track returns at once and the outcome only reaches the log.
 */
package com.melrenia.ads_library.net

import com.melrenia.ads_library.AdsManager
import com.melrenia.ads_library.util.MyLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Fires a click's tracking link (macros already expanded) in the background; the answer is only
 * logged.
 */
class AdTrackRequest {

    fun track(url: String) {
        val request = try {
            Request.Builder().url(url).apply {
                AdsManager.instance.ua?.let { header("User-Agent", it) }
            }.build()
        } catch (e: IllegalArgumentException) {
            MyLog.e("track: bad url $url")
            return
        }
        HttpClient.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MyLog.e("track fail: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response so that its connection returns to the client's pool.
                response.use {
                    MyLog.i("track: ${it.code}")
                }
            }
        })
    }
}
