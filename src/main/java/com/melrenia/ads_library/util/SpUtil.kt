/*
 * Keeps the ads endpoint and the country in a private SharedPreferences file. AdRequest reads the
 * endpoint back when AdsManager holds none in memory.
 */
package com.melrenia.ads_library.util

import android.content.Context

/**
 * What init learned from the config server, kept for the next start.
 */
object SpUtil {
    private const val NAME = "mvs_ads"
    private const val KEY_ADS_URL = "ads_url"
    private const val KEY_COUNTRY = "country"

    private fun sp(context: Context) = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun setAdsUrl(context: Context, url: String) {
        // apply writes to disk in the background but updates memory at once, so a read made right
        // after sees the new value.
        sp(context).edit().putString(KEY_ADS_URL, url).apply()
    }

    fun getAdsUrl(context: Context): String? = sp(context).getString(KEY_ADS_URL, null)

    fun setCountry(context: Context, country: String?) {
        // A null country removes the key, so getCountry then gives null.
        sp(context).edit().putString(KEY_COUNTRY, country).apply()
    }

    fun getCountry(context: Context): String? = sp(context).getString(KEY_COUNTRY, null)
}
