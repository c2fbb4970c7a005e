/*
 * Application base that starts AdsManager initialisation without a callback.
 */
package com.melrenia.ads_library

import android.app.Application

open class MvsAdsApp: Application() {
    override fun onCreate() {
        super.onCreate()
        AdsManager.instance.init(this)
    }
}
