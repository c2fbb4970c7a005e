/*
 * Serves as the application entry point. When a lock is configured, it starts a keep-alive
 * foreground service, applies the chosen language and loads the locked apps from the database. It
 * then reads the relock settings and remote ad flags and initialises each ad platform in priority
 * order. As activity callbacks and as a process lifecycle observer, it records the class name seen
 * at each activity stage and tracks the current activity. showLockIfNeeded opens LockActivity over
 * that activity when the process returns to the foreground or when the recorded names show a
 * return. Shared state sits in the companion so other classes can read it, and attachBaseContext
 * sets instance before any of it is used.
 */
package applock.lock

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.support.multidex.MultiDex
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdSettings2
import app.ads.AdTimers
import app.ads.AppLovinInitListener
import app.ads.InitAdsLogger
import app.ads.InitAdxLogger
import app.ads.RefreshTimerTask
import app.common.AppLockPrefs
import app.common.LazyServiceHolder
import app.common.LocaleHelper
import config.ConfigManager
import holder.AdManagerHolder
import com.fanjun.keeplive.KeepLive
import app.lock.monitor.LockTimer
import com.fanjun.keeplive.config.ForegroundNotification
import startup.AppStarter
import applock.lock.db.MyDataBase
import applock.lock.`fun`.lock_page.LockActivity
import applock.lock.`fun`.lock_page.LockManager
import applock.lock.model.AppInfoBean
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.bytedance.R
import com.facebook.ads.AdSettings
import com.fanjun.keeplive.activity.OnePixelActivity
import com.fanjun.keeplive.service.JobHandlerService
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melrenia.ads_library.AdsManager
import com.melrenia.rtb.MvsAdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.Timer

class MyApp : Application(),
    Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver {

    /**
     * When true, the started and resumed callbacks stop replacing currentActivity. SplashActivity
     * sets it before showing an open ad, so activities started during the ad do not take its
     * place.
     */
    var trackingPaused = false
    /**
     * Last activity started or resumed while tracking was on. showLockIfNeeded launches from it
     * and does nothing while it is null.
     */
    var currentActivity : Activity? = null
    /**
     * The five name fields each hold the component class of the last activity to pass that
     * callback. onActivityResumed compares them, and the process-level onPause resets them all
     * together.
     */
    var startedClassName = ""
    var pausedClassName = ""
    var stoppedClassName = ""
    var savedClassName = ""
    var resumedClassName = ""

    companion object {

        // The getter keeps the JVM name getInstance free for the function below.
        @get:JvmName("instanceRef")
        lateinit var instance: MyApp
            private set

        @JvmStatic
        fun getInstance(): MyApp = instance

        /**
         * get, getAppContext and appContext all return that same instance.
         */
        fun get(): MyApp = instance

        fun getAppContext(): Context = instance

        fun appContext(): Context = instance

        /**
         * Loaded in onCreate from preferences: exitAction is "exit" when no relock type is stored,
         * and relockTime is 0 when "relock_time" is absent.
         */
        var exitAction: String = "exit"
        var relockTime: Long   = 0L
        /**
         * SplashActivity.navigateNext sets this to true just before it opens LockActivity.
         */
        var lockSplashShown: Boolean = false

        /**
         * Filled asynchronously in onCreate with the locked rows only. It is replaced only when
         * the query returns rows, so an empty result keeps the earlier contents.
         */
        val appInfoList = ArrayList<AppInfoBean>()

        val lockedPackages = HashSet<String>()
        /**
         * A one-shot flag. The next showLockIfNeeded call that finds a current activity clears it
         * and returns without locking, even before the lock-configured check.
         */
        var skipNextLock: Boolean = false
        /**
         * Read in onCreate from "applock_toggle", defaulting to true.
         */
        var lockToggleEnabled: Boolean = false
        val lastUnlockTimes = HashMap<String, Long>()

    }

    /**
     * Gives the same MyApp as the companion accessors.
     */
    object AppContextHolder {
        fun getInstance(): MyApp = instance
    }

    /**
     * Called by LockManager when it is created; everything it needs is already set up in
     * attachBaseContext and onCreate.
     */
    fun initialize() {
    }

    /**
     * For any code other than "sys", a Locale is built straight from the code, so "fr" gives
     * Locale("fr"). The locale becomes the JVM default and is written into the resources
     * configuration, so later resource lookups use that language.
     */
    fun applyLocale() {
        // "sys" (the default) follows the system language.
        val code = AppLockPrefs.getLanguageCode()
        val locale = if (code == "sys") Resources.getSystem().configuration.locales[0] else Locale(code)
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * instance is assigned right after super so code running during startup can reach the
     * application. The keep-alive service starts only when a lock is configured, and it starts
     * before MultiDex.install.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
        if (!AppLockPrefs.hasNoLockConfigured()) startKeepAliveService()

        MultiDex.install(this)

    }

    /**
     * Handed to KeepLive as its keep-alive service, but only in the main process.
     */
    val lockTimer = LockTimer()
    /**
     * The notification text comes from two string resources. The main-process check looks for a
     * running process whose pid and name both match this one. If the process list is null, orEmpty
     * makes it empty, so nothing is registered or started.
     */
    fun startKeepAliveService() {
        val notification = ForegroundNotification(
            getString(R.string.app_name),
            getString(applock.lock.vault.safe.R.string.protect_privacy)
        )

        Timer()

        // Only the app's main process starts the keep-alive service
        val isMainProcess =
            (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses.orEmpty()
                .any { it.pid == android.os.Process.myPid() && it.processName == packageName }

        // KeepLive is only filled in the app's main process.
        if (isMainProcess) {
            KeepLive.foregroundNotification = notification
            KeepLive.keepLiveService       = lockTimer
        }

        // API 26 and above starts it as a foreground service, while older versions call
        // startService directly.
        if (isMainProcess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, Intent(this, JobHandlerService::class.java))
        } else if (isMainProcess) {
            startService(Intent(this, JobHandlerService::class.java))
        }

    }

    /**
     * The checks return early in this order: no current activity, the skip flag, no lock
     * configured, then the current screen is OnePixelActivity, LockActivity or SplashActivity.
     * Otherwise it records this app's package as LockManager's lastPackage and starts LockActivity
     * from the current activity.
     */
    fun showLockIfNeeded() {
        val activity = currentActivity ?: return

        if (skipNextLock) {
            skipNextLock = false
            return
        }

        if (AppLockPrefs.hasNoLockConfigured()) return

        if (currentActivity is OnePixelActivity) return
        if (currentActivity is LockActivity)     return
        if (currentActivity is SplashActivity)   return

        LockManager.LockManagerHolder.get().lastPackage = this.packageName
        activity.startActivity(Intent(activity, LockActivity::class.java))
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        pausedClassName = activity.componentName.className
    }

    /**
     * The first branch fires when one class, for example MainActivity, is the last to have been
     * started, paused, stopped, saved and resumed. The second fires when the last activity paused,
     * stopped and saved was LockActivity. Both branches defer to showLockIfNeeded's own checks.
     */
    override fun onActivityResumed(activity: Activity) {
        if (!trackingPaused) currentActivity = activity
        resumedClassName = activity.componentName.className

        if (
            startedClassName == pausedClassName
            && startedClassName == stoppedClassName
            && startedClassName == savedClassName
            && startedClassName == resumedClassName
            && startedClassName != ""
        ) {
            showLockIfNeeded()
        }
        else if (
            pausedClassName == stoppedClassName
            && pausedClassName == savedClassName
            && pausedClassName == LockActivity::class.java.name
        ) {
            showLockIfNeeded()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        savedClassName = activity.componentName.className
    }

    override fun onActivityStarted(activity: Activity) {
        if (!trackingPaused) currentActivity = activity
        startedClassName = activity.componentName.className
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedClassName = activity.componentName.className
    }

    /**
     * Runs when the whole process leaves the foreground. Clearing the names makes the resume
     * comparison start fresh after the app returns.
     */
    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        startedClassName   = ""
        pausedClassName    = ""
        stoppedClassName   = ""
        savedClassName     = ""
        resumedClassName   = ""
    }

    /**
     * The process coming back to the foreground is the main trigger for the lock screen.
     */
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        showLockIfNeeded()
    }

    /**
     * The adx manager is resumed when the process starts and recycled in onStop.
     */
    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        MvsAdManager.instance.resume()
    }

    /**
     * AppStarter runs before the callbacks are registered. The database query runs on IO, while
     * appInfoList is changed on Main.
     */
    override fun onCreate() {
        super<Application>.onCreate()
        instance = this

        AppStarter.start(this)

        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        if (!AppLockPrefs.hasNoLockConfigured()) {
            LocaleHelper.saveLocale(AppLockPrefs.getLocale(), this)
            applyLocale()

            CoroutineScope(Dispatchers.Main).launch{
                val list = withContext(Dispatchers.IO) {
                    // appInfoList is the set the lock service locks, so only the locked rows.
                    MyDataBase.instance.appInfoDao().getLockedApps()
                }
                if (list.isNotEmpty()) {
                    appInfoList.clear()
                    appInfoList.addAll(list)
                }
            }

        }

        lockToggleEnabled = AppLockPrefs.getBooleanPref("applock_toggle", true)
        exitAction        = AppLockPrefs.getRelockType() ?: "exit"
        relockTime        = AppLockPrefs.getPrefs(instance)
            .getLong("relock_time", 0L)

        LazyServiceHolder.instance

        val context = applicationContext
        // The config is fetched before any of the flags below are read from the store.
        ConfigManager.get().configStore.fetchConfig()
        AdSettings2.adsClosed = ConfigManager.get().configStore.getBoolean("ads_close")

        AdSettings2.adxClosed =  ConfigManager.get().configStore.getBoolean("adx_close")

        // An interval of 0 falls back to five minutes
        val adxInterval = ConfigManager.get().configStore.getLong("adx_req_interval")
        // This value is used below as both the delay and the period of RefreshTimerTask.
        AdSettings2.cacheTimeoutMs = if (adxInterval == 0L) 300000L else adxInterval

        AdSettings2.applovinClosed =  ConfigManager.get().configStore.getBoolean("applovin_close")
       // The priority order comes from "ad_priority", for example {"ad_priority":["adx","ads"]}
       // gives [3, 5]. Unknown names are skipped and duplicates are kept. A parse failure or
       // missing array leaves adSlotIds unchanged.
       try {  val priorityJson =
           ConfigManager.get().configStore.getString("ad_priority")
           val json = Gson().fromJson(priorityJson, JsonObject::class.java)

           val newAdSlots = ArrayList<Int>()

           val adPriorities = json.getAsJsonArray("ad_priority")
           // A non-string entry makes asString throw. The catch then leaves adSlotIds unchanged,
           // even if earlier entries were valid.
           adPriorities.forEach { item ->
               when (item.asString) {
                 "ads" -> {
                   newAdSlots.add(5)
                 }
                 "adx" -> {
                   newAdSlots.add(3)
                 }
                 "applovin" -> {
                   newAdSlots.add(2)
                 }
               }
           }
           // An order with no known names keeps the existing adSlotIds.
           if (newAdSlots.isNotEmpty()) {
               AdSettings2.adSlotIds = newAdSlots.toTypedArray()
           }
       } catch (e: Exception) {e.printStackTrace()
       }

        // Initialise every ad platform listed in the priority order
        AdSettings2.adSlotIds.forEach { adType ->
            when (adType) {
                3 -> {
                    MvsAdManager.instance.init(context, InitAdxLogger)
                    // Any earlier refresh timer is cancelled first, so a duplicate 3 still leaves
                    // only one timer running.
                    AdTimers.refreshTimer?.cancel()
                    AdTimers.refreshTimer = null
                    val timer = Timer()
                    AdTimers.refreshTimer = timer
                    timer.schedule(RefreshTimerTask(), AdSettings2.cacheTimeoutMs, AdSettings2.cacheTimeoutMs)
                }
                2 -> {
                    // Data processing options are set to an empty array before AppLovin is
                    // configured with the MAX mediation provider and initialised.
                    AdSettings.setDataProcessingOptions(arrayOf())
                    AppLovinSdk.getInstance(context).setMediationProvider(
                        AppLovinMediationProvider.MAX
                    )
                    AppLovinSdk.getInstance(context)
                        .initializeSdk(AppLovinInitListener(0))
                }

                5 -> {
                    AdsManager.instance.init(context, InitAdsLogger)
                }
            }
        }

        // The scheduler is created lazily and shared with SplashActivity, which repeats this null
        // check. Loading it here preloads ads before the splash screen asks for one.
        if (AdManagerHolder.scheduler == null) {
            AdManagerHolder.scheduler = AdManagerHolder()
        }
        AdManagerHolder.scheduler!!.load(this)

    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Called when the process goes to the background.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        MvsAdManager.instance.recycle()
    }
}
