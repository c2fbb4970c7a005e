/*
 * Because this is a Kotlin object, all requests share one client and its connection pool.
 * Connecting and reading each time out after ten seconds.
 */
package com.melrenia.ads_library.net

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The one HTTP client of the library's requests.
 */
internal object HttpClient {
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
}
