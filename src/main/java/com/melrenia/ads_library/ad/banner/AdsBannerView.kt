package com.melrenia.ads_library.ad.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.melrenia.ads_library.AdsSize
import com.melrenia.ads_library.R
import com.melrenia.ads_library.databinding.AdsLayoutBannerBinding
import com.melrenia.ads_library.model.AdsResultData
import com.melrenia.ads_library.net.AdRequest
import com.melrenia.ads_library.util.MyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdsBannerView : FrameLayout{

    interface OnAdLoadListener{
        fun onAdLoadSuccess()
        fun onAdLoadFail()
    }

    private val binding : AdsLayoutBannerBinding
    /**
     * Main dispatcher because the launched block adds views to binding.container directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    //ad place id of the last loadAd call
    private var adPlaceId: String? = null
    //ad data of the loaded ad
    private var adData: AdsResultData? = null
    //the current loading's ad size
    private var currentAdSize = AdsSize.SIZE_SMALL


    constructor(context: Context) : super(context) {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.ads_layout_banner, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.ads_layout_banner, this, true)
    }

    /**
     * execute network request, get Ad
     * @param adId the ad place id
     * @param listener ad complete callback, success or load fail
     */
    fun loadAd(adId: String, listener: OnAdLoadListener? = null){
        this.adPlaceId = adId
        // Each call starts its own coroutine, so overlapping calls may finish in any order and the
        // last one to finish fills the container.
        scope.launch {
            val resultBean = AdRequest().getAds(context, 1)
            //disposal remote server response result
            val data = resultBean?.data
            // A null response and an empty list both count as failure, and the container keeps
            // whatever it showed before.
            if (data.isNullOrEmpty()){
                //remote server give us empty data, ad unavailable
                listener?.onAdLoadFail()
                return@launch
            }

            //get data
            adData = resultBean?.data?.get(0)
            val adView: BaseBannerView?
            when(currentAdSize){
                AdsSize.SIZE_SMALL -> {
                    adView = BannerSmallView(context)
                }
                AdsSize.SIZE_MEDIUM -> {
                    adView = BannerMediumView(context)
                }
                AdsSize.SIZE_LARGE -> {
                    adView = BannerLargeView(context)
                }
                else -> {
                    adView = null
                    MyLog.e("The size of the AD you passed is incorrect.")
                }
            }
            //update UI
            if (adView == null || adData == null){
                listener?.onAdLoadFail()
                return@launch
            }

            adView.setData(adData!!, adId)
            // Clearing first keeps only the newest banner in the container.
            binding.container.removeAllViews()
            binding.container.addView(adView)
            listener?.onAdLoadSuccess()
        }
    }

    /**
     * Set the size of this AD to be loaded
     */
    fun setAdSize(adSize: Int){
        currentAdSize = adSize
    }
}
