/*
 * Serves as the base activity for full-screen ads. onCreate reads the ad place id from the
 * launching intent. initVideoPlayer gives a YouTube player view a custom controller whose mute
 * button toggles the sound. isMute is shared by two callbacks: the first-ready callback mutes the
 * player and sets it to true, and every button tap flips it.
 */
package com.melrenia.ads_library.ad

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.melrenia.ads_library.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

open class BaseFullScreenActivity : AppCompatActivity() {

    var adPlaceId: String = ""
    var isMute = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an empty id, so adPlaceId is never null.
        adPlaceId = intent.getStringExtra("ad_place_id") ?: ""
    }

    fun initVideoPlayer(youtubePlayerView: YouTubePlayerView) {
        // replace the player's default controls with the custom controller layout
        val controlUi = youtubePlayerView.inflateCustomPlayerUi(R.layout.ads_video_controller_ui)
        youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.mute()
                isMute = true
            }
        })
        // The mute button is looked up in the inflated custom UI, so ads_video_controller_ui must
        // contain R.id.mute.
        val muteButton = controlUi.findViewById<ImageView>(R.id.mute)
        muteButton.setOnClickListener {
            youtubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                    if (isMute) {
                        youTubePlayer.unMute()
                        muteButton.setImageResource(R.drawable.ic_round_volume_up_24)
                    } else {
                        youTubePlayer.mute()
                        muteButton.setImageResource(R.drawable.ic_round_volume_off_24)
                    }
                    // The flag flips after acting, so it tracks the player state: starting muted,
                    // the first tap unmutes and sets it false.
                    isMute = !isMute
                }
            })
        }
    }
}
