/*
 * Exercises the settings screen with a pattern already stored, tapping each row as a user would.
 * Each test checks what the screen shows, what it writes to the "app_lock_setting" preferences,
 * what it mirrors into MyApp, and which activity or system page it starts. Every tap is followed
 * by Device.idle, so posted work finishes before the assertions. Started intents are popped from
 * the application's shadow queue with next(). Results are fed back through receiveResult to
 * imitate the user returning to the screen. Dialogs are reached through ShadowDialog's latest
 * dialog.
 */
package applock.lock.`fun`.setting

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.lock.setting.SecurityQuestionDialog
import applock.lock.Device
import applock.lock.MyApp
import applock.lock.`fun`.guide.GuideActivity
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.home.PrivacyActivity
import applock.lock.fun_utils.MyDeviceAdminReceiver
import applock.lock.vault.safe.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager

/** The settings screen opened from home with a pattern set: each row tapped as a user would. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("app_lock_setting", 0)

    @Before
    fun patternSet() {
        // commit writes synchronously, so the values exist before the activity reads them.
        // unlock_type 1 goes with the pattern key, as the "Pattern" label in the first test shows.
        prefs.edit().putString("pattern", "x").putInt("unlock_type", 1).commit()
    }

    /**
     * setup runs create, start and resume. Idling afterwards lets work posted during startup run
     * before views are read.
     */
    private fun settings(): SettingActivity =
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { Device.idle() }

    private fun tap(v: View) {
        v.performClick()
        Device.idle()
    }

    private fun tap(a: Activity, id: Int) = tap(a.findViewById<View>(id))
    /**
     * A row is a ViewGroup whose second child holds its control: a SwitchCompat here, and a
     * TextView label in label().
     */
    private fun switchOf(a: Activity, row: Int) = a.findViewById<ViewGroup>(row).getChildAt(1) as SwitchCompat
    private fun label(a: Activity, row: Int) = (a.findViewById<ViewGroup>(row).getChildAt(1) as TextView).text.toString()
    private fun dialog() = ShadowDialog.getLatestDialog()
    /**
     * Each call removes the next queued intent, so calls must follow the order in which the taps
     * started activities.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun unlockTypeAndChangePasswordOpenTheGuide() {
        val a = settings()
        assertEquals("Pattern", label(a, R.id.password_type))
        tap(a, R.id.password_type)
        val other = next()
        assertEquals(GuideActivity::class.java.name, other.component!!.className)
        // While the current type is pattern, the type row offers the other type, so the guide is
        // asked to set a PIN.
        assertEquals("set_pwd_pin", other.getStringExtra("type"))
        assertEquals("security", other.getStringExtra("from"))
        tap(a, R.id.change_pwd)
        // change_pwd keeps the current type, so it asks the guide for a new pattern.
        assertEquals("set_pwd_pattern", next().getStringExtra("type"))
        // the guide stored a PIN: back on settings the label follows
        prefs.edit().putString("pin", "1234").putInt("unlock_type", 0).commit()
        // Delivering RESULT_OK to the screen makes it read the stored type again, which turns the
        // label into PIN.
        shadowOf(a).receiveResult(other, Activity.RESULT_OK, null)
        Device.idle()
        assertEquals("PIN", label(a, R.id.password_type))
    }

    @Test
    fun securityAnswerIsWhatForgotPasswordChecks() {
        val a = settings()
        tap(a, R.id.security)
        val d = dialog()
        assertEquals(a.getString(R.string.question_1), d.findViewById<TextView>(R.id.question).text.toString())
        d.findViewById<EditText>(R.id.answer).setText("blue")
        tap(d.findViewById(R.id.confirm))
        assertFalse(d.isShowing)
        // the lock screen's forgot-password dialog accepts it
        var confirmed: Boolean? = null
        // The callback receives whether the typed answer matched. The nullable var tells "never
        // called" apart from false.
        val check = SecurityQuestionDialog(a) { confirmed = it }
        check.show()
        check.answerInput.setText("blue")
        tap(check.confirmButton)
        assertEquals(true, confirmed)
    }

    @Test
    fun fingerprintNeedsAnEnrolledFinger() {
        val fm = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        // Detected hardware plus the granted permission is what makes the row visible; the
        // switch-rows test shows it GONE without them.
        fm.setIsHardwareDetected(true)
        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT")
        val a = settings()
        val row = a.binding.fingerprintLayout
        assertEquals(View.VISIBLE, row.visibility)
        // no finger yet: the switch stays off and the dialog offers to add one
        tap(row)
        // No finger is enrolled yet, so the tap leaves the switch off and opens the dialog
        // instead.
        assertFalse(a.binding.fingerprintSwitch.isChecked)
        val d = a.fingerprintDialog!!
        assertTrue(d.dialog.isShowing)
        tap(d.binding.addFingerprintButton)
        assertEquals(android.provider.Settings.ACTION_SECURITY_SETTINGS, next().action)
        // the user enrolls one and comes back, then enables it in the dialog
        fm.setDefaultFingerprints(1)
        shadowOf(a).receiveResult(Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS), Activity.RESULT_OK, null)
        Device.idle()
        assertTrue(d.binding.addFingerprintCheck.isChecked)
        tap(d.binding.enableFingerprintButton)
        assertTrue(a.binding.fingerprintSwitch.isChecked)
        assertTrue(prefs.getBoolean("finger_print", false))
        assertFalse(d.dialog.isShowing)
        // With fingerprint on, a second tap on the row turns it off. The true default proves that
        // false was actually written.
        tap(row)
        assertFalse(prefs.getBoolean("finger_print", true))
    }

    @Test
    fun switchRowsStoreWhatTheirReadersRead() {
        val a = settings()
        // without fingerprint hardware there is no fingerprint row
        assertEquals(View.GONE, a.binding.fingerprintLayout.visibility)
        // Maps each row id to the preference key it writes. The key doubles as the assertion
        // message.
        val rows = mapOf(R.id.invisible_line to "pattern_invisible_line", R.id.app_lock to "applock_toggle",
            R.id.vibrate to "vibrate_toggle", R.id.lock_new to "lock_new_toggle")
        rows.forEach { (row, key) ->
            val before = switchOf(a, row).isChecked
            tap(a, row)
            assertEquals(key, !before, switchOf(a, row).isChecked)
            // The old state is passed as the default, so a missing key fails the check.
            assertEquals(key, !before, prefs.getBoolean(key, before))
        }
        // Tapping the app_lock row is also mirrored into MyApp.lockToggleEnabled, which ends up
        // false after that single tap.
        assertFalse(MyApp.lockToggleEnabled)
        // a new settings screen shows what was stored
        val again = settings()
        // Compares against the first screen's current switches, so the check holds whatever the
        // defaults were.
        rows.keys.forEach { assertEquals(switchOf(a, it).isChecked, switchOf(again, it).isChecked) }
    }

    @Test
    fun relockCustomOneMinute() {
        val a = settings()
        assertEquals(a.getString(R.string.after_exit), label(a, R.id.relock))
        tap(a, R.id.relock)
        Device.tapMenu(a.getString(R.string.custom_time))
        var d = dialog()
        // One minute on the picker becomes 60_000 ms, both in "relock_time" and in
        // MyApp.relockTime.
        d.findViewById<NumberPicker>(R.id.min).value = 1
        tap(d.findViewById(R.id.confirm))
        assertEquals(a.getString(R.string.custom_time), label(a, R.id.relock))
        assertEquals("custom", prefs.getString("relock_type", ""))
        assertEquals(60_000L, prefs.getLong("relock_time", 0))
        assertEquals(60_000L, MyApp.relockTime)
        assertEquals("custom", MyApp.exitAction)
        // opened again, the dialog starts from the stored minute
        tap(a, R.id.relock)
        Device.tapMenu(a.getString(R.string.custom_time))
        d = dialog()
        assertEquals(1, d.findViewById<NumberPicker>(R.id.min).value)
        // Cancel keeps the stored minute, so relockTime stays at 60_000.
        tap(d.findViewById(R.id.cancel))
        assertEquals(60_000L, MyApp.relockTime)
        tap(a, R.id.relock)
        Device.tapMenu(a.getString(R.string.after_screen_off))
        assertEquals(a.getString(R.string.after_screen_off), label(a, R.id.relock))
        assertEquals("screen_off", MyApp.exitAction)
        assertEquals("screen_off", prefs.getString("relock_type", ""))
    }

    @Test
    fun languageRelabelsHome() {
        val a = settings()
        tap(a, R.id.language)
        val group = dialog().findViewById<RadioGroup>(R.id.radio_group)
        // Finds the option by its shown text, so the check does not depend on where the language
        // sits in the group.
        val deutsch = (0 until group.childCount).map { group.getChildAt(it) as TextView }.first { it.text == "Deutsch" }
        tap(deutsch)
        tap(dialog().findViewById(R.id.change))
        // The stored value begins with the language code "de" followed by a comma.
        assertTrue(prefs.getString("local_", "")!!.startsWith("de,"))
        val home = next()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // CLEAR_TASK rebuilds home in a fresh task, so every screen comes back in the new
        // language.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        Device.idle()
        // Home built from that same intent shows its setting button's label, its second child, in
        // German.
        assertEquals("Einstellungen", (main.findViewById<ViewGroup>(R.id.setting).getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun uninstallProtectionAsksForDeviceAdmin() {
        val admin = ComponentName(app, MyDeviceAdminReceiver::class.java)
        val a = settings()
        // Robolectric keeps the admins per context: the screen's own manager plays the system's
        val dpm = a.getSystemService(DevicePolicyManager::class.java)
        tap(a, R.id.uninstall_protect)
        // The switch stays off until the admin is actually active; the tap only opens the dialog.
        assertFalse(switchOf(a, R.id.uninstall_protect).isChecked)
        val d = a.deviceAdminDialog!!.dialog
        assertTrue(d.isShowing)
        tap(d.findViewById(R.id.go_set))
        val ask = next()
        assertEquals("android.app.action.ADD_DEVICE_ADMIN", ask.action)
        // The request names this app's MyDeviceAdminReceiver as the admin to activate.
        assertEquals(admin, ask.getParcelableExtra<ComponentName>("android.app.extra.DEVICE_ADMIN"))
        // the user activates the admin
        shadowOf(dpm).setActiveAdmin(admin)
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null)
        Device.idle()
        assertTrue(switchOf(a, R.id.uninstall_protect).isChecked)
        assertTrue(prefs.getBoolean("uninstall_protect_toggle", false))
        assertFalse(d.isShowing)
        tap(a, R.id.uninstall_protect)
        assertFalse(switchOf(a, R.id.uninstall_protect).isChecked)
        // Turning protection off removes the admin and writes false to the preference.
        assertFalse(dpm.isAdminActive(admin))
        assertFalse(prefs.getBoolean("uninstall_protect_toggle", true))
    }

    @Test
    fun shareRatePrivacyAndHideIconOpenTheirPages() {
        val a = settings()
        tap(a, R.id.share)
        // The share tap starts a chooser; the ACTION_SEND intent is carried inside its
        // EXTRA_INTENT.
        val share = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + a.packageName))
        tap(a, R.id.rate)
        // Rate opens the store's details page for this package through a market: URI.
        assertEquals("market://details?id=" + a.packageName, next().dataString)
        tap(a, R.id.privacy)
        assertEquals(PrivacyActivity::class.java.name, next().component!!.className)
        tap(a, R.id.hide_app)
        assertEquals(IconChangeActivity::class.java.name, next().component!!.className)
    }
}
