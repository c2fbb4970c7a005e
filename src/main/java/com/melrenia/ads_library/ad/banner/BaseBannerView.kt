/*
 * Base for the banner views that AdsBannerView creates for each size. A subclass only supplies a
 * binding, and setData fills the shared view model and then rebuilds the layout through that
 * binding.
 */
package com.melrenia.ads_library.ad.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import com.melrenia.ads_library.BR
import com.melrenia.ads_library.ad.BaseViewModel
import com.melrenia.ads_library.model.AdsResultData

abstract class BaseBannerView : FrameLayout{

    /**
     * One view model per banner, kept across setData calls, and initData is called on it again on
     * each call.
     */
    var viewModel : BaseViewModel = BaseViewModel()

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    abstract fun getLayoutBinding(): ViewDataBinding

    open fun setData(adData: AdsResultData, adId: String){
        viewModel.initData(adData, adId)
        // getLayoutBinding inflates a new copy of the layout into this view; it replaces the old one.
        removeAllViews()
        val binding = getLayoutBinding()
        // The binding is bound to this view model again on every call, so the new layout shows the
        // latest ad data.
        binding.setVariable(BR.vm, viewModel)
    }
}
