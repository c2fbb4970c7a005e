/*
 * Robolectric tests that open the app's screens, follow the activities those screens start, and
 * check which ad screen or banner appears. Each test starts with a stored lock pattern and all ad
 * platforms open. open and follow drive the screens, closeAd dismisses an ad activity, and
 * Device's helpers are called between steps.
 */
package app.ads

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import applock.lock.Device
import applock.lock.MyApp
import applock.lock.SplashActivity
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.lock_page.LockActivity
import applock.lock.`fun`.spy.SpyActivity
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.vault.safe.R
import app.common.AppLockPrefs
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.PlaceholderAdActivity
import config.ConfigManager
import holder.AdManagerHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The ad placements as the app's screens show them, with a lock set; the stand-in ad server is not running. */
@RunWith(RobolectricTestRunner::class)
class AdPlacementTest {
    private val app = MyApp.instance
    /**
     * The live config map: tests close or open ad platforms by writing to it.
     */
    private val config = ConfigManager.get().configStore.values

    @Before
    fun lockSet() {
        // commit writes at once, so the pattern is stored before any screen opens.
        AppLockPrefs.getPrefs(app).edit().putString("pattern", "0125").commit()
    }

    @After
    fun openPlatforms() {
        // The config map outlives a test, so every platform is opened again for the next one.
        listOf("ads_close", "adx_close", "applovin_close").forEach { config[it] = false }
        // The refills land before Robolectric clears the main looper. A placement keeps the context it loaded
        // with: the next test's app is a new process and starts these two afresh.
        Device.idle(300)
        AdManagerHolder.scheduler = null
        InterstitialAdSlot.instance = null
    }

    /** Starts the activities the app asked for, as Android would, and returns the last one. */
    private fun follow(): Activity? {
        var last: Activity? = null
        while (true) {
            // Loops until no started intent is left, so a chain such as splash, then ad, then lock
            // screen is followed in one call; each intent needs an explicit component.
            val intent = shadowOf(app).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            // setup takes the activity through create, start and resume, and any activities it
            // starts are picked up on the next turn of the loop.
            last = Robolectric.buildActivity(cls, intent).setup().get()
        }
        return last
    }

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, Intent(app, cls)).setup().get()
        .also { Device.idle(500) }

    private fun closeAd(ad: Activity?) {
        assertTrue("an ad is up", ad is PlaceholderAdActivity)
        ad!!.finish() // its Close button
        Device.idle()
    }

    /**
     * Returns the first child of banner_layout, or null when nothing was added to it.
     */
    private fun banner(activity: Activity): View? =
        activity.findViewById<ViewGroup>(R.id.banner_layout).let { if (it.childCount > 0) it.getChildAt(0) else null }

    @Test
    fun splashShowsTheOpenAdThenTheLockScreen() {
        open(SplashActivity::class.java)
        Device.idle(1000)
        // The first activity the splash starts is the open ad; after it is closed, the splash
        // moves on to the lock screen.
        closeAd(follow())
        assertEquals(LockActivity::class.java, follow()?.javaClass)
    }

    @Test
    fun withEveryPlatformClosedTheSplashGoesOnWithoutAd() {
        listOf("ads_close", "adx_close", "applovin_close").forEach { config[it] = true }
        // the process starts again with this remote config
        AdManagerHolder.scheduler = null
        // onCreate runs again with scheduler null, so start-up reads the closed platforms.
        app.onCreate()
        open(SplashActivity::class.java)
        Device.idle(1000)
        // With no ad to show, the first screen started is the lock screen.
        assertEquals(LockActivity::class.java, follow()?.javaClass)
    }

    @Test
    fun lockingTheFirstAppShowsAnInterstitialAndTheSecondDoesNot() {
        // Two apps give the list two rows to lock.
        Device.install("com.example.bank", "Bank", broadcast = false)
        Device.install("com.example.mail", "Mail", broadcast = false)
        val home = open(MainActivity::class.java)
        Device.grant("usage")
        Device.grant("overlay")
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        fun lockFirst() {
            // Picks the first row not yet locked, so each call locks a new app.
            val pos = home.viewModel.listData.indexOfFirst { !it.locked }
            var v: View = list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(R.id.lock)
            // Walks up from the lock icon to the view that holds the click listener, since the
            // icon itself may not have one.
            while (!v.hasOnClickListeners()) v = v.parent as View
            v.performClick()
            Device.idle(300)
        }
        lockFirst()
        closeAd(follow())
        lockFirst()
        // The second lock starts no activity, so no ad is shown.
        assertNull(follow())
        assertEquals(2, home.viewModel.listData.count { it.locked })
    }

    @Test
    fun leavingTheVaultShowsAnInterstitialOnTheFirstExitOnly() {
        open(MainActivity::class.java)
        // Back ends in finish(), which VaultActivity overrides; Robolectric's Activity.onBackPressed skips the override.
        val vault = open(VaultActivity::class.java).apply { finish() }
        Device.idle()
        // The first exit shows the ad, and the vault is finishing as well.
        closeAd(follow())
        assertTrue(vault.isFinishing)
        val second = open(VaultActivity::class.java).apply { finish() }
        Device.idle()
        // The second exit starts nothing, while the vault still finishes.
        assertNull(follow())
        assertTrue(second.isFinishing)
    }

    @Test
    fun homeLockAndIntruderScreensShowABannerStrip() {
        listOf(MainActivity::class.java, LockActivity::class.java, SpyActivity::class.java).forEach {
            val strip = banner(open(it))
            // Each strip must be a MaxAdView whose first child is a TextView reading Ad.
            assertTrue("${it.simpleName} banner", strip is MaxAdView)
            assertEquals("Ad", ((strip as ViewGroup).getChildAt(0) as TextView).text)
        }
    }

    @Test
    fun homePreloadsEveryPlacement() {
        open(MainActivity::class.java)
        // Nine placements in the ads package, each of which must hold a loaded ad once home is
        // open; the index in the message names the one that is missing.
        listOf(
            ads.AdManagerHolder.instance!!.appLovinHandler.openAd,
            ads.SplashAdManager.instance!!.appLovinHandler.openAd,
            ads.AppOpenAdManager.instance!!.appLovinHandler.openAd,
            ads.InterstitialAdManager.instance!!.appLovinHandler.interstitialAd,
            ads.ExitAdManager.instance!!.appLovinHandler.interstitialAd,
            ads.RewardAdManager.instance!!.appLovinHandler.rewardAd,
            ads.FeedAdManager.instance!!.appLovinHandler.nativeAd,
            ads.AdManager.instance!!.appLovinHandler.nativeAd,
            ads.BannerAdManager.instance!!.appLovinHandler.nativeAd,
        ).forEachIndexed { i, ad -> assertNotNull("placement $i", ad) }
    }

    @Test
    fun appLovinPaidImpressionsAreLoggedAsAdImpression() {
        open(SplashActivity::class.java)
        Device.idle(1000)
        follow()
        // Only log lines of the Analytics tag that start with ad_impression count, and the
        // splash's open ad must log exactly one.
        val logged = ShadowLog.getLogsForTag("Analytics").map { it.msg }.filter { it.startsWith("ad_impression") }
        assertEquals(1, logged.size)
        // The line must name the AppLovin platform, the app-open format, the AdManagerHolder unit
        // and USD.
        listOf("ad_platform=appLovin", "ad_format=APPOPEN", "ad_unit_name=AdManagerHolder", "currency=USD")
            .forEach { assertTrue(logged[0], logged[0].contains(it)) }
    }
}
