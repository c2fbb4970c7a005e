/*
 * Checks the in-app update flow that MainActivity starts, with Play Core's FakeAppUpdateManager
 * standing in for the store. AppUpdater.instance is a shared singleton, so the before step clears
 * its manager and forceUpdate flag and blanks the remote config key each time. A test installs a
 * fake that reports the installed version plus one, builds the home screen, and drives the fake's
 * user and download events. An empty config leads to the flexible prompt; a forceVersion above the
 * installed version leads to the immediate flow.
 */
package applock.lock.`fun`.home

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.content.pm.PackageInfoCompat
import applock.lock.AppUpdater
import applock.lock.Device
import applock.lock.vault.safe.R
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import config.ConfigManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The update check the home screen runs: remote config app_update_config and Play's update manager (its fake). */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The version code of this build as installed; a "newer" version is this value plus one.
     */
    private val installed = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0)).toInt()

    @Before
    fun reset() {
        // With no manager set, the home screen sets one itself. noUpdateByDefault relies on it
        // being a FakeAppUpdateManager that reports no update.
        AppUpdater.instance.appUpdateManager = null
        AppUpdater.instance.forceUpdate = false
        // An empty value carries no forceVersion.
        ConfigManager.get().configStore.values["app_update_config"] = ""
    }

    /**
     * The 300 ms idle lets the update check that runs when the screen opens finish.
     */
    private fun home(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get().also { Device.idle(300) }

    /** What a run or a test sets on the store's stand-in: a newer version is out. */
    private fun storeHasNewerVersion() = FakeAppUpdateManager(app).apply { setUpdateAvailable(installed + 1) }
        .also { AppUpdater.instance.appUpdateManager = it }

    @Test
    fun noUpdateByDefault() {
        home()
        val store = AppUpdater.instance.appUpdateManager as FakeAppUpdateManager
        // Neither the flexible confirmation nor the immediate flow is visible, and no dialog
        // opened.
        assertFalse(store.isConfirmationDialogVisible || store.isImmediateFlowVisible)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun newerVersionShowsThePromptAndADownloadedUpdateOffersInstall() {
        val store = storeHasNewerVersion()
        home()
        assertTrue(store.isConfirmationDialogVisible)
        assertFalse(store.isImmediateFlowVisible)
        // The fake steps through acceptance, download start and download completion in the order a
        // real update goes.
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        Device.idle()
        val prompt = ShadowDialog.getLatestDialog()
        // The finished download is offered through a dialog whose message is
        // download_finish_install.
        assertEquals(app.getString(R.string.download_finish_install), prompt.findViewById<TextView>(R.id.msg).text.toString())
        prompt.findViewById<TextView>(R.id.confirm).performClick()
        assertFalse(prompt.isShowing)
        // Confirming completes the update, which the fake shows as its install splash screen.
        assertTrue(store.isInstallSplashScreenVisible)
    }

    @Test
    fun forcedVersionStartsTheImmediateFlowAndCancellingCloses() {
        // A forceVersion one above the installed version, for example 5 when 4 is installed, makes
        // the update mandatory.
        ConfigManager.get().configStore.values["app_update_config"] = """{"forceVersion":${installed + 1}}"""
        val store = storeHasNewerVersion()
        val a = home()
        assertTrue(store.isImmediateFlowVisible)
        store.userRejectsUpdate()
        // The rejection is handed to the activity as RESULT_CANCELED under AppUpdater's request
        // code, the way the update flow returns it.
        shadowOf(a).callOnActivityResult(AppUpdater.instance.updateRequestCode, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.force_update_tips), ShadowToast.getTextOfLatestToast())
        // A cancelled forced update shows force_update_tips and closes the screen.
        assertTrue(a.isFinishing)
    }
}
