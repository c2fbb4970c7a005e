/*
 * Supplies only the layout; VAST parsing, looping and the close button are inherited from
 * BaseVideoView.
 */
package com.melrenia.rtb.ad.view

import android.content.Context
import com.melrenia.rtb.R
import com.melrenia.rtb.ad.view.base.BaseVideoView

/**
 * A VAST video ad in the layout rtb_view_video.
 */
class VideoAdView(context: Context) : BaseVideoView(context) {
    override fun getLayoutId(): Int = R.layout.rtb_view_video
}
