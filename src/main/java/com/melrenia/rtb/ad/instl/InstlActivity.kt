/*
 * Finds its InstlAd in InstlAd.showing by the key from the intent and builds the creative view,
 * whose callback finishes the activity. It then shows the view and reports display once. A real
 * close removes the map entry and reports hiding.
 */
package com.melrenia.rtb.ad.instl

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.melrenia.rtb.ad.view.CreativeViews
import com.melrenia.rtb.net.AdTrackRequest

/**
 * Shows an InstlAd full screen and reports display, display failure and hiding to its callback.
 * The win notice fires on display.
 */
class InstlActivity : AppCompatActivity() {

    private var key = ""

    private var ad: InstlAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        key = intent.getStringExtra(EXTRA_AD_KEY) ?: ""
        // A missing extra gives an empty key, which no show ever uses, so the activity takes the
        // failure path.
        val ad = InstlAd.showing[key]
        val result = ad?.adResult
        val view = if (result != null) CreativeViews.create(this, result, true) { finish() } else null
        if (view == null) {
            InstlAd.showing.remove(key)
            ad?.showCallback?.onAdDisplayFail()
            finish()
            return
        }
        // ad is kept only once the view exists, so onDestroy after the failure path reports no
        // hiding.
        this.ad = ad
        setContentView(view)
        // A recreated activity (e.g. after rotation) shows the same ad without a second display.
        if (savedInstanceState == null) {
            result?.rep?.seatbid?.firstOrNull()?.bid?.firstOrNull()?.nurl?.let { AdTrackRequest().track(it) }
            ad?.showCallback?.onAdDisplay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A rotation destroys the activity without finishing it, so the entry stays in showing and
        // the new instance finds the ad again. Only a real close removes the entry and reports
        // hiding.
        if (isFinishing) {
            ad?.let {
                InstlAd.showing.remove(key)
                it.showCallback?.onAdHidden()
            }
        }
    }

    companion object {
        const val EXTRA_AD_KEY = "rtb_ad_key"
    }
}
