/*
 * Sends one bid request synchronously through the shared client and returns the parsed response
 * only when it contains a bid.
 */
package com.melrenia.rtb.net

import com.melrenia.rtb.entity.RTBReqEntity
import com.melrenia.rtb.model.RTBResponseBean
import com.melrenia.rtb.util.MyLog
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts an OpenRTB bid request to one endpoint.
 */
class AdBidRequest {

    /**
     * Blocking: call it off the main thread. domain is "protocol://host[:port]/", path the endpoint's
     * path and params its query. Null when there is no bid (HTTP 204, an empty seatbid) or the
     * endpoint cannot be reached.
     */
    fun bidAd(
        domain: String,
        path: String,
        params: HashMap<String, String>,
        rtbReq: RTBReqEntity
    ): RTBResponseBean? {
        return try {
            // Trailing slashes of domain are dropped before path is appended, so a domain ending
            // in a slash joined with the path "/bid" gives a single slash; an unparsable result
            // returns null.
            val base = (domain.trimEnd('/') + path).toHttpUrlOrNull() ?: return null
            val url = base.newBuilder().apply {
                // The values are taken from the endpoint's query string as they are written there.
                params.forEach { (k, v) -> addEncodedQueryParameter(k, v) }
            }.build()
            val body = HttpClient.gson.toJson(rtbReq).toRequestBody(JSON)
            // The User-Agent header copies the device ua so it matches the one inside the request
            // body.
            val request = Request.Builder().url(url).post(body)
                .header("x-openrtb-version", "2.5")
                .apply { rtbReq.device?.ua?.let { header("User-Agent", it) } }
                .build()
            HttpClient.client.newCall(request).execute().use { rsp ->
                if (rsp.code != 200) return null
                val bean = HttpClient.gson.fromJson(rsp.body?.string(), RTBResponseBean::class.java)
                // A response without a bid in its first seat is treated as no bid.
                if (bean?.seatbid?.firstOrNull()?.bid?.firstOrNull() == null) null else bean
            }
        } catch (e: Exception) {
            MyLog.e("bid request to $domain$path fail: ${e.message}")
            null
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
