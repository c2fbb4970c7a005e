/*
 * Tests the vault against a fake gallery. Media files are written under the external Camera folder
 * and registered in FakeGallery with ids and types. They are then hidden, moved, unhidden, shared
 * and deleted through the vault, detail, chooser and photo screens. Each test checks the files on
 * disk, the vault rows read back by id and what the screens list. Every tap that starts work is
 * followed by settle before the assertions. FakeGallery is cleared and registered again before
 * each test, so ids never carry over between tests.
 */
package applock.lock.`fun`.vault

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.exifinterface.media.ExifInterface
import androidx.room.Room
import applock.lock.FakeGallery
import applock.lock.db.MyDataBase
import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity
import applock.lock.model.VaultInfoBean
import applock.lock.vault.safe.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class VaultMediaTest {
    /**
     * The getter recreates DCIM/Camera under ext on every access, so a test can write into it at
     * any time.
     */
    private val cam get() = File(ext, "DCIM/Camera").apply { mkdirs() }

    @Before
    fun gallery() {
        FakeGallery.rows.clear()
        FakeGallery.register()
    }

    /**
     * Opens the detail screen on a folder, passing its absolute path under the "dir" extra.
     */
    private fun detail(folder: String) = Robolectric.buildActivity(VaultDetailActivity::class.java,
        Intent().putExtra("dir", vaultDir(folder).absolutePath)).setup().get().also { settle() }
    private fun VaultDetailActivity.ids() = viewModel.vaultItems.map { it.mediaId }.sorted()
    /**
     * Taps the list position of the item with the given mediaId; indexOfFirst gives -1 if the id
     * is not listed.
     */
    private fun VaultDetailActivity.select(id: Long) = tap(binding.recyclerView, viewModel.vaultItems.indexOfFirst { it.mediaId == id })
    /**
     * Selection mode is reached through the options menu's Select entry.
     */
    private fun VaultDetailActivity.selectMode() {
        binding.optionsButton.performClick(); settle(3)
        tapMenu(getString(R.string.select))
    }
    private fun choose(folder: String) {
        // Picks the target folder by its radio button text in the latest dialog, then confirms.
        val group = dialog.findViewById<RadioGroup>(R.id.radio_group)
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == folder }.performClick()
        dialog.findViewById<View>(R.id.confirm).performClick(); settle(20)
    }
    private fun confirm() { dialog.findViewById<View>(R.id.confirm).performClick(); settle(20) }

    @Test
    fun pickedPhotosAndVideoLeaveTheGalleryForTheChosenFolderAndSurviveARestart() {
        // Registers ids 11 to 13 in Camera. The third is an mp4 of type 3; the other two are
        // images of type 1.
        listOf("a.jpg", "b.jpg", "v.mp4").forEachIndexed { i, n ->
            FakeGallery.add(11L + i, File(cam, n).apply { writeBytes(if (i == 2) mp4 else jpg) }, if (i == 2) 3 else 1)
        }
        // Id 20 lives in a separate Screenshots folder and is never picked, so it must stay in the
        // gallery.
        FakeGallery.add(20, File(File(ext, "Pictures/Screenshots").apply { mkdirs() }, "s.jpg").apply { writeBytes(jpg) }, 1)
        vaultDir("Trip").mkdirs()
        val a = Robolectric.buildActivity(VaultActivity::class.java).setup().get().also { settle() }
        a.binding.add.performClick(); settle(3)
        val pick = shadowOf(a).nextStartedActivityForResult
        val c = Robolectric.buildActivity(VaultChooseActivity::class.java, pick.intent).setup().get().also { settle() }
        // The chooser groups media by directory name with a count for each: three in Camera, one
        // in Screenshots.
        assertEquals(listOf("Camera" to 3, "Screenshots" to 1), c.viewModel.folders.map { it.dirName to it.itemSize })
        tap(c.binding.fileList, 0); settle()
        assertEquals(listOf(11L, 12L, 13L), c.viewModel.mediaItems.map { it.mediaId })
        (0..2).forEach { tap(c.binding.fileList, it) }
        assertEquals(View.VISIBLE, c.binding.ok.visibility)
        c.binding.ok.performClick(); settle()
        assertTrue(c.isFinishing)
        // The chooser's own result code and intent go back to VaultActivity, as if it had
        // returned.
        shadowOf(a).receiveResult(pick.intent, shadowOf(c).resultCode, shadowOf(c).resultIntent); settle(3)
        // two folders: the user picks one
        choose("Trip")
        // Hidden files are kept in the folder under their media id, with no extension.
        assertEquals(listOf("11", "12", "13"), vaultDir("Trip").list()!!.sorted())
        assertTrue(cam.list()!!.isEmpty())
        // Only the screenshot's row is left in the gallery; the first column of each row is its
        // id.
        assertEquals(listOf(20L), FakeGallery.rows.map { it[0] })
        // a restart: a new connection to the database on disk, a new screen over the files
        val file = MyDataBase.instance.openHelper.writableDatabase.path!!
        // A second Room instance over the same database file proves the rows were written to disk.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MyDataBase::class.java, file).build()
        val v = runBlocking { db.vaultInfoDao().getById(13)!! }
        // The row keeps the vault path, the original directory, the original file path and the
        // media type.
        assertEquals(listOf(File(vaultDir("Trip"), "13").absolutePath, cam.absolutePath, File(cam, "v.mp4").absolutePath, 3),
            listOf(v.filePath, v.originalDir, v.mediaData, v.mediaType))
        db.close()
        val d = detail("Trip")
        assertEquals(listOf(1, 1, 3), d.viewModel.vaultItems.sortedBy { it.mediaId }.map { it.mediaType })
        assertEquals(false, d.viewModel.empty.value)
    }

    @Test
    fun aFailedCopyStoresNoRowOverTheHiddenOne() {
        // Row 11 is already hidden in Default before the screen opens.
        val kept = hidden("Default", 11, File(cam, "a.jpg"), 1)
        // the gallery reports the same id again for another file, and a new one
        val again = File(cam, "c.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val d = detail("Default")
        d.binding.actionButton.performClick(); settle(3)
        val pick = shadowOf(d).nextStartedActivityForResult
        assertEquals(VaultChooseActivity::class.java.name, pick.intent.component!!.className)
        // The list reuses id 11 for a three-byte file and adds id 14 with a real JPEG.
        val list = arrayListOf(VaultInfoBean(11, cam.absolutePath, 1, "").apply { mediaData = again.absolutePath },
            VaultInfoBean(14, cam.absolutePath, 1, "").apply { mediaData = File(cam, "d.jpg").apply { writeBytes(jpg) }.absolutePath })
        // Result code 111 with the beans under "list" is what the detail screen treats as a pick.
        shadowOf(d).receiveResult(pick.intent, 111, Intent().putExtra("list", list)); settle(20)
        assertEquals(kept.filePath, row(11)!!.filePath)
        // Row 11 and its file bytes are unchanged and the new source stays in Camera, while 14 is
        // added beside it.
        assertArrayEquals(jpg, File(kept.filePath).readBytes())
        assertTrue(again.exists())
        assertEquals(listOf(11L, 14L), d.ids())
    }

    @Test
    fun aFolderMovesUnhidesSharesAndDeletesItsMedia() {
        // Three hidden items: two images of type 1 and a video of type 3.
        listOf(31L to 1, 32L to 1, 33L to 3).forEach { (id, t) -> hidden("Default", id, File(cam, "$id.x"), t) }
        vaultDir("Trip").mkdirs()
        val d = detail("Default")
        assertEquals(listOf(31L, 32L, 33L), d.ids())
        // move one to another folder
        d.selectMode(); d.select(31)
        assertEquals(View.VISIBLE, d.binding.vaultBarBinding.barLayout.visibility)
        d.binding.vaultBarBinding.moveButton.performClick(); settle(3)
        choose("Trip")
        // The move points filePath into Trip, and the file exists there.
        assertEquals(File(vaultDir("Trip"), "31").absolutePath, row(31)!!.filePath)
        assertTrue(File(row(31)!!.filePath).exists())
        assertEquals(listOf(32L, 33L), d.ids())
        // unhide one: back to its folder and the gallery
        d.selectMode(); d.select(32)
        d.binding.vaultBarBinding.unhideButton.performClick(); settle(3); confirm()
        // Unhiding writes the image back to its original directory as <id>.png, passes it to the
        // media scanner, and removes the row and the vault file.
        assertTrue(File(cam, "32.png").exists())
        assertTrue(File(cam, "32.png").absolutePath in ShadowMediaScannerConnection.getSavedPaths())
        assertNull(row(32))
        assertFalse(File(vaultDir("Default"), "32").exists())
        // share one, then delete it
        d.selectMode(); d.select(33)
        d.binding.vaultBarBinding.shareButton.performClick(); settle(3)
        val share = shadowOf(d).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "video/*", share.action to share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a FileProvider URI that names the folder and the file's id.
        assertEquals("content://applock.lock.vault.safe.fileprovider/vault/Default/33", uri.toString())
        d.binding.vaultBarBinding.deleteButton.performClick(); settle(3); confirm()
        assertFalse(File(vaultDir("Default"), "33").exists())
        assertNull(row(33))
        assertEquals(0, d.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun aMoveOrUnhideOntoATakenNameKeepsThatFileAndItsRowInTheVault() {
        listOf(51L, 52L).forEach { hidden("Default", it, File(cam, "$it.x"), 1) }
        // Directories named 51 and 52 already in Trip, plus a one-byte 52.png in Camera, make
        // these names taken.
        listOf("51", "52").forEach { File(vaultDir("Trip"), it).mkdirs() }
        File(cam, "52.png").writeBytes(byteArrayOf(7))
        val d = detail("Default")
        d.selectMode(); d.select(51)
        d.binding.vaultBarBinding.moveButton.performClick(); settle(3)
        choose("Trip")
        // The move does not happen, so row 51 still points into Default.
        assertEquals(File(vaultDir("Default"), "51").absolutePath, row(51)!!.filePath)
        val p = Robolectric.buildActivity(PhotoActivity::class.java, Intent().putExtra("bean", row(52))).setup().get().also { settle() }
        p.binding.moreButton.performClick()
        p.binding.vaultBar.moveButton.performClick(); settle(3)
        choose("Trip")
        // The same move from PhotoActivity's bar also leaves 52 and its row in Default.
        assertEquals(File(vaultDir("Default"), "52").absolutePath, row(52)!!.filePath)
        // both unhidden: 52's name is taken in its folder, 51 still comes back
        val e = detail("Default")
        e.selectMode(); e.select(51); e.select(52)
        e.binding.vaultBarBinding.unhideButton.performClick(); settle(3); confirm()
        // Unhiding both: 51 comes back as 51.png and its row goes; 52 keeps its vault file and
        // row, and the existing 52.png keeps its single byte.
        assertTrue(File(cam, "51.png").exists())
        assertNull(row(51))
        assertEquals(File(vaultDir("Default"), "52").absolutePath, row(52)!!.filePath)
        assertArrayEquals(byteArrayOf(7), File(cam, "52.png").readBytes())
    }

    @Test
    fun theViewerShowsAPhotoUprightPlaysAVideoAndReportsAnUnreadableFile() {
        val photo = hidden("Default", 41, File(cam, "p.jpg"), 1)
        File(photo.filePath).delete()
        // The file is replaced by a real 8x4 JPEG, so it decodes and can carry an EXIF
        // orientation.
        ImageIO.write(BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", File(photo.filePath))
        ExifInterface(photo.filePath).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}"); saveAttributes() }
        val video = hidden("Default", 42, File(cam, "v.mp4"), 3)
        vaultDir("Trip").mkdirs()
        val d = detail("Default")
        d.select(41)
        // Tapping an item outside selection mode starts PhotoActivity; that started intent builds
        // the viewer.
        val p = Robolectric.buildActivity(PhotoActivity::class.java, shadowOf(d).nextStartedActivity).setup().get().also { settle() }
        assertEquals(View.VISIBLE, p.binding.imageView.visibility)
        assertEquals(90f, p.binding.imageView.rotation)
        // move it from the viewer's bar
        p.binding.moreButton.performClick()
        p.binding.vaultBar.moveButton.performClick(); settle(3)
        choose("Trip")
        assertTrue(p.isFinishing)
        assertEquals(File(vaultDir("Trip"), "41").absolutePath, row(41)!!.filePath)
        assertTrue(File(row(41)!!.filePath).exists())

        val v = Robolectric.buildActivity(PhotoActivity::class.java, Intent().putExtra("bean", video)).setup().get().also { settle() }
        assertEquals(View.VISIBLE, v.binding.videoView.visibility)
        // For a type 3 bean the viewer creates a player and attaches it to the video view.
        assertNotNull(v.player)
        assertEquals(v.player, v.binding.videoView.player)
        // delete it from the viewer's bar
        v.binding.vaultBar.deleteButton.performClick(); settle(3); confirm()
        assertTrue(v.isFinishing)
        assertFalse(File(video.filePath).exists())
        assertNull(row(42))

        // Type 0 with no file behind it: the viewer finishes at once and shows the
        // file_type_not_supported toast.
        val gone = VaultInfoBean(43, cam.absolutePath, 0, File(vaultDir("Default"), "43").absolutePath)
        val u = Robolectric.buildActivity(PhotoActivity::class.java, Intent().putExtra("bean", gone)).setup().get().also { settle() }
        assertTrue(u.isFinishing)
        assertEquals(u.getString(R.string.file_type_not_supported), ShadowToast.getTextOfLatestToast())
    }
}
