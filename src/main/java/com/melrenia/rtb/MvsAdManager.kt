/*
 * Keeps one process-wide ad manager that gathers device and app details (user agent, advertising
 * id, carrier, app id from manifest meta-data) and fetches a remote config listing bid endpoint
 * URLs. init stores the application context, loads saved URLs, then runs a main-thread coroutine
 * that fetches the config and passes the result to every queued callback. A handler loop fetches
 * the config again each minute while appIsBackground is false, and recycle and resume switch that
 * flag. connectionType and mccMnc return 0 and an empty string until init has set a context.
 */
package com.melrenia.rtb

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebView

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.melrenia.rtb.model.AdxMixBean
import com.melrenia.rtb.net.ConfigRequest
import com.melrenia.rtb.util.CommonUtil
import com.melrenia.rtb.util.MyLog
import com.melrenia.rtb.util.SpUtil

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MvsAdManager private constructor() {
    companion object {
        @JvmStatic
        val instance: MvsAdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MvsAdManager() }
    }

    var appId: String? = null
    internal var appIsBackground = false
    var carrier: String? = null
    private var context: Context? = null
    var country: String? = null

    var hasInit = false
    var ifa: String? = null

    private var initing = false

    /**
     * Callbacks waiting for an init that is already running; init and callbackInit both lock this
     * object.
     */
    private val callbacks = ArrayList<((Boolean) -> Unit)>()

    var ip: String? = null
    var mixBean: AdxMixBean? = null
    var mixRequestToggle = false

    var region: String? = null

    /**
     * Iteration sees a snapshot, so initConfig can clear and refill the list without disturbing an
     * iteration already in progress.
     */
    var rtbUrls: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
    private val scope = CoroutineScope(Dispatchers.Main)
    private val handler = Handler(Looper.getMainLooper())
    var testRtbUrls = listOf("http://192.168.7.101/")
    var ua: String? = null


    /**
     * Each queued callback runs once. The list is emptied first, under init's lock, so a callback
     * that calls init again queues into a fresh list.
     */
    @Synchronized
    private fun callbackInit(result: Boolean) {
        val pending = ArrayList(callbacks)
        callbacks.clear()
        pending.forEach {
            it.invoke(result)
        }
    }

    // Refreshes the config every minute while the app is in the foreground; a new schedule
    // replaces a pending one, so only one loop runs.
    internal fun delayGetConfig() {
        // Passing null drops every pending runnable on this handler, which keeps the refresh chain
        // down to one.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            scope.launch {
                if (!appIsBackground) {
                    initConfig()
                }
                // The loop reschedules even in the background and skips only the fetch, so calling
                // resume restarts fetching with no new call.
                delayGetConfig()
            }
        }, 60 * 1000)
    }


    private fun initCarrier(context: Context) {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        carrier = tm.networkOperatorName
        if (carrier.isNullOrEmpty()) carrier = null
    }


    internal suspend fun initConfig(): Boolean {
        val result = withContext(Dispatchers.IO) {
            // Without a stored context, which is set only by init, the block yields null and the
            // function returns false.
            val context = context ?: return@withContext null

            val request = ConfigRequest()

            return@withContext request.getConfig(context)
        } ?: return false

        // ip, country and region are overwritten even when the function goes on to return false.
        ip = result.data?.ip
        country = result.data?.country
        region = result.data?.region

        // Only a non-empty endpoint list replaces rtbUrls; for entries [A, null, no endpoint, B]
        // the result is [A, B], which is then saved. The function returns true whenever the list
        // is non-empty.
        result.data?.rtb_config?.also {
            if (it.isNotEmpty()) {
                rtbUrls.clear()
                it.forEach { config ->
                    if (config == null) return@forEach
                    val endpoint = config.endpoint ?: return@forEach
                    rtbUrls.add(endpoint)
                }
                context?.also { ct ->
                    SpUtil.setReqUrls(ct, rtbUrls)
                }
                return true
            }
        }

        return false
    }

    private fun initIfa(context: Context) {
        // Runs in its own coroutine, so ifa may still be null right after init returns. If the
        // advertising id throws or is empty, the ANDROID_ID setting is used.
        scope.launch {
            val ifaTmp = withContext(Dispatchers.IO) {
                var id: String? = null
                try {
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                } catch (e: Exception) {
                }
                return@withContext id
            }
            ifa = if (ifaTmp.isNullOrEmpty()) {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } else ifaTmp
        }
    }

    val connectionType: Int
        get() {
            return context.let {
                return@let if (it != null) CommonUtil.getNetworkType(it) else 0
            }
        }

    val mccMnc: String
        get() {
            return context.let {
                (it?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperator ?: ""
            }
        }

    @Synchronized
    fun init(c: Context, callback: ((Boolean) -> Unit)? = null) {
        val context = c.applicationContext
        this.context = context

        // A second call after success still replaces the stored context, and the callback runs at
        // once with true.
        if (hasInit) {
            callback?.invoke(true)
            return
        }

        // While a first init is running, later calls only queue their callback and wait for its
        // result.
        if (initing) {
            callback?.also { callbacks.add(it) }
            return
        }

        rtbUrls.clear()
        // Endpoints saved by an earlier fetch are available before the new config arrives.
        rtbUrls.addAll(SpUtil.getReqUrls(context))

        callback?.also { callbacks.add(it) }
        initing = true


        // If building the WebView or reading its user agent fails, the fallback below builds a
        // user agent from the OS release and device model.
        try {
            val wl = WebView(context.applicationContext)
            ua = wl.settings.userAgentString
            wl.destroy()
        } catch (e: Exception) {
        }
        if (ua.isNullOrEmpty()) {
            val androidVersion = Build.VERSION.RELEASE
            val androidModel = Build.MODEL
            ua =
                "Mozilla/5.0 (Linux; Android $androidVersion; $androidModel Build/TP1A.220624.014; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/110.0.5481.153 Mobile Safari/537.36"
        }


        val metaData =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            ).metaData
        appId = metaData?.getString("com.melrenia.ads.APPLICATION_ID")
        if (!appId.isNullOrEmpty()) {
            MyLog.i("mvs rtb meta-data set success !")
        }

        // A failed fetch leaves hasInit false and clears initing, so a later init call starts
        // over.
        scope.launch {
            initIfa(context)
            initCarrier(context)
            val init = initConfig()
            if (!init) {
                MyLog.i("mvs rtb init fail , have you register your pkg name on server?")
            }
            hasInit = init
            initing = false


            callbackInit(this@MvsAdManager.hasInit)
        }
        // The minute refresh starts even if this first fetch fails.
        delayGetConfig()
    }

    fun initMix(mixBean: AdxMixBean) {
        this.mixBean = mixBean
    }

    fun recycle() {
        appIsBackground = true
    }

    fun resume() {
        appIsBackground = false
    }

    fun setMixToggle(toggle: Boolean) {
        mixRequestToggle = toggle
    }
}
