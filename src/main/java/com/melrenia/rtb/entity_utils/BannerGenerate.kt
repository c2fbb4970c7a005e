/*
 * Builder for the banner size: the size stays 0 by 0 unless setSize runs first, and each generate
 * returns a new Banner from the current size.
 */
package com.melrenia.rtb.entity_utils

import android.content.Context
import com.melrenia.rtb.entity.RTBReqEntity

/**
 * Builds the banner part of an impression; sizes are in dp, as OpenRTB counts them.
 */
class BannerGenerate(context: Context) {
    private var w = 0
    private var h = 0

    fun setSize(w: Int, h: Int): BannerGenerate {
        this.w = w
        this.h = h
        return this
    }

    fun generate(): RTBReqEntity.Banner {
        return RTBReqEntity.Banner(w, h)
    }
}
