/*
 * Click-through value plus click-tracking and custom-click string lists, all nullable.
 */
package com.melrenia.rtb.vast3.model

data class VideoClicks(
    val clickThrough: String?,
    val clickTracking: List<String>?,
    val customClick: List<String>?
)
