package com.melrenia.ads_library.ad

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.melrenia.ads_library.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import video.listener.e_2
import pa.b_2

/**
 * Base for full-screen ad screens. adPlaceId is read from the intent, and a muted flag is shared
 * with the video controls.
 */
open class BaseFullScreenActivity : AppCompatActivity() {

    var adPlaceId: String = ""
    var isMute = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "ad_place_id" extra leaves an empty string here, never null.
        adPlaceId = intent.getStringExtra("ad_place_id") ?: ""
    }

    fun initVideoPlayer(youtubePlayerView: YouTubePlayerView) {
        // replace the player's default controls with the custom controller layout
        val playerView = youtubePlayerView.c
        // Keeps only the first child. The inflate below attaches the custom controller after it.
        playerView.removeViews(1, playerView.childCount - 1)
        val controlUi = View.inflate(playerView.context, R.layout.ads_video_controller_ui, playerView)
        youtubePlayerView.a(object : b_2 {
            override fun onYouTubePlayer(youTubePlayer: e_2) {
                youTubePlayer.h()
                // isMute starts true and is set true again once this callback runs.
                isMute = true
            }
        })
        val muteButton = controlUi.findViewById<ImageView>(R.id.mute)
        muteButton.setOnClickListener {
            youtubePlayerView.a(object : b_2 {
                override fun onYouTubePlayer(youTubePlayer: e_2) {
                    if (isMute) {
                        youTubePlayer.f()
                        muteButton.setImageResource(R.drawable.ic_round_volume_up_24)
                    } else {
                        youTubePlayer.h()
                        muteButton.setImageResource(R.drawable.ic_round_volume_off_24)
                    }
                    // isMute flips on every tap, and the icon follows the branch taken before the
                    // flip.
                    isMute = !isMute
                }
            })
        }
    }
}
