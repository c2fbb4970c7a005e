/*
 * Fires one GET per tracker URL on OkHttp's background threads; neither the response nor a failure
 * reaches the caller.
 */
package com.melrenia.rtb.net

import com.melrenia.rtb.util.MyLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Fires a tracker URL (impression, click, win notice) in the background and forgets it.
 */
class AdTrackRequest {

    fun track(url: String) {
        val request = try {
            // OkHttp throws IllegalArgumentException for a URL it cannot parse, which ends the
            // call without a request.
            Request.Builder().url(url).get().build()
        } catch (e: IllegalArgumentException) {
            MyLog.e("bad tracker url $url")
            return
        }
        HttpClient.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MyLog.e("track $url fail: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // Closing releases the connection; the body is never read.
                response.close()
            }
        })
    }
}
