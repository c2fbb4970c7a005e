/*
 * Gives BaseBannerView the small banner layout, which is the default size in AdsBannerView. Its
 * setData only calls the base version, so small banners bind exactly like the other sizes.
 */
package com.melrenia.ads_library.ad.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.melrenia.ads_library.R
import com.melrenia.ads_library.model.AdsResultData

class BannerSmallView : BaseBannerView {

    constructor(context: Context): super(context)
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)


    /**
     * Called once per setData after the old children are removed, and it attaches the new layout
     * to this view.
     */
    override fun getLayoutBinding(): ViewDataBinding {
        val layoutInflater = LayoutInflater.from(context)
        return DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.ads_part_screen_view_small
            , this, true)
    }

    /**
     * Adds nothing to the base behaviour, which refreshes the view model and rebuilds the layout.
     */
    override fun setData(adData: AdsResultData, adId: String) {
        super.setData(adData, adId)
    }
}
