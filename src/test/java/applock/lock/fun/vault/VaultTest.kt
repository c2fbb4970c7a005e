/*
 * Robolectric tests that drive the vault's screens through their real views: the folder list, the
 * folder detail screen, the storage-permission dialogs and the edit-mode selection bar. The
 * top-level helpers build the on-disk layout the vault reads, with folders under
 * .mylockfiledir/.private on external storage, each hidden file named by its media id and matched
 * by a database row. After each UI action the tests check both the files and the rows. Taps, menu
 * picks and dialog input each end with settle, so dialogs, database writes and reloads finish
 * before the next assertion.
 */
package applock.lock.`fun`.vault

import android.app.Dialog
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import applock.lock.Device
import applock.lock.FakeGallery
import applock.lock.db.MyDataBase
import applock.lock.model.VaultInfoBean
import applock.lock.vault.safe.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File

/** The device's gallery: MediaStore's files table as a small provider over (id, path, type) rows. */
internal val ext get() = Environment.getExternalStorageDirectory()
/**
 * The same path is used to seed folders and to check renames, deletes and unhides on disk; for
 * example, vaultDir("Trip") is <external root>/.mylockfiledir/.private/Trip.
 */
internal fun vaultDir(name: String) = File(ext, ".mylockfiledir/.private/$name")
/**
 * Runs Device.idle(50) n times, ten by default; the menu and row taps use only 3 rounds.
 */
internal fun settle(n: Int = 10) = repeat(n) { Device.idle(50) }
/**
 * Read afresh on every access, so it always means whichever dialog the last step opened, not one
 * kept from earlier.
 */
internal val dialog: Dialog get() = ShadowDialog.getLatestDialog()
internal val dao get() = MyDataBase.instance.vaultInfoDao()
/**
 * Blocks on the suspending DAO call so a test can read a row inline; null means the row is gone,
 * as checked after unhiding.
 */
internal fun row(id: Long) = runBlocking { dao.getById(id) }
/**
 * The bytes hidden() writes as the content of image entries; mp4 below is used for type 3.
 */
internal val jpg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 0, 0, 0, 0, 0, 0, 0, 0)
internal val mp4 = byteArrayOf(0, 0, 0, 0x18, 0x66, 0x74, 0x79, 0x70, 0x69, 0x73, 0x6F, 0x6D, 0, 0)

/** Taps the list's row at [pos] (laid out first, as on screen). */
internal fun tap(rv: RecyclerView, pos: Int) {
    // RecyclerView creates view holders only for rows it has laid out, so measuring to an exact
    // 480x2000 and laying out first makes the lookup below find on-screen rows.
    rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 480, 2000)
    // The !! fails the test when pos is outside the adapter or below the laid-out area.
    rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    settle(3)
}

/** Taps the item of the open popup menu with this title. */
internal fun tapMenu(title: String) = Device.tapMenu(title).also { settle(3) }

/** Types [text] into the open InputDialog and confirms. */
internal fun input(text: String) {
    // The text is set straight on R.id.editText of the latest dialog instead of typing key by key,
    // and then confirm is clicked.
    dialog.findViewById<TextView>(R.id.editText).text = text
    dialog.findViewById<View>(R.id.confirm).performClick()
    settle()
}

/** Hides a gallery file the way the vault stores it: the file under the folder by id, and its row. */
internal fun hidden(folder: String, id: Long, original: File, type: Int): VaultInfoBean {
    // The hidden file is named only by the id inside the folder, which mkdirs creates; type 3 gets
    // the mp4 bytes and every other type gets the jpg bytes.
    val file = File(vaultDir(folder).apply { mkdirs() }, "$id").apply { writeBytes(if (type == 3) mp4 else jpg) }
    // The row keeps the original's folder and the hidden file's path, and mediaData keeps the
    // original's full path; hidden("Trip", 31, cam/x.jpg, 1) gives filePath .../.private/Trip/31.
    val bean = VaultInfoBean(id, original.parent!!, type, file.absolutePath).apply { mediaData = original.absolutePath }
    // Inserted synchronously, so the row exists before any activity built afterwards queries it.
    runBlocking { dao.insertAll(arrayListOf(bean)) }
    return bean
}

@RunWith(RobolectricTestRunner::class)
class VaultTest {
    /**
     * The camera folder is created on each access, but hidden() never writes the originals there;
     * only an unhide puts a file into it.
     */
    private val cam get() = File(ext, "DCIM/Camera").apply { mkdirs() }

    /**
     * Empties the fake gallery's rows, so rows added by one test never show up in the next.
     */
    @Before
    fun clear() = FakeGallery.rows.clear()

    /**
     * setup() creates, starts and resumes the activity; the settle lets its first folder load
     * finish before the caller reads the list.
     */
    private fun vault() = Robolectric.buildActivity(VaultActivity::class.java).setup().get().also { settle() }
    /**
     * Folder names in the view model's order, which the tests take as the order on screen.
     */
    private fun folders(a: VaultActivity) = a.viewModel.listData.map { it.dirName }

    @Test
    fun storagePermissionAsksForAllFilesAccessExplainsWhyAndClosesTheVaultWithout() {
        // sd keeps the real root for the last part; the root set next lies below an empty regular
        // file, so no directory can ever be made under it.
        val sd = ext
        // no access: the storage root cannot be written
        ShadowEnvironment.setExternalStorageDirectory(File(File(sd, "file").apply { writeText("") }, "sd").toPath())
        val a = vault()
        val ask = dialog
        assertTrue(ask.isShowing)
        ask.findViewById<View>(R.id.go_set).performClick(); settle()
        // R.id.go_set must start the all-files-access settings screen for a result, with this
        // app's package URI as its data.
        val settings = shadowOf(a).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        assertEquals("package:${a.packageName}", settings.intent.dataString)
        // "why" explains first, then its button asks again
        ask.findViewById<View>(R.id.why).performClick(); settle()
        val why = dialog
        // The why button opens a second dialog instead of reusing the first.
        assertTrue(why !== ask && why.isShowing)
        // The second dialog's own go_set closes it and then requests the settings screen again.
        why.findViewById<View>(R.id.go_set).performClick(); settle()
        assertFalse(why.isShowing)
        val again = shadowOf(a).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, again.intent.action)
        // back from settings without access: the vault closes
        shadowOf(a).receiveResult(again.intent, 0, null); settle()
        // A result that comes back while the root is still unwritable finishes the activity.
        assertTrue(a.isFinishing)
        // the dialog dismissed without access: the vault closes
        val b = vault()
        // Dismissing the dialog without a grant is treated like a refusal.
        dialog.dismiss(); settle()
        assertTrue(b.isFinishing)

        // with access granted in settings, the dialog closes and the folders load
        val c = vault()
        dialog.findViewById<View>(R.id.go_set).performClick(); settle()
        val req = shadowOf(c).nextStartedActivityForResult
        // The real root is restored before the result is delivered, so the check that follows
        // finds storage writable.
        ShadowEnvironment.setExternalStorageDirectory(sd.toPath())
        shadowOf(c).receiveResult(req.intent, 0, null); settle()
        assertFalse(dialog.isShowing)
        assertFalse(c.isFinishing)
        // A fresh root holds only the Default folder.
        assertEquals(listOf("Default"), folders(c))
    }

    private fun newFolder(a: VaultActivity, name: String) {
        // The click opens the popup menu, whose new_folder item brings up the input dialog that
        // input() fills in.
        a.binding.mboundView1.performClick(); settle(3)
        tapMenu(a.getString(R.string.new_folder)); input(name)
    }

    @Test
    fun foldersAreCreatedOpenedRenamedListedByCreationTimeRefreshedAndDeletedInEditMode() {
        // The controller is kept so that the list activity can be paused and resumed later.
        val ac = Robolectric.buildActivity(VaultActivity::class.java).setup()
        val a = ac.get().also { settle() }
        assertEquals(listOf("Default"), folders(a))
        newFolder(a, "Trip")
        // The short sleep gives Trip and Album different creation times, so Trip must be listed
        // before Album.
        Thread.sleep(5)
        newFolder(a, "Album")
        assertTrue(vaultDir("Trip").isDirectory && vaultDir("Album").isDirectory)
        assertEquals(listOf("Default", "Trip", "Album"), folders(a))
        // open Trip and rename it: its media's rows follow the files, and it keeps its place
        hidden("Trip", 31, File(cam, "x.jpg"), 1)
        // Position 1 is Trip, right after Default.
        tap(a.binding.recyclerView, 1)
        // The folder tap only records the started intent, so the detail activity is built from
        // that intent here.
        val d = Robolectric.buildActivity(VaultDetailActivity::class.java, shadowOf(a).nextStartedActivity).setup().get().also { settle() }
        d.binding.optionsButton.performClick(); settle(3)
        tapMenu(d.getString(R.string.rename_folder)); input("Holiday")
        assertEquals("Holiday", d.binding.titleText.text.toString())
        // After the rename, the row's filePath must point into the new folder's directory and the
        // file must exist there, so disk and database moved together.
        assertEquals(File(vaultDir("Holiday"), "31").absolutePath, row(31)!!.filePath)
        assertTrue(File(row(31)!!.filePath).exists())
        assertEquals(listOf(31L), d.viewModel.vaultItems.map { it.mediaId })
        // Pausing and resuming the list activity reloads the folders, and Holiday keeps Trip's
        // place.
        ac.pause().resume(); settle()
        assertEquals(listOf("Default", "Holiday", "Album"), folders(a))
        // a folder that appears on disk shows after pull to refresh
        vaultDir("Zoo").mkdirs()
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(a.binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh(); settle()
        // onRefresh was called on the listener read by reflection from SwipeRefreshLayout's
        // private mListener, because no drag is simulated; Zoo must now be listed, without coming
        // after Holiday and Album.
        assertTrue("Zoo" in folders(a))
        assertEquals(listOf("Holiday", "Album"), folders(a).takeLast(2))
        // The refresh indicator must be turned off once the reload ends.
        assertFalse(a.binding.swipeRefresh.isRefreshing)

        // edit mode: select Album, delete it after the confirm
        a.binding.mboundView1.performClick(); settle(3)
        // Choosing select enters edit mode, which hides the menu button.
        tapMenu(a.getString(R.string.select))
        assertEquals(View.GONE, a.binding.mboundView1.visibility)
        // Album's position is looked up by name, because Zoo's arrival moved the rows.
        tap(a.binding.recyclerView, folders(a).indexOf("Album"))
        assertEquals(View.VISIBLE, a.binding.selectionBar.visibility)
        // Delete asks first; only the confirm in that dialog removes the directory.
        a.binding.del.performClick(); settle(3)
        dialog.findViewById<View>(R.id.confirm).performClick(); settle()
        assertFalse(vaultDir("Album").exists())
        assertEquals(listOf("Holiday"), folders(a).takeLast(1))
        // Default, Zoo and Holiday remain.
        assertEquals(3, folders(a).size)
        // A finished delete leaves edit mode and hides the selection bar.
        assertEquals(false, a.viewModel.editMode.value)
        assertEquals(View.GONE, a.binding.selectionBar.visibility)
    }

    @Test
    fun unhidingFoldersInEditModePutsTheirMediaBackAndRemovesThem() {
        val original = File(cam, "a.jpg")
        val bean = hidden("Trip", 21, original, 1)
        val a = vault()
        assertEquals(listOf("Default", "Trip"), folders(a))
        // Edit mode is switched on through the view model directly, skipping the menu.
        a.viewModel.editMode.value = true; settle(3)
        tap(a.binding.recyclerView, 1)
        a.binding.unhide.performClick(); settle(3)
        dialog.findViewById<View>(R.id.confirm).performClick(); settle()
        // The unhidden file is expected in the original's folder, named by its id with .png, not
        // under the original's name.
        val back = File(cam, "21.png")
        assertTrue(back.exists())
        assertFalse(File(bean.filePath).exists())
        // The restored path must have been handed to the media scanner, as recorded by
        // Robolectric's ShadowMediaScannerConnection.
        assertTrue(back.absolutePath in ShadowMediaScannerConnection.getSavedPaths())
        // Unhiding deletes the row, and the emptied folder leaves the list.
        assertEquals(null, row(21))
        assertEquals(listOf("Default"), folders(a))
    }
}
