/*
 * Robolectric tests for the house ad network's formats against the local AdServer: start-up init,
 * an interstitial with a browser click, an open ad on the splash, a rewarded ad with its
 * countdown, and banners of each size. Before each test the server is started and its hits and
 * switches are reset, a fake browser is registered so http VIEW intents resolve, and a subscriber
 * collects every AdEvent status from EventBus; @After undoes the bus registration and stops the
 * server. Each test first runs init() and asserts it succeeded, then loads a placement, builds
 * whatever ad activity it started from the recorded intent, and checks callbacks, bus statuses and
 * the server's recorded requests.
 */
package com.melrenia.ads_library

import adserver.AdServer
import ads.InterstitialAdManager
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ads.AdSettings2
import app.ads.AdShowCallback
import app.common.EncodingUtils
import applock.lock.Device
import applock.lock.MyApp
import applock.lock.SplashActivity
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.lock_page.LockActivity
import com.melrenia.ads_library.ad.banner.AdsBannerView
import com.melrenia.ads_library.ad.banner.BannerLargeView
import com.melrenia.ads_library.ad.banner.BannerMediumView
import com.melrenia.ads_library.ad.banner.BannerSmallView
import com.melrenia.ads_library.ad.instl.AdsInstlActivity
import com.melrenia.ads_library.ad.open.AdsOpenActivity
import com.melrenia.ads_library.ad.reward.AdsRewardActivity
import com.melrenia.ads_library.ad.reward.AdsRewardAd
import com.melrenia.ads_library.event.AdEvent
import com.melrenia.ads_library.util.SpUtil
import holder.AdManagerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * The house ads (slot 5, "ads") against the stand-in server of stubs/adserver. AdsManager is a
 * singleton that inits once per process, so the start-up test runs first (names in order).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class HouseAdsTest {
    /**
     * The application under test is the app's own MyApp, so the cast holds.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApp
    /**
     * A bare activity that loads and shows ads; it is created only on first use, so tests that
     * never touch it don't build it.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * Callback names in arrival order, compared against exact lists, so an extra or missing
     * callback fails the test.
     */
    private val events = mutableListOf<String>()
    private val showCallback = object : AdShowCallback {
        override fun onAdShown() { events += "shown" }
        override fun onAdShowFailed() { events += "failed" }
        override fun onHidden() { events += "hidden" }
    }

    /** Every status the ad screens post on the bus. */
    private val statuses = object {
        // Statuses in arrival order, compared as exact sequences such as [1, 2, 3].
        val list = mutableListOf<Int>()
        @Subscribe fun on(e: AdEvent) { list += e.adStatu }
    }

    @Before
    fun startServer() {
        // MyApp.onCreate has only queued its config request on the main looper: the server is up before it runs
        AdServer.start()
        // Hits are cleared so that single() on a path counts only this test's requests.
        AdServer.clearHits()
        // On by default; only the start-up test turns the ads endpoint off for a while.
        AdServer.adsEndpoint = true
        // Off by default; the interstitial click test sets it to 1.
        AdServer.adsClickInBrowser = 0
        // Without an activity that handles BROWSABLE http VIEW intents, an ad click would have
        // nothing to start.
        val browser = ComponentName("com.example.browser", "com.example.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
        })
        // Each test instance registers its own subscriber and unregisters it in @After, so an
        // earlier test's list never receives later events.
        EventBus.getDefault().register(statuses)
    }

    @After
    fun stopServer() {
        EventBus.getDefault().unregister(statuses)
        AdServer.stop()
    }


    /**
     * Calls AdsManager.init with a callback, idles the device until the callback has set result,
     * and returns it; init can be called again in every test.
     */
    private fun init(): Boolean {
        var result: Boolean? = null
        AdsManager.instance.init(app) { result = it }
        Device.idleUntil("init") { result != null }
        return result!!
    }

    /**
     * Depth-first search that returns the first ImageView in the tree, or null when there is none.
     */
    private fun image(v: View): ImageView? = when (v) {
        is ImageView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { image(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun initAtStartupNeedsTheServerEndpoint() {
        // the start-up's init (queued by MyApp) hears a config without an ads endpoint
        AdServer.adsEndpoint = false
        // The switch above removes the ads endpoint from the config, so init reports failure.
        assertFalse(init())
        AdServer.adsEndpoint = true
        // With the endpoint back, a second init on the same singleton succeeds.
        assertTrue(init())
        // The ads URL is the server's base plus /ads, and the same value is persisted through
        // SpUtil.
        assertEquals("${AdServer.baseUrl}/ads", AdsManager.instance.adsUrl)
        assertEquals(AdsManager.instance.adsUrl, SpUtil.getAdsUrl(app))
    }

    @Test
    fun interstitialClickFiresTrackingLinkInTheBrowser() {
        assertTrue(init())
        // Makes the server's ad send clicks to the browser through a tracking link.
        AdServer.adsClickInBrowser = 1
        // Only slot 5 is enabled, and the wait below watches adsHandler.
        AdSettings2.adSlotIds = arrayOf(5)
        val placement = InterstitialAdManager()
        placement.load(host)
        Device.idleUntil("interstitial") { placement.adsHandler.interstitialAd != null }
        // Showing starts AdsInstlActivity from the host; Robolectric only records the intent, so
        // the activity is built from it.
        placement.showFirstInterstitial(host, showCallback)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(AdsInstlActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(AdsInstlActivity::class.java, intent).setup().get()
        // Waits until the ad image has a drawable inside R.id.ad_content, so the click below hits
        // a loaded ad.
        Device.idleUntil("image") { image(activity.findViewById(R.id.ad_content))?.drawable != null }

        activity.findViewById<View>(R.id.ad_content).performClick()
        // The browser intent is started through the application, not through the ad activity.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // the browser opens the tracking link: the server records the click and sends it on to the store page
        val conn = URL(opened.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header can be read instead of
        // the store page.
        conn.instanceFollowRedirects = false
        assertEquals(302, conn.responseCode)
        assertTrue(conn.getHeaderField("Location").startsWith("https://play.google.com/store/apps/details?id="))
        // Exactly one click hit, and its query is read as a map.
        val click = AdServer.hits("/track/click").single().query
        assertEquals("InterstitialAdManager", click["source"])
        assertEquals(app.packageName, click["app"])
        // No "{" left in clickid means the placeholder in the tracking link was filled in before
        // opening.
        assertFalse(click["clickid"]!!.contains("{"))

        activity.findViewById<View>(R.id.close).performClick()
        Device.idle()
        // Closing gives hidden after shown, with no failed in between.
        assertEquals(listOf("shown", "hidden"), events)
        assertEquals(listOf(1, 2, 3), statuses.list)
    }

    @Test
    fun openAdOnSplashShowsAndClosingGoesOn() {
        assertTrue(init())
        // Stores an encoded pattern and unlock type 1 before the splash is built, and the splash
        // is expected to go on to LockActivity.
        app.getSharedPreferences("app_lock_setting", 0).edit()
            .putString("pattern", EncodingUtils.encode("0125")).putInt("unlock_type", 1).commit()
        AdSettings2.adSlotIds = arrayOf(5)
        // The holder's start-up load has to end before load is called here, and the test then
        // waits for its open ad.
        val holder = AdManagerHolder.scheduler!!
        Device.idleUntil("start-up load") { !holder.adsHandler.loading }
        holder.load(app)
        Device.idleUntil("open ad") { holder.adsHandler.openAd != null }

        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // After 1100 ms the splash must have started AdsOpenActivity.
        Device.idle(1100)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AdsOpenActivity::class.java.name, intent.component?.className)
        val ad = Robolectric.buildActivity(AdsOpenActivity::class.java, intent).setup().get()
        Device.idleUntil("image") { image(ad.findViewById(R.id.ad_content))?.drawable != null }
        // The splash stays open while the open ad is on screen.
        assertFalse(splash.get().isFinishing)

        ad.findViewById<View>(R.id.close).performClick()
        Device.idle()
        // The open ad posts only statuses 1 and 3, with no 2 between them.
        assertEquals(listOf(1, 3), statuses.list)
        assertEquals(LockActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // After the close, LockActivity is started and only then does the splash finish.
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun rewardedReportsRewardAfterItsCountdownThenHidden() {
        assertTrue(init())
        var reward: AdsRewardAd? = null
        AdsRewardAd.load(host, "reward", object : AdsRewardAd.AdsRewardAdLoadCallback {
            override fun onAdLoaded(ad: AdsRewardAd) { reward = ad }
            // A failed load fails the test at once, instead of waiting out idleUntil.
            override fun onAdFailedToLoad() = fail("no reward ad")
        })
        Device.idleUntil("reward ad") { reward != null }
        reward!!.show(host, object : AdsRewardAd.AdsRewardAdShowCallback {
            override fun onAdDisplay() { events += "display" }
            override fun onAdDisplayFail() { events += "fail" }
            override fun onClick() { events += "click" }
            override fun onHidden() { events += "hidden" }
            override fun onReward() { events += "reward" }
        })
        val screen = Robolectric.buildActivity(AdsRewardActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val activity = screen.get()
        val close = activity.findViewById<View>(R.id.close)
        // The close button stays hidden while the countdown runs.
        assertEquals(View.GONE, close.visibility)
        activity.currentLeftTime = 2 // a 2 s countdown instead of 15 s
        Device.idleUntil("reward") { "reward" in events }
        // The reward comes when the countdown ends, and only then does the close button appear.
        assertEquals(View.VISIBLE, close.visibility)
        // the user leaves and comes back: 8 s later the fallback timer finds the reward granted
        screen.pause().stop().restart().start().resume()
        // The Device.idle after the sleep runs whatever the timer posted to the main looper.
        Thread.sleep(8500); Device.idle() // java.util.Timer runs on real time
        close.performClick()
        Device.idle()
        // The fallback timer must not report the reward a second time, and no click is reported.
        assertEquals(listOf("display", "reward", "hidden"), events)
    }

    @Test
    fun stripOnHomeShowsTheHouseAdImage() {
        assertTrue(init())
        // The lock settings are stored before MainActivity is built.
        app.getSharedPreferences("app_lock_setting", 0).edit().putString("pattern", "x").putInt("unlock_type", 1).commit()
        AdSettings2.adSlotIds = arrayOf(5)
        com.bumptech.glide.Glide.tearDown() // no image cached by the tests before
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The strip's id comes from the app's R, not from the ads library's R.
        val strip = home.findViewById<ViewGroup>(applock.lock.vault.safe.R.id.banner_layout)
        // the banner sits in the strip at its own size; its image is fetched from the server and shown
        Device.idleUntil("the banner's image") { AdServer.hits("/img/").isNotEmpty() && image(strip)?.drawable != null }
        // The strip's first child is the house banner view itself.
        assertTrue(strip.getChildAt(0) is AdsBannerView)
    }

    @Test
    fun sizedBannersShowTheirImage() {
        assertTrue(init())
        // Each size is paired with the view class expected as the first child of the banner's
        // R.id.container.
        mapOf(AdsSize.SIZE_SMALL to BannerSmallView::class.java, AdsSize.SIZE_MEDIUM to BannerMediumView::class.java,
            AdsSize.SIZE_LARGE to BannerLargeView::class.java).forEach { (size, cls) ->
            val banner = AdsBannerView(host)
            // The size is set before loadAd on a new banner in every round.
            banner.setAdSize(size)
            var loaded: Boolean? = null
            banner.loadAd("banner", object : AdsBannerView.OnAdLoadListener {
                override fun onAdLoadSuccess() { loaded = true }
                override fun onAdLoadFail() { loaded = false }
            })
            Device.idleUntil("banner") { loaded != null }
            // loaded has to be true; false would mean onAdLoadFail was called.
            assertEquals(true, loaded)
            // Attaching the banner to the host lets its image load; each round replaces the
            // previous banner.
            host.setContentView(banner)
            val container = banner.findViewById<ViewGroup>(R.id.container)
            assertTrue(cls.isInstance(container.getChildAt(0)))
            Device.idleUntil("image") { image(container)?.drawable != null }
        }
    }
}
