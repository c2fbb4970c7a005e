/*
 * Runs the guide activity under Robolectric and checks what its PIN and pattern entry leave in the
 * app_lock_setting preferences, and which activity it then opens. Helpers build the guide with
 * optional type and from extras, draw through Device.drawPattern, and type by tapping the keypad
 * view whose text is each digit. The looper idles after every action so the guide's posted work
 * has run before the assertions. An entry must be given twice and match before anything is stored.
 * The last test covers the separate first-run pointer activity.
 */
package applock.lock

import android.Manifest
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callback.GuideRippleView
import app.common.DensityUtils
import app.common.EncodingUtils
import applock.lock.`fun`.guide.GuideActivity
import applock.lock.`fun`.guide.GuideLockActivity
import applock.lock.`fun`.home.MainActivity
import applock.lock.vault.safe.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** Setting the PIN or pattern on the guide (first run and from the settings), and the first-run pointer. */
@RunWith(RobolectricTestRunner::class)
class GuideTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The file the guide writes; the tests read pattern, pin, unlock_type and finger_print from
     * it.
     */
    private val prefs = app.getSharedPreferences("app_lock_setting", 0)

    /** The guide as the splash (no extras) or the settings and the lock screen (type, from) start it. */
    private fun guide(vararg extras: Pair<String, String>): GuideActivity {
        val intent = Intent(app, GuideActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // Idles after setup so work the guide posts while starting has run before the first step.
        return Robolectric.buildActivity(GuideActivity::class.java, intent).setup().get().also { Device.idle() }
    }

    private fun GuideActivity.draw(vararg dots: Int) {
        Device.drawPattern(findViewById(R.id.patternLockerView), dots.toList())
        Device.idle()
    }

    private fun GuideActivity.type(pin: String) {
        // Each character is matched to the keypad view showing that digit; a digit with no key
        // fails on !!.
        pin.forEach { c -> find(findViewById(R.id.key)) { it is TextView && it.text.toString() == "$c" }!!.performClick() }
        Device.idle()
    }

    /**
     * Depth-first, testing a view before its children, and returns the first match.
     */
    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun GuideActivity.click(id: Int) { findViewById<View>(id).performClick(); Device.idle() }
    // the guide's own header also has an id "title": the entry's views are looked up in its content
    private fun GuideActivity.text(id: Int) = findViewById<View>(R.id.view_content).findViewById<TextView>(id).text.toString()
    private fun GuideActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Takes the next start off Robolectric's queue, so each start is seen only once; null when
     * nothing was started.
     */
    private fun started() = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun patternDrawnTwiceIsStoredEncodedAndOpensHome() {
        val guide = guide()
        // A three-dot pattern is not accepted: the title stays at the first prompt and the
        // sub-title turns red.
        guide.draw(0, 1, 2)
        assertEquals(app.getString(R.string.set_up_your_pattern), guide.text(R.id.title))
        assertEquals(app.getColor(R.color.red), guide.findViewById<View>(R.id.view_content).findViewById<TextView>(R.id.sub_title).currentTextColor)
        guide.draw(0, 1, 2, 5)
        assertEquals(app.getString(R.string.draw_unlock_pattern_again), guide.text(R.id.title))
        guide.draw(0, 1, 2, 5)
        // Dots 0, 1, 2, 5 are stored as the string "0125" passed through EncodingUtils.encode,
        // with unlock_type 1 for a pattern.
        assertEquals(EncodingUtils.encode("0125"), prefs.getString("pattern", null))
        assertEquals(1, prefs.getInt("unlock_type", 0))
        assertEquals(MainActivity::class.java.name, started())
        assertTrue(guide.isFinishing)
    }

    @Test
    fun pinTypedTwiceIsStoredEncodedAndOpensHome() {
        val guide = guide()
        guide.click(R.id.change)
        assertEquals(app.getString(R.string.enter_your_pin), guide.text(R.id.title))
        guide.type("1234")
        assertEquals(app.getString(R.string.confirm_your_pin), guide.text(R.id.title))
        guide.type("1234")
        assertEquals(EncodingUtils.encode("1234"), prefs.getString("pin", null))
        // unlock_type 2 marks a PIN, against 1 for a pattern.
        assertEquals(2, prefs.getInt("unlock_type", 0))
        assertEquals(MainActivity::class.java.name, started())
        assertTrue(guide.isFinishing)
    }

    @Test
    fun aSecondEntryThatDiffersShowsTheErrorAndStoresNothing() {
        val patternGuide = guide()
        patternGuide.draw(0, 1, 2, 5)
        patternGuide.draw(0, 3, 6, 7)
        assertEquals(app.getString(R.string.pattern_nomatch), patternGuide.text(R.id.sub_title))
        val pinGuide = guide()
        pinGuide.click(R.id.change)
        pinGuide.type("1234")
        pinGuide.type("4321")
        assertTrue(pinGuide.shown(R.id.sub_title))
        assertEquals(app.getString(R.string.pin_nomatch), pinGuide.text(R.id.sub_title))
        // Neither mismatch leaves any of the three keys in the preferences.
        assertFalse(prefs.contains("pattern") || prefs.contains("pin") || prefs.contains("unlock_type"))
        assertNull(started())
        assertFalse(patternGuide.isFinishing || pinGuide.isFinishing)
    }

    @Test
    fun resetStartsOverOnBothSides() {
        val guide = guide()
        guide.draw(0, 1, 2, 5)
        // Reset drops the first drawing. The PIN entered later is what ends up stored, and no
        // pattern key remains.
        guide.click(R.id.reset)
        assertEquals(app.getString(R.string.set_up_your_pattern), guide.text(R.id.title))
        assertTrue(guide.shown(R.id.change))
        guide.click(R.id.change)
        guide.type("1111")
        guide.click(R.id.reset)
        assertEquals(app.getString(R.string.enter_your_pin), guide.text(R.id.title))
        assertTrue(guide.shown(R.id.change))
        assertNotNull(guide.findViewById(R.id.key)) // still on the PIN side
        guide.type("2222")
        guide.type("2222")
        assertEquals(EncodingUtils.encode("2222"), prefs.getString("pin", null))
        assertFalse(prefs.contains("pattern"))
    }

    @Test
    fun changeOnThePinSideGoesBackToThePattern() {
        val guide = guide()
        guide.click(R.id.change)
        // change swaps the input views: the pattern view is gone on the PIN side, and the keypad
        // is gone on the pattern side.
        assertNull(guide.findViewById(R.id.patternLockerView))
        guide.click(R.id.change)
        assertNull(guide.findViewById(R.id.key))
        guide.draw(0, 3, 6, 7)
        guide.draw(0, 3, 6, 7)
        assertEquals(EncodingUtils.encode("0367"), prefs.getString("pattern", null))
        assertEquals(1, prefs.getInt("unlock_type", 0))
    }

    @Test
    fun fromTheSettingsOnlyTheChosenSideShowsAndHomeOpensOnlyAfterForgotPassword() {
        // type set_pwd_pin opens only the PIN side, and the change button is hidden so the side
        // cannot be switched.
        val settings = guide("type" to "set_pwd_pin")
        assertFalse(settings.shown(R.id.change))
        settings.type("4321")
        settings.type("4321")
        assertEquals(EncodingUtils.encode("4321"), prefs.getString("pin", null))
        // Started from the settings, the guide finishes after storing without starting another
        // activity.
        assertNull(started())
        assertTrue(settings.isFinishing)

        // from=security with the pattern type stores the pattern and then opens home.
        val forgot = guide("type" to "set_pwd_pattern", "from" to "security")
        assertFalse(forgot.shown(R.id.change))
        forgot.draw(2, 4, 6, 8)
        forgot.draw(2, 4, 6, 8)
        assertEquals(EncodingUtils.encode("2468"), prefs.getString("pattern", null))
        assertEquals(MainActivity::class.java.name, started())
    }

    @Test
    fun withAnEnrolledFingerTheFirstRunStartsWithTheFingerprintStep() {
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        // Detected hardware, one enrolled finger and the granted permission together make the
        // first run start on the fingerprint step.
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(1)
        Device.grant(Manifest.permission.USE_FINGERPRINT)
        val guide = guide()
        assertNull(guide.findViewById(R.id.patternLockerView))
        // A successful scan stores finger_print and moves the guide on to the pattern view.
        fingerprints.authenticationSucceeds()
        Device.idle()
        assertTrue(prefs.getBoolean("finger_print", false))
        assertNotNull(guide.findViewById(R.id.patternLockerView))
    }

    @Test
    fun firstRunPointerRipplesAtTheLockIconAndOkClosesIt() {
        // x and y position the pointer. With x 400 and y 300, the ripple's centre is 12 dp right
        // of and below that point, and the arrow is 10 dp above y.
        val intent = Intent(app, GuideLockActivity::class.java).putExtra("x", 400).putExtra("y", 300)
        val pointer = Robolectric.buildActivity(GuideLockActivity::class.java, intent).setup().get()
        val bg = pointer.findViewById<ViewGroup>(R.id.bg)
        val ripple = (0 until bg.childCount).map { bg.getChildAt(it) }.filterIsInstance<GuideRippleView>().single()
        assertEquals(400 + DensityUtils.dpToPx(12), ripple.centerX)
        assertEquals(300 + DensityUtils.dpToPx(12), ripple.centerY)
        assertEquals(300f - DensityUtils.dpToPx(10), pointer.findViewById<View>(R.id.arrow).translationY)
        pointer.findViewById<View>(R.id.ok).performClick()
        assertTrue(pointer.isFinishing)

        // Without x and y the pointer finishes at once.
        val noPosition = Robolectric.buildActivity(GuideLockActivity::class.java, Intent(app, GuideLockActivity::class.java)).setup().get()
        assertTrue(noPosition.isFinishing)
    }
}
