/*
 * Simulates a later process start once a lock exists. The test writes settings to prefs, inserts
 * apps into the Room database and puts an ad_priority value into the config store. It then builds
 * a new MyApp and calls attachBaseContext before onCreate, as Android does. It checks that MyApp's
 * static fields were filled only with locked apps and the stored relock values, that neither
 * locale is left as "sys", and that ad slot ids follow the priority list. It also checks that the
 * keep-alive service starts with its foreground notification and that LockService follows; polling
 * loops wait for work that runs on other threads.
 */
package applock.lock

import android.app.Notification
import app.ads.AdSettings2
import app.common.EncodingUtils
import applock.lock.db.MyDataBase
import applock.lock.`fun`.detect_top.LockService
import applock.lock.model.AppInfoBean
import applock.lock.vault.safe.R
import com.fanjun.keeplive.service.JobHandlerService
import config.ConfigManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Process start: MyApp.attachBaseContext and onCreate, as Android runs them. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    private val app = RuntimeEnvironment.getApplication() as MyApp
    /**
     * The same preferences file that the splash and MyApp read the lock state from.
     */
    private val prefs = app.getSharedPreferences("app_lock_setting", 0)

    @Test
    fun processStartWithALockLoadsLockedAppsAndStartsKeepAliveThatStartsTheLockMonitor() {
        // the first start (no lock yet) left the keep-alive service alone
        assertNull(shadowOf(app).peekNextStartedService())
        // These values must be stored before the new MyApp runs, because its startup copies them
        // into exitAction, relockTime and lockToggleEnabled.
        prefs.edit().putString("pattern", EncodingUtils.encode("0125")).putInt("unlock_type", 1)
            .putString("relock_type", "custom").putLong("relock_time", 60000L).putBoolean("applock_toggle", false).commit()
        runBlocking {
            // One locked and one unlocked app, so the expected list of only "com.example.bank"
            // shows that startup keeps locked apps only.
            MyDataBase.instance.appInfoDao().insertAll(listOf(AppInfoBean("com.example.bank", "Bank", true),
                AppInfoBean("com.example.mail", "Mail", false)))
        }
        // Set directly in the store before onCreate so the startup reads this order: the expected
        // slot ids follow "ads" then "adx".
        ConfigManager.get().configStore.values["ad_priority"] = """{"ad_priority":["ads","adx"]}"""

        // the process starts again, as Android creates the Application: attachBaseContext, then onCreate
        MyApp().apply { attachBaseContext(app.baseContext) }.onCreate()
        // Polls up to 100 idle rounds and stops early once the list fills, because the read
        // finishes off the main thread.
        repeat(100) { if (MyApp.appInfoList.isEmpty()) Device.idle() } // the database is read on an IO thread

        assertEquals(listOf("com.example.bank"), MyApp.appInfoList.map { it.pkgName })
        assertEquals("custom", MyApp.exitAction)
        assertEquals(60000L, MyApp.relockTime)
        assertFalse(MyApp.lockToggleEnabled)
        assertNotEquals("sys", Locale.getDefault().language)
        assertNotEquals("sys", app.resources.configuration.locales[0].language)
        assertEquals(listOf(5, 3), AdSettings2.adSlotIds.toList())

        val keepAlive = shadowOf(app).nextStartedService
        assertEquals(JobHandlerService::class.java.name, keepAlive.component!!.className)
        // startCommand runs onStartCommand, which is where the service posts the foreground
        // notification checked next.
        val service = Robolectric.buildService(JobHandlerService::class.java, keepAlive).create().startCommand(0, 1).get()
        assertEquals(app.getString(R.string.protect_privacy),
            shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        // LockTimer starts the lock monitor 3 s after the keep-alive service starts it, on its own thread
        var monitor = shadowOf(app).nextStartedService
        // Polls for up to about 8 s (80 × 100 ms) and covers the 3 s delay, since that timer runs
        // on its own thread rather than the looper Device.idle drives.
        repeat(80) { if (monitor == null) { Thread.sleep(100); monitor = shadowOf(app).nextStartedService } }
        assertEquals(LockService::class.java.name, monitor?.component?.className)
    }
}
