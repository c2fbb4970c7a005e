/*
 * Turns a won bid into a view. create takes the markup of the first bid and picks a builder by
 * adType. Video and native views get their close handler and looping set before the markup is
 * handed over. Banner markup is loaded into a WebView and wrapped in a frame only when full
 * screen.
 */
package com.melrenia.rtb.ad.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.melrenia.rtb.R
import com.melrenia.rtb.ad.req.AdResult
import com.melrenia.rtb.model.NativeBean
import com.melrenia.rtb.util.CommonUtil
import com.melrenia.rtb.util.DpUtil
import com.melrenia.rtb.util.MyLog

/**
 * Builds the view of a won bid by its kind: 3 a VAST video (VideoAdView), 2 a native ad
 * (NativeAdView), 1 banner markup (a WebView). Full screen shows a close button and plays a video
 * once; otherwise (a banner strip) the video loops and there is no close button.
 */
internal object CreativeViews {

    /**
     * Null when the bid carries no markup the kind can show.
     */
    fun create(context: Context, result: AdResult, fullScreen: Boolean, onClose: () -> Unit): View? {
        // Only the first bid of the first seatbid is shown, and a missing link anywhere in that
        // chain ends in null.
        val adm = result.rep?.seatbid?.firstOrNull()?.bid?.firstOrNull()?.adm ?: return null
        return when (result.adType) {
            3 -> VideoAdView(context).apply {
                setVideoLoop(!fullScreen)
                showClose(fullScreen)
                onCloseListener = onClose
                initVastXml(adm)
            }

            2 -> {
                // Malformed JSON throws inside Gson and becomes null here, so it takes the same
                // path as a response without a native object.
                val bean = try {
                    Gson().fromJson(adm, NativeBean::class.java)
                } catch (e: Exception) {
                    null
                }
                if (bean?.native == null) {
                    MyLog.e("native adm is not an OpenRTB native response")
                    return null
                }
                NativeAdView(context).apply {
                    showClose(fullScreen)
                    onCloseListener = onClose
                    setNativeBean(bean)
                }
            }

            1 -> htmlView(context, adm, fullScreen, onClose)
            else -> null
        }
    }

    /**
     * Links in the markup open in the browser.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun htmlView(context: Context, adm: String, fullScreen: Boolean, onClose: () -> Unit): View {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        // Every navigation the markup starts leaves the WebView: the browser opens it when some
        // app can, and otherwise it is dropped, since true is returned either way.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val intent = CommonUtil.getBrowserIntent(context, request.url)
                if (intent != null) {
                    // Android refuses to start an activity from a context that is not an activity
                    // unless the intent asks for a new task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
                return true
            }
        }
        webView.loadDataWithBaseURL(null, adm, "text/html", "utf-8", null)
        if (!fullScreen) return webView

        // The close button is 32 dp square, e.g. 96 px at density 3.0, pinned to the top end
        // corner over the web content.
        val size = DpUtil.dp2px(context, 32)
        val close = TextView(context).apply {
            id = R.id.close
            text = "X"
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.white))
            setBackgroundColor(context.getColor(R.color.light_gray))
            setOnClickListener { onClose() }
        }
        return FrameLayout(context).apply {
            addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER))
            addView(close, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))
        }
    }
}
