package com.melrenia.ads_library.ad.reward

import com.melrenia.ads_library.ad.BaseViewModel

/**
 * View model of the rewarded ad screen; all it needs is in BaseViewModel.
 */
class AdsRewardViewModel : BaseViewModel()
