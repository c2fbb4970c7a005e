/*
 * Checks the theme picker end to end. It goes from home's theme button to ThemeActivity, where the
 * seven previews are matched against ThemeResources.themeBeans and the chosen one is marked. A
 * lock screen started through LockManager is then checked for the picked theme's background, title
 * colour and PIN key colour. started() drains queued intents until it reaches the wanted class.
 * row() scrolls before reading, because an off-screen position has no view holder.
 */
package applock.lock.`fun`.theme

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppLockPrefs
import app.theme.ThemeResources
import applock.lock.Device
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.lock_page.LockActivity
import applock.lock.`fun`.lock_page.LockManager
import applock.lock.vault.safe.R
import com.karikari.goodpinkeypad.GoodPinKeyPad
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun started(cls: Class<*>): Intent {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: error("${cls.name} not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    /**
     * Scrolling and idling let layout bind the position; without this,
     * findViewHolderForAdapterPosition returns null for rows off screen.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        Device.idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so a marker in a
     * hidden row is not counted.
     */
    private fun RecyclerView.marked() = (0 until adapter!!.itemCount).filter { row(it).findViewById<View>(R.id.select).isShown }

    @Test
    fun pickedThemeIsMarkedAndDrawnByTheLockScreen() {
        // Storing a PIN with unlock_type 0 makes the lock screen show the PIN keypad whose key
        // colour is checked at the end.
        app.getSharedPreferences("app_lock_setting", 0).edit().putString("pin", "1234").putInt("unlock_type", 0).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<View>(R.id.theme).performClick()
        val themes = Robolectric.buildActivity(ThemeActivity::class.java, started(ThemeActivity::class.java)).setup().get()
        val list = themes.binding.recyclerView
        Device.idle()
        assertEquals(7, list.adapter!!.itemCount)
        (0 until 7).forEach { assertSame(ThemeResources.themeBeans[it].bgDrawable, list.row(it).findViewById<View>(R.id.preview_parent).background) }
        assertEquals(listOf(0), list.marked())

        list.row(3).findViewById<View>(R.id.click_area).performClick()
        Device.idle()
        // Tapping the fourth row stores index 3 as the theme type, and the marker moves to that
        // row.
        assertEquals(3, AppLockPrefs.getThemeType())
        assertEquals(listOf(3), list.marked())

        // the next lock screen (as LockService starts it) draws theme 3: background, title colour, PIN keys
        LockManager.launchLockScreen(1)
        val lock = Robolectric.buildActivity(LockActivity::class.java, started(LockActivity::class.java)).setup().get()
        Device.idle()
        val bean = ThemeResources.themeBeans[3]
        assertSame(bean.bgDrawable, lock.findViewById<View>(R.id.bg).background)
        assertEquals(bean.titleColor, lock.findViewById<TextView>(R.id.title).currentTextColor)
        val keypad = lock.findViewById<GoodPinKeyPad>(R.id.key)
        // Finds the "1" key by its text inside the keypad and reads its current colour.
        val key = ArrayList<View>().also { keypad.findViewsWithText(it, "1", View.FIND_VIEWS_WITH_TEXT) }.first() as TextView
        assertEquals(bean.pinKeyTextColor, key.currentTextColor)
    }
}
