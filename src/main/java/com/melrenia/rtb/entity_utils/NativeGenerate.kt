/*
 * Builder whose generate turns the native request map into a string with Gson; the main image size
 * stays 0 unless setImgSize runs first.
 */
package com.melrenia.rtb.entity_utils

import android.content.Context
import com.google.gson.Gson
import com.melrenia.rtb.entity.RTBReqEntity

/**
 * Builds the native part of an impression: an OpenRTB Native 1.2 request for a title, a main image
 * of the given size, an icon, a description and a call to action, with an image-pixel impression
 * tracker. The response's assets carry the same ids (BaseNativeViewModel reads them by id).
 */
class NativeGenerate(context: Context) {
    private var w = 0
    private var h = 0

    fun setImgSize(w: Int, h: Int): NativeGenerate {
        this.w = w
        this.h = h
        return this
    }

    fun generate(): RTBReqEntity.Native {
        // Codes from the Native 1.2 spec: image type 3 is the main image and 1 the icon, data type
        // 2 a description and 12 call-to-action text; len caps the characters. Only the title and
        // main image are required.
        val assets = listOf(
            mapOf("id" to ASSET_TITLE, "required" to 1, "title" to mapOf("len" to 90)),
            mapOf("id" to ASSET_IMAGE, "required" to 1, "img" to mapOf("type" to 3, "w" to w, "h" to h)),
            mapOf("id" to ASSET_ICON, "required" to 0, "img" to mapOf("type" to 1, "w" to 80, "h" to 80)),
            mapOf("id" to ASSET_DESC, "required" to 0, "data" to mapOf("type" to 2, "len" to 140)),
            mapOf("id" to ASSET_CTA, "required" to 0, "data" to mapOf("type" to 12, "len" to 15))
        )
        val request = mapOf(
            "ver" to VERSION,
            "assets" to assets,
            "eventtrackers" to listOf(mapOf("event" to 1, "methods" to listOf(1)))
        )
        // The request is a JSON string nested inside the bid request, so it is escaped once more
        // when the whole request is serialized.
        return RTBReqEntity.Native(Gson().toJson(request), VERSION)
    }

    companion object {
        const val VERSION = "1.2"
        const val ASSET_TITLE = 1
        const val ASSET_IMAGE = 2
        const val ASSET_ICON = 3
        const val ASSET_DESC = 4
        const val ASSET_CTA = 5
    }
}
