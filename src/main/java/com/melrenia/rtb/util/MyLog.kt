/*
 * Writes info and error lines to Android's log, all under the tag MvsRtb.
 */
package com.melrenia.rtb.util

import android.util.Log

/**
 * The library's log, under one tag.
 */
object MyLog {
    private const val TAG = "MvsRtb"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
