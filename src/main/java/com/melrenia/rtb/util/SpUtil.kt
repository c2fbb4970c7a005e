/*
 * Saves the endpoint list as JSON in a private preferences file and reads it back, with a missing
 * or unreadable value read as an empty list.
 */
package com.melrenia.rtb.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the bid endpoints of the last successful config, so that they can be used at the next start
 * before the config is fetched again.
 */
object SpUtil {
    private const val SP_NAME = "mvs_rtb"
    private const val KEY_REQ_URLS = "req_urls"

    /**
     * Stored as a JSON array, so the endpoints keep their order (they are tried in that order).
     */
    fun setReqUrls(context: Context, urls: List<String>) {
        // apply writes to disk in the background, but a read in the same process right after
        // already sees the new list.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_REQ_URLS, Gson().toJson(urls))
            .apply()
    }

    fun getReqUrls(context: Context): List<String> {
        val json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getString(KEY_REQ_URLS, null) ?: return emptyList()
        return try {
            // The TypeToken keeps the List<String> type for Gson; JSON null gives null, which
            // falls back to an empty list, and malformed JSON is caught the same way.
            Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
