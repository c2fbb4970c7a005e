/*
 * Holds the binding adapters that data binding calls when a layout sets imgUrl or videoUrl. Each
 * one is a JVM static, so the generated code calls it without an instance.
 */
package com.melrenia.ads_library.ad

import android.net.Uri
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * Puts an ad's creative into the part-screen layouts: the image through Glide, the video through
 * the YouTube player.
 */
object AdsBindingAdapter {

    @JvmStatic
    @BindingAdapter("imgUrl")
    fun loadImage(view: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            // Clearing instead of just returning drops any earlier request or image, so the view
            // does not keep showing the picture of a previous url.
            Glide.with(view).clear(view)
            return
        }
        Glide.with(view).load(url).into(view)
    }

    /**
     * url is a YouTube link (watch?v=, youtu.be/ or embed/) or a bare video id; the video starts
     * once the player is ready.
     */
    @JvmStatic
    @BindingAdapter("videoUrl")
    fun loadVideo(view: YouTubePlayerView, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val uri = Uri.parse(url)
        val videoId = (if (uri.isHierarchical) uri.getQueryParameter("v") else null)
            ?: uri.lastPathSegment ?: url
        // The player may not be initialised yet, so the callback defers loadVideo until it is
        // ready; playback starts at 0 seconds.
        view.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(videoId, 0f)
            }
        })
    }
}
