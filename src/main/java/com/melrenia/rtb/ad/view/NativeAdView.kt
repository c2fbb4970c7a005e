/*
 * Supplies only the layout; loading the native response and the close button are inherited from
 * BaseNativeView.
 */
package com.melrenia.rtb.ad.view

import android.content.Context
import com.melrenia.rtb.R
import com.melrenia.rtb.ad.view.base.BaseNativeView

/**
 * A native ad (OpenRTB Native response) in the layout rtb_view_native.
 */
class NativeAdView(context: Context) : BaseNativeView(context) {
    override fun getLayoutId(): Int = R.layout.rtb_view_native
}
