/*
 * Runs LockService in Robolectric, feeds it foreground changes as usage-stats events, and watches
 * which activities it starts. The before step stores the PIN 1234 and installs Bank and Mail. It
 * stores Bank locked in the database and in MyApp.appInfoList, with Mail listed but unlocked,
 * turns on the lock toggle and overlay permission, resets LockManager's singleton and creates the
 * service. foreground() adds an ACTIVITY_RESUMED event and waits; lockScreenOpened() polls for a
 * started LockActivity; enter() types PINs and feeds back the closing intent. Relock rules are set
 * both in the preferences and in MyApp's static fields.
 */
package applock.lock.`fun`.lock_page

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.EncodingUtils
import applock.lock.Device
import applock.lock.MyApp
import applock.lock.db.MyDataBase
import applock.lock.`fun`.detect_top.LockService
import applock.lock.model.AppInfoBean
import applock.lock.vault.safe.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** The lock monitor (LockService) with a PIN set and Bank locked: what comes to the front, the relock rules, new apps. */
@RunWith(RobolectricTestRunner::class)
class LockServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_lock_setting", 0)
    private val dao get() = MyDataBase.instance.appInfoDao()
    private val manager get() = LockManager.LockManagerHolder.get()
    private lateinit var service: ServiceController<LockService>

    @Before
    fun device() {
        prefs.edit().putString("pin", EncodingUtils.encode("1234")).putInt("unlock_type", 2).commit()
        listOf("com.example.bank" to "Bank", "com.example.mail" to "Mail").forEach { Device.install(it.first, it.second, false) }
        runBlocking(Dispatchers.IO) { MyDataBase.instance.clearAllTables(); dao.insert(AppInfoBean("com.example.bank", "Bank", true)) }
        // a row marked unlocked (Mail) does not lock
        MyApp.appInfoList.apply { clear(); add(AppInfoBean("com.example.bank", "Bank", true)); add(AppInfoBean("com.example.mail", "Mail", false)) }
        MyApp.lockToggleEnabled = true
        Device.grant("overlay")
        // Resets the shared manager so that lock state from earlier tests does not carry over.
        manager.apply { lockActive = false; failedAttempts = 0; lastPackage = "" }
        service = Robolectric.buildService(LockService::class.java).create()
    }

    @After
    fun stop() {
        // Each test creates its own service in the before step, and this destroys it.
        service.destroy()
    }

    /** The app comes to the front as the usage stats report it, for long enough that the monitor sees it. */
    private fun foreground(pkg: String) {
        Device.idle(50)
        shadowOf(app.getSystemService(UsageStatsManager::class.java))
            .addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED)
        // 25 × 20 ms gives 500 ms, longer than the 400 ms poll, so at least one poll sees the
        // event.
        repeat(25) { Device.idle(20) }
    }

    /** Lets the monitor poll (every 400 ms on its own thread) and returns the lock screen it opened, if any. */
    private fun lockScreenOpened(): Intent? {
        // 60 × 50 ms waits up to 3 s. Other started activities are removed from the queue and
        // skipped.
        repeat(60) {
            Device.idle(50)
            // let and repeat are inline, so this return leaves lockScreenOpened itself with the
            // intent.
            shadowOf(app).nextStartedActivity?.let { if (it.component?.className == LockActivity::class.java.name) return it }
        }
        return null
    }

    /** The user types [pin] on the lock screen opened by [intent]; the right one unlocks and closes it. */
    private fun enter(intent: Intent, vararg pins: String): LockActivity {
        val lock = Robolectric.buildActivity(LockActivity::class.java, intent).setup()
        Device.idle()
        pins.forEach { pin ->
            pin.forEach { c -> find(lock.get().findViewById(R.id.key)) { it is TextView && it.text.toString() == "$c" }!!.performClick() }
            Device.idle()
        }
        // resetLock sends the lock screen action 2, which closes it
        shadowOf(app).nextStartedActivity?.let { lock.newIntent(it) }
        // The 700 ms lets the lock screen finish after the closing intent.
        Device.idle(700)
        return lock.get()
    }

    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    @Test
    fun lockedAppInFrontOpensLockScreenAndAfterTheRightPinStaysOpenUntilLeft() {
        foreground("com.example.mail")
        // Mail's row is marked unlocked, so bringing it to the front opens nothing.
        assertNull(lockScreenOpened())
        foreground("com.example.bank")
        val intent = lockScreenOpened()!!
        // The monitor opens the screen with lock_action 1 and records Bank as lastPackage.
        assertEquals(1, intent.getIntExtra("lock_action", 0))
        assertEquals("com.example.bank", manager.lastPackage)

        val lock = Robolectric.buildActivity(LockActivity::class.java, intent).setup()
        Device.idle()
        "1111".forEach { c -> find(lock.get().findViewById(R.id.key)) { it is TextView && it.text.toString() == "$c" }!!.performClick() }
        Device.idle()
        assertEquals(app.getString(R.string.pwd_error_msg), lock.get().findViewById<TextView>(R.id.msg).text.toString())
        // A wrong PIN shows pwd_error_msg and keeps the lock active and the screen open.
        assertTrue(manager.lockActive)
        assertFalse(lock.get().isFinishing)
        "1234".forEach { c -> find(lock.get().findViewById(R.id.key)) { it is TextView && it.text.toString() == "$c" }!!.performClick() }
        Device.idle()
        assertFalse(manager.lockActive)
        lock.newIntent(shadowOf(app).nextStartedActivity)
        assertTrue(lock.get().isFinishing)

        // Bank stays in front: still open; left for Mail and back: locked again (relock type "exit")
        assertNull(lockScreenOpened())
        foreground("com.example.mail")
        assertNull(lockScreenOpened())
        foreground("com.example.bank")
        assertNotNull(lockScreenOpened())
    }

    @Test
    fun withoutOverlayPermissionOrWithAppLockOffNothingOpens() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false)
        foreground("com.example.bank")
        assertNull(lockScreenOpened())
        Device.grant("overlay")
        // With the lock toggle off, even leaving Bank and coming back opens nothing.
        MyApp.lockToggleEnabled = false
        foreground("com.example.mail")
        foreground("com.example.bank")
        assertNull(lockScreenOpened())
    }

    @Test
    fun screenOffRelocksOnlyAfterTheScreenWentOff() {
        // The rule is set in both places the code keeps it: the stored preference and the static
        // MyApp.exitAction.
        prefs.edit().putString("relock_type", "screen_off").commit()
        MyApp.exitAction = "screen_off"
        foreground("com.example.bank")
        enter(lockScreenOpened()!!, "1234")
        foreground("com.example.mail")
        foreground("com.example.bank")
        // Under screen_off, leaving Bank and returning after the unlock does not relock.
        assertNull(lockScreenOpened())

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        Device.idle()
        // No new foreground event follows; Bank is still in front when the screen comes back on,
        // and the lock opens.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        assertNotNull(lockScreenOpened())
    }

    @Test
    fun customRelocksOnlyAfterTheRelockTime() {
        // A custom rule with a 3000 ms relock time, set in the preferences and in MyApp's static
        // fields alike.
        prefs.edit().putString("relock_type", "custom").putLong("relock_time", 3000L).commit()
        MyApp.exitAction = "custom"
        MyApp.relockTime = 3000L
        foreground("com.example.bank")
        enter(lockScreenOpened()!!, "1234")
        foreground("com.example.mail")
        foreground("com.example.bank")
        // Within the 3000 ms, a return to Bank stays unlocked.
        assertNull(lockScreenOpened())

        Thread.sleep(3000) // the unlock time is the wall clock's
        foreground("com.example.mail")
        foreground("com.example.bank")
        assertNotNull(lockScreenOpened())
    }

    @Test
    fun newAppIsStoredAndPromptedConfirmLocksItCancelClosesAndRemovalDeletesTheRow() {
        // broadcast = true sends the package broadcast the service reacts to.
        Device.install("com.example.chat", "Chat", broadcast = true)
        Device.idleUntil("the new row") { stored("com.example.chat") }
        // The new app is stored unlocked until the user answers the prompt.
        assertEquals(false, runBlocking(Dispatchers.IO) { dao.getAllApps() }.single { it.pkgName == "com.example.chat" }.locked)
        // manager.lockView is the prompt view; a non-null parent means it is attached to a window.
        val prompt = manager.lockView
        assertNotNull(prompt.parent)
        assertEquals("Chat", prompt.findViewById<TextView>(R.id.app_name).text.toString())
        prompt.findViewById<View>(R.id.confirm).performClick()
        Device.idle()
        assertNull(prompt.parent)
        // Confirm detaches the prompt and adds Chat as locked to the static list; the database
        // catches up afterwards.
        assertTrue(MyApp.appInfoList.any { it.pkgName == "com.example.chat" && it.locked })
        Device.idleUntil("the locked row") {
            runBlocking(Dispatchers.IO) { dao.getLockedApps() }.map { it.pkgName }.sorted() == listOf("com.example.bank", "com.example.chat") }

        Device.install("com.example.game", "Game", broadcast = true)
        Device.idle()
        // The same view is reused for the next app and now shows Game.
        assertEquals("Game", prompt.findViewById<TextView>(R.id.app_name).text.toString())
        prompt.findViewById<View>(R.id.cancel).performClick()
        Device.idle()
        assertNull(prompt.parent)
        // Cancel detaches the prompt and leaves Game out of the locked list.
        assertFalse(MyApp.appInfoList.any { it.pkgName == "com.example.game" })
        Device.install("com.example.news", "News", broadcast = true)
        Device.idle()
        prompt.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)) // Back closes it too
        assertNull(prompt.parent)

        // with "lock new apps" off the app is only stored
        prefs.edit().putBoolean("lock_new_toggle", false).commit()
        Device.install("com.example.maps", "Maps", broadcast = true)
        Device.idle()
        // With lock_new_toggle off, no prompt is attached.
        assertNull(prompt.parent)
        Device.idleUntil("the stored row") { stored("com.example.maps") }

        // Game was stored when it was installed, although never locked; the removal broadcast
        // deletes its row.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")))
        Device.idleUntil("the row's removal") { !stored("com.example.game") }
    }

    /**
     * Reads every stored row on Dispatchers.IO and checks for the package name.
     */
    private fun stored(pkg: String) = runBlocking(Dispatchers.IO) { dao.getAllApps() }.any { it.pkgName == pkg }
}
