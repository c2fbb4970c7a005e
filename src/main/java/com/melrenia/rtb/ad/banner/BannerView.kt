/*
 * loadAd asks AdRequestUtil for a bid of the fixed size, turns the result into a view with
 * CreativeViews, puts that view in place of any earlier one and tells the listener how it went.
 * The win notice URL from the bid is held until the strip is on screen, then sent once.
 */
package com.melrenia.rtb.ad.banner

import android.content.Context
import android.widget.FrameLayout
import com.melrenia.rtb.ad.AdSize
import com.melrenia.rtb.ad.req.AdRequestUtil
import com.melrenia.rtb.ad.view.CreativeViews
import com.melrenia.rtb.net.AdTrackRequest
import com.melrenia.rtb.util.DpUtil

/**
 * A 320x50 dp ad strip: whichever creative wins the banner request (a looping video, a native ad or
 * banner markup). The win notice fires when the strip is first shown.
 */
class BannerView(context: Context) : FrameLayout(context) {

    interface OnAdLoadListener {
        fun onAdLoadFail()

        fun onAdLoadSuccess()
    }

    private val adSize = AdSize(320, 50)

    private var nurl: String? = null

    fun loadAd(adId: String, listener: OnAdLoadListener) {
        AdRequestUtil().requestBanner(context, adId, adSize.width, adSize.height) { result ->
            val view = if (result.success) CreativeViews.create(context, result, false) {} else null
            if (view == null) {
                listener.onAdLoadFail()
                return@requestBanner
            }
            removeAllViews()
            // The creative is sized to exactly 320x50 dp, converted to pixels for this display.
            addView(view, LayoutParams(DpUtil.dp2px(context, adSize.width), DpUtil.dp2px(context, adSize.height)))
            // Only the first bid of the first seat supplies the win notice, and nurl is null when
            // the answer has none.
            nurl = result.rep?.seatbid?.firstOrNull()?.bid?.firstOrNull()?.nurl
            // If the ad loads while the strip is on screen, the notice fires now. Otherwise
            // onAttachedToWindow fires it later.
            if (isAttachedToWindow) trackWin()
            listener.onAdLoadSuccess()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        trackWin()
    }

    private fun trackWin() {
        // Clearing nurl makes the notice fire once per load, however often the view is attached
        // again.
        nurl?.let { AdTrackRequest().track(it) }
        nurl = null
    }
}
