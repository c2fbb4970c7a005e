/*
 * Builder for the video player size: w and h stay 0 unless setSize runs first, and every other
 * field is fixed.
 */
package com.melrenia.rtb.entity_utils

import android.content.Context
import com.melrenia.rtb.entity.RTBReqEntity

/**
 * Builds the video part of an impression: a linear mp4 VAST ad (VAST 2.0 and 3.0, inline or wrapper)
 * for a player of the given size.
 */
class VideoGenerate(context: Context) {
    private var w = 0
    private var h = 0

    fun setSize(w: Int, h: Int): VideoGenerate {
        this.w = w
        this.h = h
        return this
    }

    fun generate(): RTBReqEntity.Video {
        return RTBReqEntity.Video(
            mimes = listOf("video/mp4"),
            w = w,
            h = h,
            protocols = listOf(2, 3, 5, 6),
            minduration = 1,
            maxduration = 60,
            linearity = 1
        )
    }
}
