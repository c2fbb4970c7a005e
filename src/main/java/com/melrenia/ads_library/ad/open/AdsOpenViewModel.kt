package com.melrenia.ads_library.ad.open

import com.melrenia.ads_library.ad.BaseViewModel

/**
 * View model of the app-open ad screen; all it needs is in BaseViewModel.
 */
class AdsOpenViewModel : BaseViewModel()
