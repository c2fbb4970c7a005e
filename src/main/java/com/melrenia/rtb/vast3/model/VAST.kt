/*
 * Root model: a nullable list of ads and a version string.
 */
package com.melrenia.rtb.vast3.model

data class VAST(
    var ad: List<Ad>?,
    var version: String?
)
