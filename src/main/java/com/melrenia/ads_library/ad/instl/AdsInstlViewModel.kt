package com.melrenia.ads_library.ad.instl

import com.melrenia.ads_library.ad.BaseViewModel

/**
 * View model of the interstitial ad screen; all it needs is in BaseViewModel.
 */
class AdsInstlViewModel : BaseViewModel()
