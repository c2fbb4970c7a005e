/*
 * Robolectric tests start SplashActivity from the package's launch intent and check which activity
 * it starts next. Device.idle lets time and pending work run between the checks. With no lock
 * stored, the guide follows after about a second. With a pattern and unlock type stored before
 * launch, the placeholder ad comes first with tracking paused, and the lock screen follows only
 * after the ad activity finishes. The @Before step replaces the static scheduler so each test
 * starts from a newly loaded ad cache.
 */
package applock.lock

import app.common.EncodingUtils
import applock.lock.`fun`.guide.GuideActivity
import applock.lock.`fun`.lock_page.LockActivity
import com.applovin.mediation.ads.PlaceholderAdActivity
import holder.AdManagerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's splash: the guide on a first run, the open ad and the lock screen once a lock is set. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Cast to MyApp so the tests can read trackingPaused and the static lockSplashShown.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApp

    /**
     * Uses the launcher intent so the splash receives what a home-screen tap sends; setup() takes
     * it through create, start and resume.
     */
    private fun launchSplash() = Robolectric.buildActivity(SplashActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    @Before
    fun freshOpenAdCache() {
        // each process starts without cached ads; the static scheduler would keep the previous test's
        AdManagerHolder.scheduler = AdManagerHolder().apply { load(app) }
    }

    @Test
    fun splashWithoutALockOpensTheGuideAfterOneSecond() {
        val splash = launchSplash()
        // The delay is bounded on both sides: nothing has started after 900 and the guide has
        // after 1100 in total.
        Device.idle(900)
        assertNull(shadowOf(app).nextStartedActivity)
        Device.idle(200)
        assertEquals(GuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun splashWithALockSetBeforeLaunchShowsTheOpenAdThenTheLockScreen() {
        // Written before launch with a synchronous commit, so the splash already finds a lock when
        // it starts.
        app.getSharedPreferences("app_lock_setting", 0).edit().putString("pattern", EncodingUtils.encode("0125")).putInt("unlock_type", 1).commit()
        val splash = launchSplash()
        Device.idle(1100)
        val ad = shadowOf(app).nextStartedActivity
        assertEquals(PlaceholderAdActivity::class.java.name, ad.component!!.className)
        assertTrue(app.trackingPaused)
        // Finishing the ad activity is what lets the splash move on to LockActivity.
        Robolectric.buildActivity(PlaceholderAdActivity::class.java, ad).setup().get().finish() // the user closes the ad
        Device.idle()
        assertEquals(LockActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(MyApp.lockSplashShown)
        assertFalse(app.trackingPaused)
        assertTrue(splash.get().isFinishing)
    }
}
