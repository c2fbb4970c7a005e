/*
 * Small Android helpers: an OpenRTB connection code for the current network and an intent that
 * opens ad links.
 */
package com.melrenia.rtb.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri

object CommonUtil {

    /**
     * The OpenRTB connection type of the active network: 1 ethernet, 2 wifi, 3 cellular, 0 unknown
     * or none.
     */
    fun getNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return 0
        // Checks run in this order, so a network with several transports gets the first match:
        // ethernet, then wifi, then cellular.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 1
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 3
            else -> 0
        }
    }

    /**
     * A view intent for uri, or null when no app on the device can open it.
     */
    fun getBrowserIntent(context: Context, uri: Uri): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
        // Returning null when no handler resolves lets callers skip the launch instead of catching
        // an exception.
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }
}
