/*
 * Robolectric tests for the bidding network against the local AdServer: config fetching and
 * polling at start-up, interstitials that show a VAST video or a native ad, refresh, fallback to
 * another slot when the server is down, and the home banner. Before each test the server is
 * started, set to fill video, native and banner, and cleared of hits, and a fake browser makes
 * http VIEW intents resolve. Interstitials are loaded into an InterstitialAdManager with only slot
 * 3 enabled, then shown, and the started InstlActivity is built from its recorded intent. Checks
 * rest on the server's recorded hits for /config, /rtb/bid and the /track paths, with their query
 * and body.
 */
package com.melrenia.rtb

import adserver.AdServer
import ads.InterstitialAdManager
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.VideoView
import androidx.startup.InitializationProvider
import app.ads.AdSettings2
import app.ads.AdShowCallback
import app.ads.RefreshTimerTask
import app.support.util.AdPriorityMapper
import applock.lock.Device
import applock.lock.`fun`.home.MainActivity
import com.melrenia.rtb.ad.banner.BannerView
import com.melrenia.rtb.ad.instl.InstlActivity
import com.melrenia.rtb.ad.view.NativeAdView
import com.melrenia.rtb.ad.view.VideoAdView
import com.melrenia.rtb.util.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The bidding ads (slot 3, "adx") against the stand-in server of stubs/adserver, which the manifest's
 * com.melrenia.rtb.CONFIG_URL names. The config is fetched once per process (MvsAdManager is a
 * singleton), so the start-up test runs first (names in order).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class RtbAdsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created lazily, so the start-up test builds its own activity instead of this one.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val events = mutableListOf<String>()
    private val showCallback = object : AdShowCallback {
        override fun onAdShown() { events += "shown" }
        override fun onAdShowFailed() { events += "failed" }
        override fun onHidden() { events += "hidden" }
    }

    @Before
    fun startServer() {
        // MyApp.onCreate has only queued its config request on the main looper: the server is up before it runs
        AdServer.start()
        // The ad kinds the server answers bids with; the native test narrows it to native alone.
        AdServer.fill = setOf("video", "native", "banner")
        AdServer.clearHits()
        // a browser, so that clicks have something to open
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
        })
    }

    @After
    fun stopServer() = AdServer.stop()


    /** The slot-3 interstitial of the home/vault placement, loaded as the app preloads it on home. */
    private fun loadInterstitial(): InterstitialAdManager {
        // Only slot 3 is enabled, so the placement's ad is expected from adxHandler.
        AdSettings2.adSlotIds = arrayOf(3)
        val placement = InterstitialAdManager()
        placement.load(host)
        Device.idleUntil("interstitial load") { placement.adxHandler.interstitialAd != null }
        return placement
    }

    /**
     * Asserts that showing started InstlActivity, then builds that activity from the recorded
     * intent.
     */
    private fun showInterstitial(placement: InterstitialAdManager): Activity {
        placement.showFirstInterstitial(host, showCallback)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(InstlActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(InstlActivity::class.java, intent).setup().get()
    }

    /**
     * Depth-first search that returns the first view of class cls, already cast, or null.
     */
    private fun <T : View> find(v: View, cls: Class<T>): T? {
        if (cls.isInstance(v)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }

    @Test
    fun initAtStartupKeepsEndpointAndPollsConfigInTheForeground() {
        // Runs the androidx startup provider as an app start would, and the config request goes
        // out from there.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        Device.idleUntil("config") { MvsAdManager.instance.hasInit }
        // The first /config request carries the package name in its pkg query.
        assertEquals(app.packageName, AdServer.hits("/config").first().query["pkg"])
        // The bid URL list from the config is persisted through SpUtil and points at the server's
        // /rtb/bid.
        assertEquals(listOf("${AdServer.baseUrl}/rtb/bid"), SpUtil.getReqUrls(app))
        // The ip kept by MvsAdManager must be the loopback address.
        assertEquals("127.0.0.1", MvsAdManager.instance.ip)

        // Waiting for the house network's config too keeps its /config hit out of the count taken
        // next.
        Device.idleUntil("the house ads' config too") { com.melrenia.ads_library.AdsManager.instance.hasInit }
        val configs = { AdServer.hits("/config").size }
        val atStart = configs()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // Sixty seconds of looper time with an activity in the foreground add exactly one /config
        // request.
        Device.idleUntil("a minute later") { configs() == atStart + 1 }
        screen.pause().stop()
        Device.idle(1000) // the process goes to the background
        // With the only activity stopped, another sixty seconds must add no request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        Device.idle(500)
        assertEquals(atStart + 1, configs())
    }

    @Test
    fun interstitialShowsVastAndFiresImpression() {
        val activity = showInterstitial(loadInterstitial())
        // shown is reported as soon as the activity is built, before the video plays.
        assertEquals(listOf("shown"), events)
        val video = find(activity.window.decorView, VideoAdView::class.java)!!
        // VAST parsing is asynchronous, so the wait comes before the player is told the media is
        // ready.
        Device.idleUntil("VAST parsed") { video.vastModel != null }
        // the device's player has the media ready
        shadowOf(find(video, VideoView::class.java)).onPreparedListener.onPrepared(MediaPlayer())
        // Both the impression and the win notice are sent once the video is prepared.
        Device.idleUntil("impression") { AdServer.hits("/track/imp").isNotEmpty() && AdServer.hits("/track/win").isNotEmpty() }
        assertEquals("video", AdServer.hits("/track/imp").single().query["kind"])
        video.close.performClick()
        // The video's close button finishes the interstitial activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nativeClickOpensLinkAndFiresClickTracker() {
        // With only native filled, the interstitial shows a NativeAdView instead of the video.
        AdServer.fill = setOf("native")
        val activity = showInterstitial(loadInterstitial())
        val native = find(activity.window.decorView, NativeAdView::class.java)!!
        assertEquals("Stand-in ad", native.vm?.title)
        native.findViewById<View>(R.id.click_area).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The click opens the landing URL from the server's ad.
        assertTrue(opened.dataString!!.startsWith("${AdServer.baseUrl}/landing"))
        // The click tracker fires asynchronously, so it is waited for before its kind is checked.
        Device.idleUntil("click tracker") { AdServer.hits("/track/click").isNotEmpty() }
        assertEquals("native", AdServer.hits("/track/click").single().query["kind"])
    }

    @Test
    fun refreshTimerReloadsTheLastKind() {
        val placement = loadInterstitial()
        val first = placement.adxHandler.interstitialAd
        val bids = AdServer.hits("/rtb/bid").size
        // Runs the refresh task directly instead of waiting for its schedule.
        RefreshTimerTask().run()
        // A reload replaces the interstitial with a new object, and at least one more bid request
        // is sent.
        Device.idleUntil("reload") { placement.adxHandler.interstitialAd !== first }
        assertTrue(AdServer.hits("/rtb/bid").size > bids)
    }

    @Test
    fun serverDownFailsLoadsAndTheNextPlatformShows() {
        // The config is loaded before the server stops, so only the bid request fails.
        Device.idleUntil("config") { MvsAdManager.instance.hasInit }
        AdServer.stop()
        // Slot 3 comes before slot 2, and the slot-2 handler is expected to load while adx fails.
        AdSettings2.adSlotIds = arrayOf(3, 2)
        val placement = InterstitialAdManager()
        placement.load(host)
        Device.idleUntil("AppLovin loads") { placement.appLovinHandler.interstitialAd != null }
        Device.idleUntil("adx load fails") { !placement.adxHandler.loading }
        assertNull(placement.adxHandler.interstitialAd)
        placement.showFirstInterstitial(host, showCallback)
        // The ad shown has slot 2's priority, so the show fell through to the next slot.
        assertEquals(AdPriorityMapper.toPriority(2), placement.shownPriority)
    }

    @Test
    fun stripOnHomeLoadsBannerThroughBidRequest() {
        app.getSharedPreferences("app_lock_setting", 0).edit().putString("pattern", "x").putInt("unlock_type", 1).commit()
        // Only slot 3 is enabled, so the home strip's banner has to come through a bid.
        AdSettings2.adSlotIds = arrayOf(3)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val strip = home.findViewById<ViewGroup>(R.id.banner_layout)
        Device.idleUntil("banner") { strip.childCount > 0 }
        // The BannerView renders its ad in a WebView, its first child.
        assertTrue(((strip.getChildAt(0) as BannerView).getChildAt(0)) is WebView)
        // The bid request body has to ask for a 320x50 banner.
        assertTrue(AdServer.hits("/rtb/bid").any { it.body.contains("\"banner\":{\"w\":320,\"h\":50") })
        // The win notice follows the banner's display asynchronously.
        Device.idleUntil("win notice") { AdServer.hits("/track/win").isNotEmpty() }
    }
}
