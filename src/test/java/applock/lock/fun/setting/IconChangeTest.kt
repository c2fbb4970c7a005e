/*
 * Drives the icon-change screen under Robolectric. It opens the activity, reads which of five icon
 * cells shows its marker, taps one and confirms. It then checks the stored position, every alias's
 * enabled state and the launcher entries that the package manager reports. The marker is taken to
 * be the second child of each cell's FrameLayout.
 */
package applock.lock.`fun`.setting

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.FrameLayout
import applock.lock.Device
import applock.lock.vault.safe.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** "Hide app icon": the launcher entry changes to the chosen icon, one alias at a time. */
@RunWith(RobolectricTestRunner::class)
class IconChangeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Order matters here: a cell's index in this list is the position compared with the stored
     * "current_icon_pos" and used as the index into ICON_ALIASES.
     */
    private val ids = listOf(R.id.default0, R.id.a1, R.id.a2, R.id.a3, R.id.a4)

    private fun open(): IconChangeActivity =
        Robolectric.buildActivity(IconChangeActivity::class.java).setup().get().also { Device.idle() }

    /**
     * Returns the index of the first cell whose marker is visible, or -1 when none is.
     */
    private fun marked(a: IconChangeActivity) =
        ids.indexOfFirst { a.findViewById<FrameLayout>(it).getChildAt(1).visibility == View.VISIBLE }

    /**
     * Lists the class names of activities in this package that answer MAIN with the LAUNCHER
     * category, so it reflects the alias states once they are applied.
     */
    private fun launcherEntries() = app.packageManager.queryIntentActivities(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        .map { it.activityInfo.name }

    @Test
    fun chosenIconBecomesTheOnlyLauncherEntry() {
        val a = open()
        assertEquals(0, marked(a))
        a.findViewById<View>(R.id.a2).performClick()
        assertEquals(2, marked(a))
        a.findViewById<View>(R.id.change).performClick()
        Device.idle()
        assertTrue(a.isFinishing)
        // The -1 default makes an unwritten key fail this check instead of passing by accident.
        assertEquals(2, app.getSharedPreferences("app_lock_setting", 0).getInt("current_icon_pos", -1))
        IconChangeActivity.ICON_ALIASES.forEachIndexed { i, alias ->
            val state = app.packageManager.getComponentEnabledSetting(ComponentName(app.packageName, alias))
            // The alias is passed as the assertion message, so a failure names the alias whose
            // state is wrong.
            assertEquals(alias, if (i == 2) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state)
        }
        assertEquals(listOf("applock.lock.A2"), launcherEntries())
        // opened again, the current icon is marked
        assertEquals(2, marked(open()))
    }
}
