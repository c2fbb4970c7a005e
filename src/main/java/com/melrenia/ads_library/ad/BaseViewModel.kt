/*
 * Holds one ad's data for display and handles taps on it. initData stores the result and the place
 * id, then derives the image and video URLs and which of the two is shown. onAdClick reads the
 * same resultData and adPlaceId. It posts a click event, then either opens the tracking link in a
 * browser, or sends a tracking request and opens the Play Store, falling back to the browser.
 * replaceMacro fills the link placeholders on each of these paths.
 */
package com.melrenia.ads_library.ad

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrenia.ads_library.AdsManager
import com.melrenia.ads_library.event.AdEvent
import com.melrenia.ads_library.model.AdsResultData
import com.melrenia.ads_library.net.AdTrackRequest
import com.melrenia.ads_library.util.CommonUtil
import com.melrenia.ads_library.util.MyLog
import java.util.UUID
import org.greenrobot.eventbus.EventBus

open class BaseViewModel : ViewModel() {
    var resultData = MutableLiveData<AdsResultData>()
    var imgUrl = MutableLiveData<String>()
    var videoUrl = MutableLiveData<String>()
    var showVideo = MutableLiveData(false)
    var showImg = MutableLiveData(true)
    /**
     * Only the value 5 changes initData, where it forces the image.
     */
    var adType = 3
    var clickOb = MutableLiveData(false)
    private var adPlaceId: String? = null

    fun initData(data : AdsResultData, adPlaceId: String?){
        resultData.value = data
        this.adPlaceId = adPlaceId
        // Takes the first image's url; a null creative_list, a null list or an empty list all give
        // null.
        val img = data.creative_list?.image?.takeUnless {
            it.isNullOrEmpty()
        }?.get(0)?.url
        val video = data.creative_list?.video?.takeUnless {
            it.isNullOrEmpty()
        }?.get(0)?.url

        imgUrl.value = img
        videoUrl.value = video

        // ad type 5 always shows the image
        if(adType == 5){
            showVideo.value = false
            showImg.value = true
        }else{
            // The video is shown whenever its URL is non-empty; an empty or null video URL shows
            // the image instead.
            if (video.isNullOrEmpty()) {
                showImg.value = true
                showVideo.value = false
            } else {
                showVideo.value = true
                showImg.value = false
            }
        }
    }


    fun onAdClick(view: View){
        // The click event with code 2 is posted before any navigation, even when there is no link;
        // a null place id is sent as empty.
        EventBus.getDefault().post(AdEvent(adPlaceId ?: "", 2))
        if(resultData.value?.click_in_browser == 1){
            jumpToBrowser(view.context)
        }else{
            val trackLink = resultData.value?.tracking_link
            trackLink?.let {
                if (it.startsWith("http://")) {
                    jumpToBrowser(view.context)
                } else {
                    sendTrackRequest(view.context, it)
                    jumpToGoogle(view.context)
                }
            }
        }


    }

    private fun jumpToGoogle(context: Context) {
        val appId = resultData.value?.app_id
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${appId}")
        // Pinning the store package makes startActivity throw when that app is absent, and the
        // catch turns this into a browser open.
        intent.setPackage("com.android.vending")
        try {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.let { context.startActivity(it) }
        }catch (e : Exception){
            e.printStackTrace()
            jumpToBrowser(context)
        }

    }

    private fun jumpToBrowser(context: Context) {
        val trackLink = resultData.value?.tracking_link

        trackLink?.let {
            val versionName = CommonUtil.versionName(context)?:""
            val appName = context.packageName
            //replace the macros of the tracking link
            val rTrackLink = replaceMacro(it, appName, versionName)
            val uri = Uri.parse(rTrackLink)
            MyLog.d("c url is ${rTrackLink}")
            // The intent may be null, in which case nothing opens.
            val intent = CommonUtil.getBrowserIntent(context, uri)
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                intent?.let { context.startActivity(it) }
            } catch (e : Exception) {
                // no activity can open the link
            }
        }
    }

    private fun replaceMacro(trackLink: String, appName: String, versionName: String): String {
        // Each call generates a fresh millis-UUID value, so every expansion carries a distinct
        // click id.
        var link = trackLink.replace("{sub_clickid}", "${System.currentTimeMillis()}-${UUID.randomUUID()}")

        // {gaid} uses AdsManager's ifa when present, else the current millis.
        AdsManager.instance.ifa?.let { ifa ->
            link = link.replace("{gaid}", ifa)
        } ?: let {
            link = link.replace("{gaid}", System.currentTimeMillis().toString())
        }
        val placeId = adPlaceId
        // A null or empty place id is replaced by a generated millis-UUID value.
        link = link.replace("{source_id}", if (placeId.isNullOrEmpty()) "${System.currentTimeMillis()}-${UUID.randomUUID()}" else placeId)
        link  = link.replace("{app_name}", appName)
        // The version is appended with "&", which expects an existing query string; for example,
        // ...?a=1 becomes ...?a=1&aff_sub1=1.2.
        link += "&aff_sub1=$versionName"
        return link
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun trackUrl(context: Context) {
        val rawTrackLink = resultData.value?.tracking_link
        rawTrackLink?.let {
            if(it.startsWith("https://")){//对于https域名的
                val versionName = CommonUtil.versionName(context)?:""
                val appName = context.packageName
                //replace the macros of the tracking link
                val rTrackLink = replaceMacro(it, appName, versionName)
                MyLog.i("wv track : do start")
                val wv = WebView(context)
                wv.loadUrl(rTrackLink)
                wv.settings.javaScriptEnabled = true
                wv.webViewClient = object : WebViewClient(){
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest?
                    ): Boolean {
                        MyLog.i("wv track : ${request?.url?.host}")
                        return false
                    }
                }
            }else{
                jumpToBrowser(context)
            }
        }
    }

    private fun sendTrackRequest(context: Context, trackLink: String) {
        val versionName = CommonUtil.versionName(context)?:""
        val appName = context.packageName
        val rTrackLink = replaceMacro(trackLink, appName, versionName)
        // The macros are expanded again here, so this request's click id differs from any browser
        // fallback's.
        AdTrackRequest().track(rTrackLink)
    }

}
