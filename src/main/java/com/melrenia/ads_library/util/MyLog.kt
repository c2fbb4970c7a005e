/*
 * Thin wrappers over android.util.Log for debug, info and error, all under TAG so the library's
 * lines filter together.
 */
package com.melrenia.ads_library.util

import android.util.Log

/**
 * The library's log, under one tag.
 */
object MyLog {
    private const val TAG = "MvsAds"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
