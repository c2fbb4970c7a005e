/*
 * Plain int codes 1 to 3, from smallest to largest, compared by value.
 */
package com.melrenia.ads_library

/**
 * Banner sizes for AdsBannerView.setAdSize: the small, medium and large part-screen layouts.
 */
object AdsSize {
    const val SIZE_SMALL = 1
    const val SIZE_MEDIUM = 2
    const val SIZE_LARGE = 3
}
