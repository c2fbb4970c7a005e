/*
 * Shared by all requests so they reuse connections; connecting and reading each give up after 10
 * seconds.
 */
package com.melrenia.rtb.net

import com.google.gson.Gson
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * One HTTP client and JSON codec for the config, bid and tracking requests.
 */
internal object HttpClient {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    val gson = Gson()
}
