package com.melrenia.ads_library.event

/**
 * Status of a shown ad, posted on EventBus by the ad's screen: 1 display, 2 click, 3 hidden,
 * 4 reward. adId names the ad it is about.
 */
class AdEvent(val adId: String, val adStatu: Int)
