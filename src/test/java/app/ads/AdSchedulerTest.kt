/*
 * Checks under Robolectric how the ad code picks and orders its platforms. On restart, the remote
 * config's ad_priority and close flags set AdSettings2's slot order and closed flags. A scheduler
 * asks its slots in that order, an interstitial falls back past platforms that load nothing, and a
 * waiting native request is answered once. Each test edits the shared config map and AdSettings2
 * directly. restore() writes the saved values back and lets pending loads run out, so one test's
 * work does not land in the next.
 */
package app.ads

import android.app.Activity
import android.view.View
import adunit.SpyNativeAd
import applock.lock.Device
import applock.lock.MyApp
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.PlaceholderAdActivity
import config.ConfigManager
import holder.AdManagerHolder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The platforms' start and the scheduler's order and fallback; the stand-in ad server is down, so adx (3) and ads (5) load nothing. */
@RunWith(RobolectricTestRunner::class)
class AdSchedulerTest {
    private val app = MyApp.instance
    private val config = ConfigManager.get().configStore.values
    /**
     * A copy of the live config map, taken when the class is built and before any test edits it.
     */
    private val defaults = HashMap(config)
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun restore() {
        config.putAll(defaults)
        // Gives the loads a test started 300 ms of looper time to finish before the next test
        // begins.
        Device.idle(300)
    }

    private fun closeAll(closed: Boolean) {
        AdSettings2.applovinClosed = closed
        AdSettings2.adxClosed = closed
        AdSettings2.adsClosed = closed
    }

    /** The process starts again with this remote config. */
    private fun restart(vararg values: Pair<String, Any>) {
        config.putAll(values)
        // Dropping the scheduler makes onCreate build a new one from the config just written, and
        // the assertions below read that one.
        AdManagerHolder.scheduler = null
        app.onCreate()
    }

    @Test
    fun platformsStartInAdPriorityOrderAndClosedOnesLoadNothing() {
        restart("ad_priority" to """{"ad_priority":["ads","applovin"]}""", "applovin_close" to true)
        // With applovin as 2 and ads as 5 among the slot ids, the list ["ads","applovin"] becomes
        // [5, 2].
        assertArrayEquals(arrayOf(5, 2), AdSettings2.adSlotIds)
        assertTrue(AdSettings2.applovinClosed)
        Device.idle(300)
        // applovin_close is true, so even after 300 ms the AppLovin handler holds no open ad.
        assertNull(AdManagerHolder.scheduler!!.appLovinHandler.openAd)

        // an open platform loads; a priority that cannot be read keeps the order
        restart("ad_priority" to "not json", "applovin_close" to false)
        assertArrayEquals(arrayOf(5, 2), AdSettings2.adSlotIds)
        Device.idle(300)
        assertNotNull(AdManagerHolder.scheduler!!.appLovinHandler.openAd)
    }

    @Test
    fun preloadAsksTheSlotsInAdSlotIdsOrder() {
        AdSettings2.adSlotIds = arrayOf(5, 2, 3)
        closeAll(true)
        val asked = mutableListOf<Int>()
        // Overriding onSlotReady records each slot the preload asks for, in order. All platforms
        // are closed, so nothing else loads.
        object : AdScheduler(4) {
            override fun onSlotReady(slotId: Int) {
                asked += slotId
            }
        }.load(activity)
        assertEquals(listOf(5, 2, 3), asked)
    }

    @Test
    fun aDownPlatformFallsBackToTheNextAndNoAdReportsFailure() {
        AdSettings2.adSlotIds = arrayOf(3, 5, 2)
        closeAll(false)
        // With the order 3, 5, 2, only slot 2 has anything to load here, so after one second it
        // alone holds an interstitial.
        val slot = InterstitialAdSlot()
        slot.load(activity)
        Device.idle(1000)
        val heard = mutableListOf<String>()
        val callback = object : AdShowCallback {
            override fun onAdShown() { heard += "shown" }
            override fun onAdShowFailed() { heard += "failed" }
            override fun onHidden() { heard += "hidden" }
        }
        slot.showFirstInterstitial(activity, callback)
        val ad = shadowOf(app).nextStartedActivity
        assertEquals(PlaceholderAdActivity::class.java.name, ad.component!!.className)
        // shownPriority counts positions in adSlotIds from 0: slot 2 sits at position 2 in [3, 5,
        // 2], and at position 1 in [3, 2] in the native test below.
        assertEquals(2, slot.shownPriority)
        // the cached ad was used up and the refill has not landed yet
        slot.showFirstInterstitial(activity, callback)
        // Only the failure is heard so far. The first ad's shown and hidden calls come from its
        // activity, which has not been created yet.
        assertEquals(listOf("failed"), heard)
        // Creating and then finishing the ad's activity sends shown, then hidden, to the callback
        // of the first show.
        Robolectric.buildActivity(PlaceholderAdActivity::class.java, ad).setup().get().finish()
        assertEquals(listOf("failed", "shown", "hidden"), heard)
    }

    @Test
    fun aWaitingNativeRequestGetsOneViewWhenASlotIsReady() {
        AdSettings2.adSlotIds = arrayOf(3, 2)
        closeAll(false)
        val slot = SpyNativeAd()
        val views = mutableListOf<View?>()
        // No slot has loaded yet, so the request waits rather than answering with nothing.
        NativeAdSlot.fetchNativeView(slot, activity) { views += it }
        assertEquals(0, views.size)
        Device.idle(500)
        // Loading the slot answers the waiting request exactly once. Slot 3 loads nothing, so the
        // view comes from slot 2, a MaxAdView.
        slot.load(activity)
        Device.idle(500)
        assertEquals(1, views.size)
        assertTrue(views[0] is MaxAdView)
        assertEquals(1, slot.shownPriority)
    }
}
