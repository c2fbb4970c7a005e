/*
 * Wraps a nullable list of Tracking entries.
 */
package com.melrenia.rtb.vast3.model

data class TrackingEvents(
    val trackings: List<Tracking>?
)
