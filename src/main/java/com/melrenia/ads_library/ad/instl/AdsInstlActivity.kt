/*
 * Shows an interstitial ad full screen from the AdsResultData passed in the ad_data extra. It
 * binds that data to an AdsInstlViewModel and sets up a video player. It also reports to
 * AdsInstlAd through EventBus AdEvents: status 1 once onCreate has finished setup and status 3
 * when the close button is tapped. Back presses are ignored, so the user leaves through the close
 * button.
 */
package com.melrenia.ads_library.ad.instl

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.melrenia.ads_library.R
import com.melrenia.ads_library.ad.BaseFullScreenActivity
import com.melrenia.ads_library.databinding.AdsActivityInstlBinding
import com.melrenia.ads_library.event.AdEvent
import com.melrenia.ads_library.model.AdsResultData
import org.greenrobot.eventbus.EventBus

class AdsInstlActivity  : BaseFullScreenActivity(){

    private lateinit var viewModel: AdsInstlViewModel
    private lateinit var binding: AdsActivityInstlBinding

    /**
     * Set in onCreate before initData reads it, and the early return there prevents reading it
     * when the extra is missing.
     */
    private lateinit var adData: AdsResultData

    private fun initData(){
        viewModel.initData(adData, adPlaceId)
    }

    private fun initView() {
        binding.close.setOnClickListener {
            finish()
            //3: the ad was closed
            EventBus.getDefault().post(AdEvent(adPlaceId, 3))
        }
        val playerView = binding.adContent.youtubePlayerView
        initVideoPlayer(playerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing ad data ends the activity before the view model or binding exist, and no status
        // event is posted.
        val serializable = intent.getSerializableExtra("ad_data")
        if (serializable == null){
            finish()
            return
        }

        // The cast throws if the extra holds another Serializable type.
        adData = serializable as AdsResultData
        viewModel = ViewModelProvider(this).get(AdsInstlViewModel::class.java)
        binding = DataBindingUtil.setContentView<AdsActivityInstlBinding>(this, R.layout.ads_activity_instl)
        binding.vm = viewModel
        // Lets the binding observe any LiveData in the layout for as long as this activity is
        // alive.
        binding.lifecycleOwner = this
        initData()
        initView()
        //1: the ad is displayed
        EventBus.getDefault().post(AdEvent(adPlaceId, 1))
    }

    override fun onBackPressed() {
        //nothing happen
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player set up in initView; binding is not set when the activity finished
        // early for missing ad data.
        if (::binding.isInitialized) {
            binding.adContent.youtubePlayerView.release()
        }
    }
}
