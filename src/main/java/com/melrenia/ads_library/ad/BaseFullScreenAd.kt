/*
 * Holds the ad place id for full-screen ads, empty until set.
 */
package com.melrenia.ads_library.ad

open class BaseFullScreenAd {
    var adPlaceId = ""
}
