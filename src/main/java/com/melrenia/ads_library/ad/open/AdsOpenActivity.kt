/*
 * Shows a loaded open ad full screen. onCreate reads the serialized ad from the launching intent
 * and binds AdsOpenViewModel to the layout. It then reports status events over EventBus, which
 * AdsOpenAd turns into show callbacks: status 1 once the screen is ready and status 3 when the
 * close button is tapped.
 */
package com.melrenia.ads_library.ad.open

import android.os.Bundle
import android.view.Gravity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.melrenia.ads_library.R
import com.melrenia.ads_library.ad.BaseFullScreenActivity
import com.melrenia.ads_library.databinding.AdsActivityOpenBinding
import com.melrenia.ads_library.event.AdEvent
import com.melrenia.ads_library.model.AdsResultData
import com.melrenia.ads_library.util.CommonUtil
import org.greenrobot.eventbus.EventBus

class AdsOpenActivity : BaseFullScreenActivity() {

    private lateinit var binding: AdsActivityOpenBinding
    private lateinit var viewModel: AdsOpenViewModel
    private lateinit var adData: AdsResultData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without ad data the activity finishes before any lateinit field is set, and onDestroy
        // has to guard for that.
        val data = intent.getSerializableExtra("ad_data") ?: run {
            finish()
            return
        }

        // The extra is put by AdsOpenAd.show from the ad it loaded.
        adData = data as AdsResultData

        viewModel = ViewModelProvider(this).get(AdsOpenViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.ads_activity_open)
        binding.vm = viewModel
        binding.lifecycleOwner = this


        // Both steps read the binding or view model, so they must follow setContentView and the
        // view model lookup.
        initData()
        initView()

        // Status 1 is what AdsOpenAd maps to onAdDisplay.
        EventBus.getDefault().post(AdEvent(adPlaceId, 1))
    }

    private fun initData() {
        viewModel.initData(adData, adPlaceId)
    }

    private fun initView() {
        binding.close.setOnClickListener {
            // Status 3 makes AdsOpenAd call onAdHidden and unregister from EventBus, and it is
            // posted before finish so the listener hears it.
            EventBus.getDefault().post(AdEvent(adPlaceId, 3))
            finish()
        }
        binding.appName.text = CommonUtil.getAppName(this)
        binding.adContent.adsView.gravity = Gravity.TOP
    }

    override fun onDestroy() {
        super.onDestroy()
        // Binding is not set when the activity finished early for missing ad data
        if (::binding.isInitialized) {
            binding.adContent.youtubePlayerView.release()
        }
    }

    override fun onBackPressed() {
        // Back press is ignored; the ad is closed through the close button only
    }
}
