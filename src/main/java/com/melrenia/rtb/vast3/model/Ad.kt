package com.melrenia.rtb.vast3.model

/**
 * One inline VAST ad with its linear creative: impression URLs, duration ("HH:MM:SS"), the URLs of
 * its mp4 media files, tracking events and video clicks.
 */
data class Ad(
    val id: String?,
    val impression: List<String>?,
    val duration: String?,
    val mediaFiles: List<String>?,
    val trackingEvents: TrackingEvents?,
    val videoClicks: VideoClicks?
)
