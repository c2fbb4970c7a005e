/*
 * Reads the first ad of a parsed VAST document through getters that look into vast on each call,
 * so nothing is cached and a missing part reads as null or an empty list.
 */
package com.melrenia.rtb.vast3

import com.melrenia.rtb.vast3.model.Ad
import com.melrenia.rtb.vast3.model.VAST

/**
 * A parsed VAST document; the player uses its first ad.
 */
class VASTModel(val vast: VAST) {

    private val ad: Ad?
        get() = vast.ad?.firstOrNull()

    val mediaFileUrl: String?
        get() = ad?.mediaFiles?.firstOrNull()

    val impressions: List<String>
        get() = ad?.impression ?: emptyList()

    val clickThrough: String?
        get() = ad?.videoClicks?.clickThrough

    val clickTrackings: List<String>
        get() = ad?.videoClicks?.clickTracking ?: emptyList()

    /**
     * The tracking URLs of one event, e.g. "start" or "complete".
     */
    fun trackings(event: String): List<String> {
        // Matches the event name exactly and keeps document order and duplicates; trackings
        // without a URL are dropped.
        return ad?.trackingEvents?.trackings
            ?.filter { it.event == event }
            ?.mapNotNull { it.value }
            ?: emptyList()
    }
}
