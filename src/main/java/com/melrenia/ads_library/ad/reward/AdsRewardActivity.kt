/*
 * Shows a full-screen rewarded ad with a YouTube player view and a countdown from 15 seconds; when
 * the countdown reaches zero it reveals the close button and posts reward status 4 over EventBus.
 * The countdown starts when the player reports PLAYING, at once in onCreate when the ad has no
 * video URL, or from the 8-second fallback armed in onResume. onPause cancels both timers and
 * pauses playback, but currentLeftTime keeps its value, so the count continues where it stopped.
 * Events are tagged with adRewardId: 1 after setup, 3 on finish and 4 on reward.
 */
package com.melrenia.ads_library.ad.reward

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.melrenia.ads_library.R
import com.melrenia.ads_library.ad.BaseFullScreenActivity
import com.melrenia.ads_library.databinding.AdsActivityRewardBinding
import com.melrenia.ads_library.event.AdEvent
import com.melrenia.ads_library.model.AdsResultData
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

class AdsRewardActivity : BaseFullScreenActivity() {

    private lateinit var adData: AdsResultData
    private lateinit var viewModel: AdsRewardViewModel
    lateinit var binding: AdsActivityRewardBinding
    var adRewardId = ""
    /**
     * Seconds of countdown before the reward is granted; currentLeftTime starts from this value.
     */
    private var timeCount = 15
    /**
     * Not reset on pause, so a restarted countdown continues: paused with 6 left, the immediate
     * first tick of the new timer shows 5.
     */
    var currentLeftTime = timeCount
    /**
     * One-shot fallback timer; timer is the repeating one-second countdown, and null means no
     * countdown is running.
     */
    private var maxTimer: Timer? = null
    var timer: Timer? = null

    private fun initData() {
        viewModel.initData(adData, adPlaceId)
    }

    /**
     * Fallback started on every resume: if no countdown is running 8 s later and the reward is not
     * granted yet, start one anyway. This covers a video that never reports PLAYING.
     */
    private fun initMaxTimer() {
        maxTimer?.cancel()
        maxTimer = Timer()
        maxTimer?.schedule(object : TimerTask() {
            override fun run() {
                // The null check skips the fallback when PLAYING already started a countdown, and
                // the positive check stops a restart after the reward, which would post status 4
                // again.
                if (timer == null && currentLeftTime > 0) {
                    initTimer()
                }
            }

        }, 8L * 1000L)
    }

    private fun initTimer() {
        // Cancelling first keeps repeated PLAYING reports, such as after buffering, from running
        // two timers that would each subtract a second per tick.
        timer?.cancel()
        timer = null
        timer = Timer()
        // Delay 0 and period 1000 make the first tick immediate, so the text shows 14 at once and
        // the 15th tick, about 14 seconds later, brings the count to 0.
        timer?.schedule(object : TimerTask() {
            @SuppressLint("SetTextI18n")
            override fun run() {
                // Decremented on the Timer thread; the view changes are launched into
                // lifecycleScope so they run on the main thread.
                currentLeftTime--
                lifecycleScope.launch {
                    binding.closeArea.visibility = View.VISIBLE
                    if (currentLeftTime <= 0) {
                        binding.close.visibility = View.VISIBLE
                        binding.rewardTime.text = getString(R.string.ads_reward_granted)
                        // Cancelling and clearing the timer stops further ticks from pushing the
                        // count below zero and posting the reward again.
                        EventBus.getDefault().post(AdEvent(adRewardId, 4))
                        timer?.cancel()
                        timer = null
                    } else {
                        binding.rewardTime.text =
                            "$currentLeftTime ${getString(R.string.ads_reward_left_time)}"
                    }
                }
            }
        }, 0, 1000)
    }

    private fun initView() {
        /** close */
        binding.close.setOnClickListener {
            finish()
        }

        /** player */
        val youtubePlayerView = binding.adContent.youtubePlayerView
        initVideoPlayer(youtubePlayerView)
        binding.adContent.youtubePlayerView.addYouTubePlayerListener(object :
            YouTubePlayerListener {
            override fun onReady(youTubePlayer: YouTubePlayer) {

            }

            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {

            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                // States other than PLAYING are ignored, so a running countdown keeps going while
                // the player buffers or pauses.
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    // Once the reward is granted, later PLAYING reports start no new countdown.
                    if (currentLeftTime > 0) {
                        initTimer()
                    }
                }
            }

            override fun onPlaybackQualityChange(
                youTubePlayer: YouTubePlayer,
                playbackQuality: PlayerConstants.PlaybackQuality
            ) {

            }

            override fun onPlaybackRateChange(
                youTubePlayer: YouTubePlayer,
                playbackRate: PlayerConstants.PlaybackRate
            ) {

            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {

            }

            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {

            }

            override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {

            }

            override fun onVideoLoadedFraction(
                youTubePlayer: YouTubePlayer,
                loadedFraction: Float,
            ) {

            }

            override fun onApiChange(youTubePlayer: YouTubePlayer) {

            }
        })
    }

    override fun onBackPressed() {
        // disable back
    }

    override fun finish() {
        super.finish()
        // Status 3 is posted after every finish, including the early one in onCreate when no ad
        // data arrives.
        EventBus.getDefault().post(AdEvent(adRewardId, 3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read first, so that the status 3 posted by an early finish names this ad.
        adRewardId = intent.getStringExtra("ad_reward_id") ?: ""
        val result =
            intent.getSerializableExtra("ad_data") ?: return finish()
        adData = result as AdsResultData
        viewModel = ViewModelProvider(this)[AdsRewardViewModel::class.java]
        binding = DataBindingUtil.setContentView<AdsActivityRewardBinding>(this, R.layout.ads_activity_reward).apply {
            this.vm = viewModel
            this.lifecycleOwner = this@AdsRewardActivity
        }
        initData()
        initView()
        // With no video URL there is no playback to report PLAYING, so the countdown starts
        // straight away.
        if (adData.creative_list?.video?.firstOrNull()?.url.isNullOrEmpty()) {
            initTimer()
        }
        EventBus.getDefault().post(AdEvent(adRewardId, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is not set when onCreate finished early without ad data
        if (::binding.isInitialized) {
            binding.adContent.youtubePlayerView.release()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-armed on each resume because onPause cancels it.
        initMaxTimer()
        binding.adContent.youtubePlayerView.getYouTubePlayerWhenReady(object :
            YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.play()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Clearing timer lets the fallback or the next PLAYING report start the countdown again
        // after resume, from the saved currentLeftTime.
        maxTimer?.cancel()
        timer?.cancel()
        timer = null
        binding.adContent.youtubePlayerView.getYouTubePlayerWhenReady(object :
            YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.pause()
            }
        })
    }
}
