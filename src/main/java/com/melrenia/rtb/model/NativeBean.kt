/*
 * Gson parses a native bid's adm into these classes. Every field is nullable with a null default,
 * so a partial response still parses, and CreativeViews rejects it only when native is absent.
 */
package com.melrenia.rtb.model

/**
 * OpenRTB Native 1.2 response, the adm of a native bid. Event trackers are read under both
 * spellings that servers send.
 */
data class NativeBean(
    val native: Native? = null
) {
    data class Native(
        val ver: String? = null,
        val assets: List<Asset>? = null,
        val link: Link? = null,
        val imptrackers: List<String?>? = null,
        val eventtrackers: List<EventTracker>? = null,
        val eventTrackers: List<EventTracker>? = null
    )

    /**
     * id is the id of the asset in the request (see NativeGenerate).
     */
    data class Asset(
        val id: Int? = null,
        val title: Title? = null,
        val img: Img? = null,
        val data: Data? = null
    )

    data class Title(
        val text: String? = null
    )

    data class Img(
        val url: String? = null,
        val w: Int? = null,
        val h: Int? = null
    )

    data class Data(
        val value: String? = null
    )

    data class Link(
        val url: String? = null,
        val clicktrackers: List<String?>? = null
    )

    /**
     * event and method are OpenRTB codes, e.g. event 1 with method 1 is an impression pixel, as
     * NativeGenerate requests.
     */
    data class EventTracker(
        val event: Int? = null,
        val method: Int? = null,
        val url: String? = null
    )
}
