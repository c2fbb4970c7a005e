/*
 * Helpers over the package manager: the app's version name, the app's label, and a view intent
 * that is checked against the installed apps before it is returned.
 */
package com.melrenia.ads_library.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object CommonUtil {

    /**
     * Any failure of the package lookup gives null, and the request builders send an empty string
     * in its place.
     */
    fun versionName(context: Context): String? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
    }

    fun getAppName(context: Context): CharSequence {
        return context.applicationInfo.loadLabel(context.packageManager)
    }

    /**
     * A view intent for uri, or null when no app on the device can open it.
     */
    fun getBrowserIntent(context: Context, uri: Uri): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // CATEGORY_BROWSABLE limits the match to activities that accept links.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }
}
