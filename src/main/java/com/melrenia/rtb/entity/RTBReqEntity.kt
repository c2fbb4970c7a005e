/*
 * Data shape of the bid request that AdBidRequest serializes with Gson; property names are the
 * JSON keys, so renaming one changes the request sent.
 */
package com.melrenia.rtb.entity

/**
 * OpenRTB 2.5 bid request with one impression. Null fields are left out of the JSON.
 */
data class RTBReqEntity(
    val id: String,
    val imp: List<Imp>?,
    val app: App?,
    val device: Device?
) {
    /**
     * Exactly one of banner, native and video is set.
     */
    data class Imp(
        val id: String,
        val tagid: String?,
        val banner: Banner? = null,
        val native: Native? = null,
        val video: Video? = null
    )

    data class Banner(
        val w: Int,
        val h: Int
    )

    /**
     * request is the OpenRTB Native 1.2 request as a JSON string.
     */
    data class Native(
        val request: String,
        val ver: String
    )

    /**
     * Durations are in seconds, and protocols and linearity are OpenRTB codes, e.g. linearity 1
     * for a linear ad.
     */
    data class Video(
        val mimes: List<String>,
        val w: Int,
        val h: Int,
        val protocols: List<Int>,
        val minduration: Int,
        val maxduration: Int,
        val linearity: Int
    )

    data class App(
        val id: String?,
        val name: String?,
        val bundle: String,
        val ver: String?
    )

    /**
     * connectiontype is an OpenRTB connection code (0 unknown, 2 wifi and so on);
     * RTBReqEntityGenerate fills w and h with screen pixels.
     */
    data class Device(
        val ua: String?,
        val ip: String?,
        val ifa: String?,
        val carrier: String?,
        val mccmnc: String?,
        val connectiontype: Int,
        val os: String,
        val osv: String?,
        val make: String?,
        val model: String?,
        val language: String?,
        val w: Int,
        val h: Int,
        val geo: Geo?
    )

    data class Geo(
        val country: String?,
        val region: String?
    )
}
