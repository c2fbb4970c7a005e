/*
 * Opens LockActivity directly, after putting LockManager's singleton in the state the monitor
 * leaves it in: lastPackage Bank, lockActive true and no failed attempts. The before step stores
 * the encoded PIN 1234 with unlock_type 2; the pattern test switches to unlock_type 1. Tests enter
 * codes by clicking the keypad TextView for each digit, or draw patterns through Device. They then
 * read the message, the vibrator, the manager's failed count and lockActive, and the intents the
 * screen starts; an intent with lock_action 2 fed back to the screen closes it. The last test
 * first runs the androidx startup provider so that the app locks itself.
 */
package applock.lock.`fun`.lock_page

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.startup.InitializationProvider
import app.common.EncodingUtils
import applock.lock.Device
import applock.lock.MyApp
import applock.lock.`fun`.guide.GuideActivity
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.model.AppInfoBean
import applock.lock.vault.safe.R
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The lock screen over a locked app (Bank) as the lock monitor opens it, and this app's own lock. */
@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("app_lock_setting", 0)
    /**
     * A getter, so each use reads the holder's current instance. The manager outlives each test,
     * hence the reset in the before step.
     */
    private val manager get() = LockManager.LockManagerHolder.get()

    @Before
    fun device() {
        // The PIN is stored encoded, and unlock_type 2 shows the keypad.
        prefs.edit().putString("pin", EncodingUtils.encode("1234")).putInt("unlock_type", 2).commit()
        Device.install("com.example.bank", "Bank", false)
        MyApp.appInfoList.apply { clear(); add(AppInfoBean("com.example.bank", "Bank", true)) }
        // what LockService does before it opens the lock screen
        manager.apply { lastPackage = "com.example.bank"; lockActive = true; failedAttempts = 0 }
    }

    /**
     * lock_action 1 matches the intent LockServiceTest sees the monitor start.
     */
    private fun lockScreen(): ActivityController<LockActivity> = Robolectric.buildActivity(LockActivity::class.java,
        Intent(app, LockActivity::class.java).putExtra("lock_action", 1)).setup().also { Device.idle() }

    private fun type(a: android.app.Activity, pin: String) {
        // Each digit is found by searching the keypad's view tree for a TextView showing that
        // digit; !! fails the test if the key is missing.
        pin.forEach { c -> find(a.findViewById(R.id.key)) { it is TextView && it.text.toString() == "$c" }!!.performClick() }
        Device.idle()
    }

    /**
     * A depth-first search that returns the first matching view, the view itself included, or null
     * if none matches.
     */
    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun shown(a: android.app.Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * nextStartedActivity removes the entry it returns, so each call gives the next started
     * activity, or null when none is left.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun wrongPatternShowsTheErrorAndVibratesOnlyWithVibrateOnAndTheRightOneUnlocks() {
        // The stored pattern is cells 0, 1, 2 and 5. unlock_type 1 switches the screen to the
        // pattern view.
        prefs.edit().putString("pattern", EncodingUtils.encode("0125")).putInt("unlock_type", 1).commit()
        val lock = lockScreen()
        val pattern = manager.lockPageView.patternLockerView!!
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        Device.drawPattern(pattern, listOf(0, 1, 2))
        Device.idle()
        assertEquals(app.getString(R.string.pwd_error_msg), lock.get().findViewById<TextView>(R.id.msg).text.toString())
        // Vibration is on unless vibrate_toggle is false, so the first wrong try vibrates.
        assertTrue(vibrator.isVibrating)
        assertTrue(manager.lockActive)

        Device.idle(2100) // the page is rebuilt after the error
        assertEquals("", lock.get().findViewById<TextView>(R.id.msg).text.toString())
        prefs.edit().putBoolean("vibrate_toggle", false).commit()
        // The second wrong try is made with vibrate_toggle off: nothing vibrates, and
        // failedAttempts reaches 2 because the count survives the page rebuild.
        Device.drawPattern(pattern, listOf(3, 4))
        Device.idle()
        assertFalse(vibrator.isVibrating)
        assertEquals(2, manager.failedAttempts)

        Device.idle(2100)
        Device.drawPattern(pattern, listOf(0, 1, 2, 5))
        Device.idle()
        assertFalse(manager.lockActive)
        // The right pattern resets failedAttempts to 0 and clears lockActive.
        assertEquals(0, manager.failedAttempts)
        // The unlock starts the lock screen again with lock_action 2; passing that intent to
        // onNewIntent makes the screen finish.
        lock.newIntent(started().also { assertEquals(2, it.getIntExtra("lock_action", 0)) })
        assertTrue(lock.get().isFinishing)
    }

    @Test
    fun anotherScreenOverTheLockReopensItButBackGoesHome() {
        val lock = lockScreen()
        // A pause means something covered the lock. After 700 ms it starts itself again and stays
        // unfinished.
        lock.pause()
        Device.idle(700)
        assertEquals(LockActivity::class.java.name, started().component!!.className)
        assertFalse(lock.get().isFinishing)

        lock.resume()
        // Back sends the user to the home screen. The pause that follows finishes the lock and
        // starts nothing.
        lock.get().onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME))
        lock.pause()
        Device.idle(700)
        assertTrue(lock.get().isFinishing)
        assertNull(started())
    }

    @Test
    fun afterThreeWrongTriesForgotPasswordAndTheSettingsAnswerOpenTheGuide() {
        val lock = lockScreen().get()
        // After each wrong try the test waits 2100 ms, the time the page takes to rebuild after an
        // error.
        repeat(3) { type(lock, "1111"); Device.idle(2100) }
        assertFalse(shown(lock, R.id.forgot_password)) // no security answer set yet

        // the user sets the answer in the settings (security question row)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Tapping the security row opens the dialog in which the answer is set.
        settings.binding.security.performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.answer).setText("Rex")
            findViewById<View>(R.id.confirm).performClick()
        }
        started() // drain what the settings screen started
        type(lock, "1111")
        // Once an answer exists, a further wrong try shows forgot_password.
        assertTrue(shown(lock, R.id.forgot_password))

        lock.findViewById<View>(R.id.forgot_password).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.answer).setText("Max")
        dialog.findViewById<View>(R.id.confirm).performClick()
        // A wrong answer keeps the dialog open.
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.answer).setText("Rex")
        dialog.findViewById<View>(R.id.confirm).performClick()
        assertFalse(dialog.isShowing)
        val guide = started()
        assertEquals(GuideActivity::class.java.name, guide.component!!.className)
        // The right answer opens the guide to set a new PIN, marked as coming from the security
        // question; the lock finishes and lockActive is cleared.
        assertEquals("set_pwd_pin", guide.getStringExtra("type"))
        assertEquals("security", guide.getStringExtra("from"))
        assertTrue(lock.isFinishing)
        assertFalse(manager.lockActive)
    }

    @Test
    @Config(shadows = [Device.FrontCamera::class, Device.JpegFrame::class])
    fun withSpyOnTheThirdWrongTryTakesAnIntruderPhoto() {
        prefs.edit().putBoolean("spy_toggle", true).commit()
        // The camera permission is granted so the capture can run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Device.frontCamera()
        val spy = File(app.filesDir, "spy")
        val lock = lockScreen().get()
        repeat(2) { type(lock, "1111") }
        // Two wrong tries make no camera request; the photo belongs to the third.
        assertTrue(Device.FrontCamera.requests.isEmpty())

        val before = System.currentTimeMillis()
        type(lock, "1111")
        Device.idle()
        assertEquals(1, Device.FrontCamera.requests.size)
        val photo = spy.listFiles()!!.single()
        // The file is named SPY_<millis>.jpg. The millis must lie between the moment before the
        // third try and now.
        val ms = Regex("SPY_(\\d+)\\.jpg").matchEntire(photo.name)!!.groupValues[1].toLong()
        assertTrue(ms in before..System.currentTimeMillis())
        // The file holds exactly the JPEG bytes that JpegFrame delivers.
        assertTrue(photo.readBytes().contentEquals(Device.JpegFrame.jpeg))
        assertNull(manager.cameraCapture!!.cameraDevice) // closed after the photo
    }

    @Test
    fun thisAppLocksItselfWhenItComesBackToTheFront() {
        // Running the provider runs the initializers registered under the app's androidx-startup
        // authority, the way the app starts on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // The app starts unlocked, so opening MainActivity shows no lock.
        manager.lockActive = false
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        Device.idle()
        shadowOf(app).clearNextStartedActivities() // opened and unlocked
        home.pause().stop()
        Device.idle(1000) // the user is in another app
        home.restart().start().resume()
        Device.idle()
        val intent = started()
        assertEquals(LockActivity::class.java.name, intent.component!!.className)
        // lastPackage is this app's own package, so the lock is for the app itself.
        assertEquals(app.packageName, manager.lastPackage)

        val lock = Robolectric.buildActivity(LockActivity::class.java, intent).setup()
        Device.idle()
        // The logo stays hidden when the app locks itself.
        assertFalse(shown(lock.get(), R.id.logo))
        type(lock.get(), "1234")
        // The right PIN starts the screen with lock_action 2, the closing action.
        assertEquals(2, started().getIntExtra("lock_action", 0))
        lock.pause()
        Device.idle(700)
        assertTrue(lock.get().isFinishing)
    }
}
