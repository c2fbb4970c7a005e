/*
 * Builds OpenRTB-style bid requests for banner, interstitial, native and rewarded slots and sends
 * them to bid endpoints until one returns a response. Each public method launches on the
 * main-thread scope and does the request building and network work inside
 * withContext(Dispatchers.IO). It then hands an AdResult to the caller's callback back on the main
 * thread. Every request goes through doRequest, which picks the endpoint list, splits each URL
 * into parts for AdBidRequest, and substitutes macros in the first bid of the first response it
 * gets.
 */
package com.melrenia.rtb.ad.req

import android.content.Context
import com.melrenia.rtb.MvsAdManager
import com.melrenia.rtb.ad.AdSize
import com.melrenia.rtb.entity.RTBReqEntity
import com.melrenia.rtb.entity_utils.BannerGenerate
import com.melrenia.rtb.entity_utils.NativeGenerate
import com.melrenia.rtb.entity_utils.RTBReqEntityGenerate
import com.melrenia.rtb.entity_utils.VideoGenerate
import com.melrenia.rtb.model.RTBResponseBean
import com.melrenia.rtb.net.AdBidRequest
import com.melrenia.rtb.util.MacroReplaceUtil
import com.melrenia.rtb.util.MyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Holds no state besides the coroutine scope, so one instance can serve several requests at the
 * same time. Each call builds its own local request and response variables.
 */
class AdRequestUtil {

    /**
     * Coroutines launched here start on the main thread, so every callback runs there. Only the
     * blocks wrapped in withContext(Dispatchers.IO) leave it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Returns the first non-null bid response across the endpoint list, or null when there is no
     * usable IP, no endpoints, or no endpoint answers.
     */
    private suspend fun doRequest(rtbReq: RTBReqEntity): RTBResponseBean? {
        // A missing or empty device IP ends the request before any endpoint is contacted.
        val ip = rtbReq.device?.ip ?: return null
        if (ip.isEmpty()) return null

        // With mixRequestToggle on, the endpoint may depend on the ad type (see getUrls);
        // otherwise the global rtbUrls list is used as is.
        val urls = if (MvsAdManager.instance.mixRequestToggle) getUrls(rtbReq) else MvsAdManager.instance.rtbUrls
        if (urls.isEmpty()) {
            MyLog.e(
                "Have you call init(context) when you start app, or network is connectable?"
            )
            return null
        }

        urls.forEach {
            val url = URL(it)
            val domain = url.protocol + "://" + url.host + (if (url.port != -1) ":" + url.port else "") + "/"
            val path = url.path

            val params = HashMap<String, String>()
            //解析传参数
            url.query?.split("&")?.forEach { param ->
                val pair = param.split("=")
                // A parameter without "=" is dropped. For "k=v=w" only "v" is kept, because
                // anything after a second "=" is discarded.
                if (pair.size > 1) {
                    params[pair[0]] = pair[1]
                }
            }
            // Endpoints are tried one after another. A non-null response stops the loop, so later
            // URLs are not contacted.
            val rep = AdBidRequest().bidAd(domain, path, params, rtbReq)
            if (rep != null) {
                //宏替换
                //宏替换  adm
                try {
                    // Only seatbid[0].bid[0] is rewritten. If either list is empty, get(0) throws,
                    // the catch swallows it, and the response is returned with whatever
                    // replacement already finished.
                    val adm = rep.seatbid?.get(0)?.bid?.get(0)?.adm
                    if (adm != null) {
                        rep.seatbid?.get(0)?.bid?.get(0)?.adm =
                            MacroReplaceUtil.replaceMacro(adm, rtbReq, rep)
                    }

                    val nurl = rep.seatbid?.get(0)?.bid?.get(0)?.nurl
                    if (nurl != null) {
                        rep.seatbid?.get(0)?.bid?.get(0)?.nurl =
                            MacroReplaceUtil.replaceMacro(nurl, rtbReq, rep)
                    }
                } catch (e: Exception) {

                }
                return rep
            }
        }

        return null
    }

    /**
     * Chooses endpoints by the shape of the first impression. This is a single mixBean endpoint
     * for banner or native, or the global rtbUrls list.
     */
    private fun getUrls(rtbReq: RTBReqEntity): List<String> {
        if (!MvsAdManager.instance.mixRequestToggle) {
            return MvsAdManager.instance.rtbUrls
        }

        // get(0) on an empty impression list throws, and the catch turns that into "no banner".
        val banner = try {
            rtbReq.imp?.get(0)?.banner
        } catch (e: Exception) {
            null
        }

        val native = try {
            rtbReq.imp?.get(0)?.native
        } catch (e: Exception) {
            null
        }

        var adUrls = ""
        // Banner takes precedence over native when both are set. A video-only request matches
        // neither branch and falls through to rtbUrls.
        if (banner != null) {
            adUrls = MvsAdManager.instance.mixBean?.banner?.endpoint ?: ""
        } else if (native != null) {
            adUrls = MvsAdManager.instance.mixBean?.native?.endpoint ?: ""
        }

        // An empty or missing mixBean endpoint falls back to rtbUrls, so the result is only empty
        // when rtbUrls itself is empty.
        return if (adUrls.isNotEmpty()) listOf(adUrls) else MvsAdManager.instance.rtbUrls
    }


    /**
     * Tries one slot of size w×h as video, then native, then banner, stopping at the first
     * response. The AdResult type is the format that succeeded.
     */
    fun requestBanner(
        context: Context,
        adUnitId: String,
        w: Int,
        h: Int,
        callback: (result: AdResult) -> Unit
    ) {
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                var rtbReq: RTBReqEntity? = null
                var rep: RTBResponseBean? = null
                var adType = 0
                val bannerReq = BannerGenerate(context).setSize(w, h).generate()
                val nativeReq = NativeGenerate(context).setImgSize(w, h).generate()
                // All three requests are built before any network call, even though later ones may
                // never be sent.
                val videoReq = VideoGenerate(context).setSize(w, h).generate()
                // request types: 3 = video, 2 = native, 1 = banner
                val reqList = listOf(
                    //视频
                    RTBReqEntityGenerate(context, 3).generate(videoReq, adUnitId),
                    //原生
                    RTBReqEntityGenerate(context, 2).generate(nativeReq, adUnitId),
                    //banner
                    RTBReqEntityGenerate(context, 1).generate(bannerReq, adUnitId)
                )

                var i = 0
                var hasRsp = false
                // When the loop breaks, i is the index of the request that got a response. If no
                // request does, i ends at reqList.size (3).
                while (i < reqList.size) {
                    val req = reqList[i]
                    rtbReq = req
                    val r = doRequest(req)
                    if (r != null) {
                        rep = r
                        hasRsp = true
                        break
                    }
                    i++
                }

                if (hasRsp) {
                    // The position in reqList maps to the type: 0 gives 3 (video), 1 gives 2
                    // (native), 2 gives 1 (banner).
                    adType = when (i) {
                        0 -> {
                            3
                        }
                        1 -> {
                            2
                        }
                        2 -> {
                            1
                        }
                        else -> 0
                    }
                } else {
                    // On total failure, the last attempted request (the banner one) is discarded
                    // and adType stays 0.
                    rtbReq = null
                    rep = null
                }
                return@withContext AdResult(hasRsp, rtbReq, rep, adType)
            }
            callback(result)
        }
    }


    /**
     * Runs three stages in order: video over four sizes, then native at 1200×627, then banner over
     * five sizes. Each stage starts only after the previous one fails. Within a stage, sizes are
     * tried in list order until one gets a response.
     */
    fun requestInstl(
        context: Context,
        adUnitId: String,
        callback: (result: AdResult) -> Unit
    ) {

        scope.launch {
            val videoRsp = withContext(Dispatchers.IO) {
                var rtbReq: RTBReqEntity? = null
                var rep: RTBResponseBean? = null
                var hasRsp = false

                // The order of this list is the order in which video sizes are attempted.
                val video: List<AdSize> = listOf(
                    AdSize(320, 250),
                    AdSize(320, 480),
                    AdSize(1920, 1080),
                    AdSize(1024, 768)
                )

                video@ for (size in video) {
                    val videoReq = VideoGenerate(context).setSize(size.width, size.height)
                        .generate()
                    val req = RTBReqEntityGenerate(context, 3).generate(
                        videoReq,
                        adUnitId
                    )
                    rtbReq = req
                    val r = doRequest(req)
                    if (r != null) {
                        rep = r
                        hasRsp = true
                        break@video
                    }
                }
                if (!hasRsp) {
                    rtbReq = null
                    rep = null
                }
                return@withContext AdResult(hasRsp, rtbReq, rep, 3)
            }

            // Switching back to the main thread between stages means the next stage is another IO
            // hop, not one long background block.
            if (videoRsp.success) {
                callback(videoRsp)
            } else {
                val nativeRsp = withContext(Dispatchers.IO) {
                    var rtbReq: RTBReqEntity? = null
                    var rep: RTBResponseBean? = null
                    var hasRsp = false

                    // The native stage has a single size, so the loop runs at most once.
                    val native: List<AdSize> = listOf(AdSize(1200, 627))

                    nat@ for (size in native) {
                        val nativeReq =
                            NativeGenerate(context).setImgSize(size.width, size.height)
                                .generate()
                        val req = RTBReqEntityGenerate(context, 2).generate(
                            nativeReq,
                            adUnitId
                        )
                        rtbReq = req
                        val r = doRequest(req)
                        if (r != null) {
                            rep = r
                            hasRsp = true
                            break@nat
                        }
                    }
                    if (!hasRsp) {
                        rtbReq = null
                        rep = null
                    }
                    return@withContext AdResult(hasRsp, rtbReq, rep, 2)
                }
                if (nativeRsp.success) {
                    callback(nativeRsp)
                } else {
                    // The banner stage is the last resort. Its result goes to the callback whether
                    // it succeeded or not.
                    val bannerRsp = withContext(Dispatchers.IO) {
                        var rtbReq: RTBReqEntity? = null
                        var rep: RTBResponseBean? = null
                        var hasRsp = false

                        val banner: List<AdSize> = listOf(
                            AdSize(320, 480),
                            AdSize(300, 250),
                            AdSize(1024, 768),
                            AdSize(320, 50),
                            AdSize(728, 90)
                        )

                        ban@ for (size in banner) {
                            val bannerReq = BannerGenerate(context).setSize(size.width,size.height).generate()
                            val req = RTBReqEntityGenerate(context, 1).generate(
                                bannerReq,
                                adUnitId
                            )
                            rtbReq = req
                            val r = doRequest(req)
                            if (r != null) {
                                rep = r
                                hasRsp = true
                                break@ban
                            }
                        }
                        if (!hasRsp) {
                            rtbReq = null
                            rep = null
                        }
                        return@withContext AdResult(hasRsp, rtbReq, rep, 1)
                    }

                    // This is the only path that reports failure. The callback fires exactly once
                    // per requestInstl call.
                    callback(bannerRsp)
                }
            }
        }
    }


    /**
     * Sends a single native request at 1200×627 with no size or format fallback.
     */
    fun requestNative(
        context: Context,
        adUnitId: String,
        callback: (result: AdResult) -> Unit
    ) {

        scope.launch {
            val result = withContext(Dispatchers.IO) {
                val nativeReq = NativeGenerate(context).setImgSize(1200, 627).generate()
                val rtbReq =
                    RTBReqEntityGenerate(
                        context,
                        2
                    ).generate(nativeReq, adUnitId)
                val rep = doRequest(rtbReq)

                // Unlike the other methods, the built request is kept in the result even when no
                // response arrived, so success is false while rtbReq is non-null.
                return@withContext AdResult(rep != null, rtbReq, rep, 2)
            }

            callback(result)
        }
    }

    /**
     * Tries the same four video sizes as the interstitial video stage, in order, with no native or
     * banner fallback.
     */
    fun requestReward(
        context: Context,
        adUnitId: String,
        callback: (result: AdResult) -> Unit
    ) {
        // Built on the calling thread before the launch and captured by the coroutine. Its order
        // sets the order of attempts.
        val video: List<AdSize> = listOf(
            AdSize(320, 250),
            AdSize(320, 480),
            AdSize(1920, 1080),
            AdSize(1024, 768)
        )

        scope.launch {
            val result = withContext(Dispatchers.IO) {
                var rtbReq: RTBReqEntity? = null
                var rep: RTBResponseBean? = null
                var hasRsp = false
                for (size in video) {
                    val videoReq = VideoGenerate(context).setSize(size.width, size.height).generate()
                    val req = RTBReqEntityGenerate(
                        context,
                        3
                    ).generate(videoReq, adUnitId)
                    rtbReq = req
                    val r = doRequest(req)
                    if (r != null) {
                        rep = r
                        hasRsp = true
                        break
                    }
                }

                if (!hasRsp) {
                    rtbReq = null
                    rep = null
                }

                // The type is always 3. On failure both request and response are null.
                return@withContext AdResult(hasRsp, rtbReq, rep, 3)
            }

            callback(result)
        }
    }
}
