/*
 * Assembles a complete bid request. generate wraps the given impression part in an Imp chosen by
 * type. It then adds app and device data from the package manager, the display and MvsAdManager's
 * stored values, under a fresh random request id.
 */
package com.melrenia.rtb.entity_utils

import android.content.Context
import android.os.Build
import com.melrenia.rtb.MvsAdManager
import com.melrenia.rtb.entity.RTBReqEntity
import java.util.Locale
import java.util.UUID

/**
 * Builds a bid request around one impression part: type 1 a banner (BannerGenerate), 2 a native
 * (NativeGenerate), 3 a video (VideoGenerate). App and device come from MvsAdManager's init; the
 * device ip is the one the config server saw (no request is sent without it).
 */
class RTBReqEntityGenerate(private val context: Context, private val type: Int) {

    fun generate(imp: Any, adUnitId: String): RTBReqEntity {
        // Each request carries a single impression, so its id is always "1"; a bid's impid refers
        // back to it.
        val impId = "1"
        // imp must match type, or the cast throws ClassCastException; any type other than 1 or 2
        // is treated as video.
        val rtbImp = when (type) {
            1 -> RTBReqEntity.Imp(impId, adUnitId, banner = imp as RTBReqEntity.Banner)
            2 -> RTBReqEntity.Imp(impId, adUnitId, native = imp as RTBReqEntity.Native)
            else -> RTBReqEntity.Imp(impId, adUnitId, video = imp as RTBReqEntity.Video)
        }
        return RTBReqEntity(UUID.randomUUID().toString(), listOf(rtbImp), app(), device())
    }

    private fun app(): RTBReqEntity.App {
        // If the lookup fails, the version stays null and Gson leaves it out.
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return RTBReqEntity.App(
            MvsAdManager.instance.appId,
            context.applicationInfo.loadLabel(context.packageManager).toString(),
            context.packageName,
            version
        )
    }

    private fun device(): RTBReqEntity.Device {
        val manager = MvsAdManager.instance
        // w and h are physical pixels, unlike the dp banner size.
        val metrics = context.resources.displayMetrics
        return RTBReqEntity.Device(
            ua = manager.ua,
            ip = manager.ip,
            ifa = manager.ifa,
            carrier = manager.carrier,
            mccmnc = manager.mccMnc,
            connectiontype = manager.connectionType,
            os = "android",
            osv = Build.VERSION.RELEASE,
            make = Build.MANUFACTURER,
            model = Build.MODEL,
            language = Locale.getDefault().language,
            w = metrics.widthPixels,
            h = metrics.heightPixels,
            geo = RTBReqEntity.Geo(manager.country, manager.region)
        )
    }
}
