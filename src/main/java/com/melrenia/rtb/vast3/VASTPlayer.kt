/*
 * A frame holding a full-size VideoView, which initByVast loads with the model's first media file.
 * The prepare, completion and error listeners it sets drive playback and the tracking calls.
 * started limits the start trackers to one firing per player, and a tap only acts once a model has
 * been set.
 */
package com.melrenia.rtb.vast3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView
import com.melrenia.rtb.net.AdTrackRequest
import com.melrenia.rtb.util.CommonUtil
import com.melrenia.rtb.util.MyLog

/**
 * Plays the media file of a VAST ad. The impression and "creativeView"/"start" trackers fire when
 * playback first starts, "complete" when a play-through ends; a tap opens the click-through URL and
 * fires the click trackers.
 */
class VASTPlayer : FrameLayout {

    var isVideoLoop = false

    private val videoView = VideoView(context)

    private var vastModel: VASTModel? = null

    /**
     * Never reset, so a second initByVast on the same player does not fire the start trackers
     * again.
     */
    private var started = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        setOnClickListener { clickThrough() }
    }

    fun initByVast(vastModel: VASTModel) {
        this.vastModel = vastModel
        // Without a media URL only the model is kept: nothing plays, yet taps still open its
        // click-through.
        val url = vastModel.mediaFileUrl ?: return
        videoView.setOnPreparedListener { mp ->
            mp.isLooping = isVideoLoop
            videoView.start()
            if (!started) {
                started = true
                (vastModel.impressions + vastModel.trackings("creativeView") + vastModel.trackings("start"))
                    .forEach { AdTrackRequest().track(it) }
            }
        }
        videoView.setOnCompletionListener {
            vastModel.trackings("complete").forEach { AdTrackRequest().track(it) }
        }
        videoView.setOnErrorListener { _, what, extra ->
            MyLog.e("VAST media $url cannot be played ($what, $extra)")
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            true
        }
        videoView.setVideoURI(Uri.parse(url))
    }

    private fun clickThrough() {
        val model = vastModel ?: return
        val url = model.clickThrough ?: return
        // When CommonUtil gives no intent, the tap does nothing and no click tracker fires.
        val intent = CommonUtil.getBrowserIntent(context, Uri.parse(url)) ?: return
        // NEW_TASK lets the start work from a context that is not an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
        model.clickTrackings.forEach { AdTrackRequest().track(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the media when the view leaves the window.
        videoView.stopPlayback()
    }
}
