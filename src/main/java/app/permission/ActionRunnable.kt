package app.permission

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Pair
import android.view.Surface
import android.view.inputmethod.InputMethodManager

import com.google.android.material.textfield.TextInputEditText
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.show.ShowOperationState

import java.util.Arrays

import app.ads.AdSlot
import l9.`h_2$a`
import r4.a1_2
import r4.e0_2
import r4.i0_2
import r4.i1_2
import r4.s1_2

/**
 * type decides which task runs and how first and second are cast. A pair that doesn't match its
 * type throws ClassCastException.
 */
class ActionRunnable( val type : Int, val first : Any, val second : Any ) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val et = first as TextInputEditText
                val host = second as InputDialog
                // Focus comes first because showSoftInput needs the view to be focused.
                et.requestFocus()
                val imm = host.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et, 0)
            }
            1 -> {
                val adSlot = first as AdSlot
                val callback = second as (Boolean) -> Unit
                "--- open ${adSlot.adId} time out"
                // The failure is reported before loading is cleared, so callback still sees
                // adSlot.loading as true.
                callback.invoke(false)
                adSlot.loading = false
            }
            2 -> {
                com.applovin.exoplayer2.b.g_2.a_2.d(first as com.applovin.exoplayer2.b.g_2.a_2, second as Exception)
            }
            3 -> {
                com.applovin.exoplayer2.m.n_2.a_2.a(first as com.applovin.exoplayer2.m.n_2.a_2, second as Exception)
            }
            4 -> {
                val config = first as e0_2
                val positionInfo = second as i0_2.d_2
                // config.H is decreased by positionInfo.c. Everything below runs only once it
                // reaches zero.
                config.H -= positionInfo.c
                val positionDiscontinuityReason = config.H
                // J stays set across calls until it is read and cleared further down.
                if (positionInfo.d) {
                    config.I = positionInfo.e
                    config.J = true
                }
                if (positionInfo.f) {
                    config.K = positionInfo.g
                }
                if (positionDiscontinuityReason == 0 ) {

                    val timeline: s1_2 = positionInfo.b.a


                    // When the timeline goes from non-empty to empty, j0 and k0 reset to -1 and 0.
                    if (!config.i0.a.p() && timeline.p()) {
                        config.j0 = -1
                        config.k0 = 0L
                    }

                    if (!timeline.p()) {
                        val timelines = (timeline as i1_2).o
                        val list: List<s1_2> = Arrays.asList(*timelines)
                        q6.a_2.e(list.size == config.o.size)
                        // Entries of config.o are replaced in place, paired by index.
                        for (i in list.indices) {
                            (config.o[i] as e0_2.d_2).b = list[i]
                        }
                    }

                    // This equals Long.MIN_VALUE + 1 and is kept when no position is computed.
                    var initialPositionUs : Long = -9223372036854775807L


                    val positionDiscontinuity = config.J

                    var timelineChanged = false

                    if (positionDiscontinuity) {

                        // timelineChanged can be true only while J was set, and only when b or d
                        // differs from config.i0.
                        timelineChanged = positionInfo.b.b != config.i0.b || positionInfo.b.d != config.i0.r


                        if (timelineChanged) {
                            if (timeline.p() || positionInfo.b.b.a()) {
                                initialPositionUs = positionInfo.b.d
                            } else {
                                val playbackState = positionInfo.b
                                val mediaPeriodInfo = playbackState.b
                                val periodId = mediaPeriodInfo.a
                                val requestedContentPositionUs = playbackState.d
                                timeline.g(periodId, config.n)
                                // Example: 5_000_000 plus a config.n.g of 1_000_000 gives
                                // 6_000_000.
                                initialPositionUs = requestedContentPositionUs + config.n.g
                            }
                        }
                    }

                    // J is cleared before n0 runs.
                    config.J = false
                    config.n0(
                        positionInfo.b,
                        1,
                        config.K,
                        false,
                        timelineChanged,
                        config.I,
                        initialPositionUs,
                        -1,
                        false
                    )
                }
            }
            5 -> {
                (first as a1_2.a_2).`this$0`.h.T(
                    (second as Pair<*, *>).first as Int,
                    second.second as t5.w_2.b_2
                )
            }
            6 -> {
                val host = first as s6.j_2
                val surfaceTexture = second as SurfaceTexture
                val oldSurfaceTexture = host.i
                val oldSurface = host.j
                // Listeners get the new surface before the old texture and surface are released.
                val surface = Surface(surfaceTexture)
                host.i = surfaceTexture
                host.j = surface
                for (videoSurfaceListener in host.c) {
                    videoSurfaceListener.g(surface)
                }
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            7 -> {
                val task = first as Runnable
                val completer = second as l9.h_2.b_2
                try {
                    task.run()
                } catch (exception: Exception) {
                    (completer as `h_2$a`).`this$0`.setException(exception)
                    // The exception is recorded on the completer first, then rethrown to the
                    // caller of run.
                    throw exception
                }
            }
            8 -> {
                val host = first as sa.l_2
                val rate = second as oa.b_2
                // Ordinals 0 and 3 both give 1. Any ordinal above 5 throws.
                host.loadUrl("javascript:setPlaybackRate(${
                    when (rate.ordinal) {
                        0 -> 1f
                        1 -> 0.25f
                        2 -> 0.5f
                        3 -> 1f
                        4 -> 1.5f
                        5 -> 2f
                        else -> throw mb.f_2()
                    }
                })")
            }
            else -> {
                ShowOperationState.a(first as ShowOperationState, second as UnityAds.UnityAdsShowCompletionState)
            }
        }
    }
}
