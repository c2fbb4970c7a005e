/*
 * One tracking entry: an event name and a value, both possibly null.
 */
package com.melrenia.rtb.vast3.model

data class Tracking(
    val event: String?,
    val value: String?
)
