/*
 * Tests the intruder-photo screens. SpyActivity is reached through home's button, then given
 * camera-permission answers, photo files and lifecycle changes. Photos are written as small JPEGs
 * with an EXIF orientation into filesDir/spy, and the list and the viewer are checked against
 * them. The "spy_toggle" preference is read through AppLockPrefs. started() takes intents from the
 * application's queue and skips unrelated ones. Permission dialogs are answered with a result
 * shaped like the platform's REQUEST_PERMISSIONS result.
 */
package applock.lock.`fun`.spy

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PermissionGroupInfo
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.common.AppLockPrefs
import applock.lock.Device
import applock.lock.`fun`.home.MainActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SpyTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every assertion reads the value stored at that moment.
     */
    private val spyOn get() = AppLockPrefs.getBooleanPref("spy_toggle", false)

    /** A device has one Application per process; Robolectric makes one per test, and this factory would keep the first. */
    @Before
    fun freshViewModelFactory() {
        // Reflection clears the static factory instance, so view models created in each test get
        // that test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Home's intruder button, as the user gets to the screen. */
    private fun openIntruders(): ActivityController<SpyActivity> {
        // Tapping home's spy button queues its intent. SpyActivity is then built from that intent,
        // so it receives whatever home put in it.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<View>(R.id.spy).performClick()
        return Robolectric.buildActivity(SpyActivity::class.java, started(SpyActivity::class.java.name)).setup()
            .also { Device.idle() }
    }

    private fun started(cls: String): Intent {
        // Loops over the queue and discards non-matching intents. It fails with an error once the
        // queue is empty.
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: error("$cls not started")
            // Matches either the component class or the action, because permission and settings
            // pages are started by action.
            if (intent.component?.className == cls || intent.action == cls) return intent
        }
    }

    /** A photo as the lock screen's capture saves it (security/CameraStateCallback): filesDir/spy/SPY_<ms>.jpg. */
    private fun capture(ms: Long, orientation: Int = ExifInterface.ORIENTATION_NORMAL): File {
        val file = File(app.filesDir, "spy").apply { mkdirs() }.resolve("SPY_$ms.jpg")
        // An 8x6 bitmap at quality 90 is a small but valid JPEG, so EXIF tags can be written into
        // it.
        file.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // saveAttributes rewrites the file with the orientation tag; the viewer test turns
        // ROTATE_90 into a 90-degree rotation.
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation") }.saveAttributes()
        return file
    }

    /** The user answers the system's permission dialog (a screen of the permission controller) that [activity] asked for last. */
    private fun answer(activity: SpyActivity, granted: Boolean) {
        val dialog = started("android.content.pm.action.REQUEST_PERMISSIONS")
        // Checks that the activity asked for the camera alone before answering.
        assertEquals(listOf(CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Granting in the shadow app before the result arrives makes later permission checks agree
        // with the result extras.
        if (granted) shadowOf(app).grantPermissions(CAMERA)
        // The extras carry the requested names and the matching result codes, one entry per
        // permission, in the layout the platform's request result uses.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(CAMERA))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(if (granted) PERMISSION_GRANTED else PERMISSION_DENIED)))
        Device.idle()
    }

    /**
     * Collects every TextView's text depth-first, so a dialog's message can be found without
     * knowing its view id.
     */
    private fun text(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { text(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun clickText(dialog: Dialog, label: String) {
        // Returns the first TextView, in child order, whose text equals label. A null result fails
        // at the !! below.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == label) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.performClick()
        Device.idle()
    }

    @Test
    fun cameraSwitchAsksForCameraAndStaysOnWhenGranted() {
        val spy = openIntruders().get()
        assertFalse(spy.binding.toggle.isChecked)
        // The click only starts the permission request; the preference is written after the
        // answer.
        spy.binding.toggle.performClick()
        assertFalse(spyOn) // only asked so far
        answer(spy, granted = true)
        assertTrue(spy.binding.toggle.isChecked)
        assertTrue(spyOn)
        // the screen opened again shows it on; off stores it off
        val again = openIntruders().get()
        assertTrue(again.binding.toggle.isChecked)
        again.binding.toggle.performClick()
        assertFalse(spyOn)
    }

    @Test
    fun cameraDeniedTurnsSwitchOffAndPermanentDenialLeadsToSettings() {
        val spy = openIntruders().get()
        // With rationale set to true, the denial counts as one that may be asked again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, true)
        spy.binding.toggle.performClick()
        answer(spy, granted = false)
        assertFalse(spy.binding.toggle.isChecked)
        assertFalse(spyOn)
        assertNull(shadowOf(app).peekNextStartedActivity()) // may ask again later: nothing more now

        // "don't ask again": PermissionX asks once more, and its denial offers the settings page
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, false)
        // the platform's camera group, which PermissionX's dialog shows (a device has it)
        shadowOf(app.packageManager).addPermissionGroupInfo(PermissionGroupInfo().apply {
            // The label and icon point at platform resources, so the group resolves when the
            // dialog shows it.
            name = "android.permission-group.CAMERA"; labelRes = com.android.internal.R.string.status_bar_camera
            icon = android.R.drawable.ic_menu_camera })
        spy.binding.toggle.performClick()
        answer(spy, granted = false)
        assertFalse(spy.binding.toggle.isChecked)
        // After this second denied request, the dialog with the denied-permission tips is showing.
        answer(spy, granted = false)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(app.getString(R.string.denied_permission_tips) in text(dialog.window!!.decorView))
        clickText(dialog, app.getString(R.string.ok))
        val settings = started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The settings page is opened for this package through a package: URI.
        assertEquals("package:${app.packageName}", settings.data.toString())
        assertFalse(spyOn)
    }

    @Test
    fun intruderListShowsEachPhotoWithItsTimeAndOpensIt() {
        val controller = openIntruders()
        val spy = controller.get()
        assertEquals(View.VISIBLE, spy.binding.footerLayout.visibility) // no photos yet
        // wrong tries on the lock screen while the user is away
        val taken = listOf(1_700_000_000_000L, 1_700_000_123_000L).map { capture(it) }
        // A copy whose name carries no timestamp, so its row falls back to the unknown-time label.
        File(taken[0].parentFile, "broken.jpg").writeBytes(taken[0].readBytes())
        // Pausing and resuming makes the screen read the folder again, which hides the empty
        // footer.
        controller.pause().resume()
        Device.idle()
        val list = spy.binding.itemList
        assertEquals(View.GONE, spy.binding.footerLayout.visibility)
        assertEquals(3, list.adapter!!.itemCount)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Only the set of names is compared, not their order. Each row is then checked against the
        // name at the same adapter position.
        val shown = spy.viewModel.adapter.paths.map { it.name }
        assertEquals((taken.map { it.name } + "broken.jpg").sorted(), shown.sorted())
        rows.forEachIndexed { i, row ->
            val time = shown[i].removePrefix("SPY_").removeSuffix(".jpg").toLongOrNull()
            val want = time?.let { format.format(Date(it)) } ?: app.getString(R.string.unknown_time)
            assertEquals(want, row.findViewById<TextView>(R.id.name).text.toString())
        }
        rows[1].performClick()
        // The viewer receives the photo's full path under the "path" extra.
        assertEquals(File(app.filesDir, "spy/${shown[1]}").path, started(SpyPhotoActivity::class.java.name).getStringExtra("path"))
    }

    @Test
    fun photoShownUprightAndDeletedAfterConfirm() {
        val photo = capture(1_700_000_000_000L, ExifInterface.ORIENTATION_ROTATE_90)
        val list = openIntruders()
        list.get().binding.itemList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Stopping the list here lets the later restart make it read the folder again.
        list.pause().stop()
        val viewer = Robolectric.buildActivity(SpyPhotoActivity::class.java, started(SpyPhotoActivity::class.java.name)).setup().get()
        // ORIENTATION_ROTATE_90 in the file's EXIF becomes a view rotation of 90.
        assertEquals(90f, viewer.binding.imageView.rotation)

        viewer.findViewById<View>(R.id.del).performClick()
        // Cancel keeps the file and leaves the viewer open.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        assertTrue(photo.exists())
        assertFalse(viewer.isFinishing)

        viewer.findViewById<View>(R.id.del).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(app.getString(R.string.delete_tips) in text(confirm.window!!.decorView))
        confirm.findViewById<View>(R.id.confirm).performClick()
        Device.idle()
        assertFalse(photo.exists())
        assertTrue(viewer.isFinishing)
        assertEquals(app.getString(R.string.has_bean_del), ShadowToast.getTextOfLatestToast())
        // Restarting the list rereads the now empty folder, so no rows remain and the footer shows
        // again.
        list.restart().start().resume()
        Device.idle()
        assertEquals(0, list.get().binding.itemList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.get().binding.footerLayout.visibility)
    }
}
