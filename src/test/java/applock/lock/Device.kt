/*
 * Acts on the Robolectric device from outside the app. It advances the main looper while giving
 * real time to background threads, grants permissions and app-ops, registers system apps, a front
 * camera and installed packages, and sends pattern touches and menu taps. LaunchApp and the tests
 * call these on the same application from RuntimeEnvironment. The camera and frame shadows act
 * only when a test class lists them in its Robolectric config. FakeGallery keeps its rows in a
 * static list that add() and scanMedia() fill and that every query reads, and it answers only
 * after register() has run.
 */
package applock.lock

import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.os.Handler
import android.provider.MediaStore
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowSettings
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.time.Duration

/** What the user and the system do to the device under Robolectric: shared by the start command and the tests. */
object Device {
    /**
     * A getter, so each use fetches the application Robolectric currently has rather than one
     * captured when the object first loaded.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Lets [ms] of clock time pass on the main looper, giving the app's background threads (database, network) their turn. */
    fun idle(ms: Long = 100) {
        var left = ms
        do {
            // A real sleep: the looper's clock is virtual, so without it background threads would
            // get no wall time between rounds.
            Thread.sleep(20)
            // Advances at most 100 ms a round so posted messages run in time order. idle(250) runs
            // 100, 100, then 50 ms. idle(0) still runs one round with a zero advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 100)))
            left -= 100
        } while (left > 0)
    }

    /** Idles until [done] holds, as the app's background threads finish [what] they do: up to 15 s of real time. */
    fun idleUntil(what: String = "the app's work", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            // The check comes before each round. A condition already true returns without idling,
            // and one that never holds fails after 15 s with [what] in the message.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(50)
        }
    }

    /**
     * usage, overlay and storage are app-ops or settings, not runtime permissions. Any other
     * string is taken as a permission name and granted directly.
     */
    fun grant(what: String) = when (what) {
        "usage" -> allow(AppOpsManager.OPSTR_GET_USAGE_STATS)
        "overlay" -> ShadowSettings.setCanDrawOverlays(true)
        "storage" -> allow("android:manage_external_storage")
        else -> shadowOf(app).grantPermissions(what)
    }

    /**
     * App-op modes are kept per uid and package, so the mode is set for this process's uid and the
     * app's own package. MODE_DEFAULT withdraws an earlier allow.
     */
    fun allow(op: String, mode: Int = AppOpsManager.MODE_ALLOWED) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(op, android.os.Process.myUid(), app.packageName, mode)

    /** What a fresh device is like: usage access not yet given; a Settings app and a browser that answer their intents. */
    fun fresh() {
        // MODE_DEFAULT, not MODE_ALLOWED: usage access stays ungranted until a grant of "usage".
        allow(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_DEFAULT)
        // Registers the camera permission group with an icon, so a lookup of that group's info
        // finds one.
        shadowOf(app.packageManager).addPermissionGroupInfo(android.content.pm.PermissionGroupInfo().apply {
            name = "android.permission-group.CAMERA"; icon = android.R.drawable.ic_menu_camera })
        // The package data scheme lets a battery-optimization request carrying a package: URI
        // resolve to this Settings activity.
        handles(ComponentName("com.android.settings", "com.android.settings.Settings"),
            IntentFilter(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply { addDataScheme("package") })
        handles(ComponentName("com.android.browser", "com.android.browser.Browser"), IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        frontCamera()
    }

    /** The device's front camera (with [FrontCamera] and [JpegFrame] as its shadows, it delivers a frame on a capture). */
    fun frontCamera() = shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1",
        ShadowCameraCharacteristics.newCameraCharacteristics().also {
            // Marks camera "1" as front-facing; it is the only characteristic set.
            shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        })

    /** The media scanner: a file that the app asks it to scan joins the gallery. */
    fun scanMedia() {
        // Robolectric records every path handed to the media scanner. Each path not yet in the
        // gallery becomes a row with the next id (highest id + 1, or 1 when empty) and video type
        // only for .mp4. After rows 100 to 102, the next file gets 103.
        ShadowMediaScannerConnection.getSavedPaths().forEach { path ->
            if (FakeGallery.rows.none { it[1] == path }) FakeGallery.add((FakeGallery.rows.maxOfOrNull { it[0] as Long } ?: 0L) + 1,
                File(path), if (path.endsWith(".mp4")) MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO else MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        }
        // Clears the recorded paths so the next call does not add them again.
        ShadowMediaScannerConnection.reset()
    }

    private fun handles(component: ComponentName, filter: IntentFilter) {
        // The activity is added only once, but the filter is added on every call.
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, filter)
    }

    /** A device would have these apps installed: a launcher entry and a label; the system broadcasts the install. */
    fun install(pkg: String, label: String, broadcast: Boolean) {
        // The label goes into both name and nonLocalizedLabel. PackageManager returns
        // nonLocalizedLabel as the app label when it is set, with no resources needed.
        val appInfo = ApplicationInfo().apply { packageName = pkg; name = label; nonLocalizedLabel = label }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
        // and an icon: the system's default app icon (Robolectric has none for an installed package)
        shadowOf(app.packageManager).setApplicationIcon(pkg, app.packageManager.defaultActivityIcon)
        // The launcher activity is the package name plus ".Main". Its MAIN/LAUNCHER filter is what
        // lets getLaunchIntentForPackage find the package, which LaunchApp's foreground step
        // relies on.
        val component = ComponentName(pkg, "$pkg.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The app hears of the install only when broadcast is true. LaunchApp installs its first
        // apps silently, as if they were there before the app.
        if (broadcast) app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$pkg")))
    }

    fun drawPattern(v: View, dots: List<Int>) {
        // All events share one down time, so they form a single gesture, and each later event
        // comes 50 ms after the one before.
        val time = SystemClock.uptimeMillis()
        // Dot i of the 3x3 grid is the centre of its cell, at column i % 3 and row i / 3. On a
        // 300x300 view, dot 5 lands at (250, 150).
        val at = { i: Int -> floatArrayOf((i % 3 + 0.5f) * v.width / 3, (i / 3 + 0.5f) * v.height / 3) }
        dots.forEachIndexed { n, i ->
            val (x, y) = at(i).let { it[0] to it[1] }
            v.dispatchTouchEvent(MotionEvent.obtain(time, time + n * 50L,
                if (n == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
        }
        // The gesture ends by lifting on the last dot. dots must not be empty, since last() throws
        // on an empty list.
        val (x, y) = at(dots.last()).let { it[0] to it[1] }
        v.dispatchTouchEvent(MotionEvent.obtain(time, time + dots.size * 50L, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Taps the row of an open popup menu that shows [text] (menus are windows of their own). */
    @Suppress("UNCHECKED_CAST")
    fun tapMenu(text: String) {
        // WindowManagerGlobal's mViews holds the root of every window added, including popup
        // menus, which sit under no activity's content.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Searches the newest window first, so the open menu wins over the same text in the
        // activity beneath. No match at all throws.
        var row = roots.reversed().firstNotNullOf { find(it) }
        // The row is the ancestor whose parent is the menu's AdapterView. performItemClick on it
        // fires the list's item listener as a tap would.
        while (row.parent !is AdapterView<*>) row = row.parent as View
        val list = row.parent as AdapterView<*>
        val pos = list.getPositionForView(row)
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos))
        // Lets the menu's click and anything it posts run before returning.
        idle()
    }

    /** The front camera as a device acts: a capture request sends one frame to the request's target. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class FrontCamera : ShadowCameraCaptureSessionImpl() {
        @Implementation
        override fun capture(request: CaptureRequest, listener: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            // Kept in the companion so requests from every session can be inspected afterwards.
            requests += request
            // Locking and posting each target's canvas queues one frame to that surface, which the
            // image reader behind it receives.
            request.targets.forEach { it.unlockCanvasAndPost(it.lockCanvas(null)) }
            // 1 is returned as the capture's sequence id.
            return 1
        }

        companion object { val requests = mutableListOf<CaptureRequest>() }
    }

    /** The frame that arrives: a JPEG in the image's one plane. */
    @Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
    class JpegFrame : ShadowImageReader.ShadowSurfaceImage() {
        @Implementation
        protected fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            // wrap makes a new buffer over the same bytes on each call, so every reader starts at
            // position 0.
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(jpeg)
        })

        companion object {
            // Built once, when the class first loads: an 8x6 blank bitmap compressed at quality
            // 90, whatever the surface's size.
            val jpeg: ByteArray = ByteArrayOutputStream().also {
                Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }.toByteArray()
        }
    }
}

/** The device's gallery (MediaStore's "media" provider, which Robolectric lacks): rows of id, file path, media type. */
class FakeGallery : ContentProvider() {
    companion object {
        /**
         * Each row is [id as Long, absolute path, media type]. Ids are compared with the URI's
         * parsed id, which is a Long, so an Int id would never match.
         */
        val rows = ArrayList<Array<Any>>()
        fun add(id: Long, file: File, type: Int) = rows.add(arrayOf(id, file.absolutePath, type))
        /**
         * Registers the provider under the authority "media", the one MediaStore's content URIs
         * use.
         */
        fun register() = Robolectric.setupContentProvider(FakeGallery::class.java, "media")
    }
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
        MatrixCursor(arrayOf("_id", "_data", "media_type")).apply { rows.filter { selectionArgs == null || "${it[2]}" in selectionArgs }.forEach { addRow(it) } }
    /**
     * Deletes by the URI's trailing id and returns 1 when a row went, else 0.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = if (rows.removeIf { it[0] == ContentUris.parseId(uri) }) 1 else 0
    private fun row(uri: Uri) = rows.firstOrNull { it[0] == ContentUris.parseId(uri) }
    /** A row's type, as MediaStore gives it: an image or a video type from its file's name. */
    override fun getType(uri: Uri): String? = row(uri)?.let { r ->
        val ext = File(r[1] as String).extension.lowercase().let { if (it == "jpg") "jpeg" else it }
        if (r[2] == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) "video/$ext" else "image/$ext"
    }
    /** The row's file, opened for its content URI. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(row(uri)?.get(1) as? String ?: throw FileNotFoundException("$uri")), ParcelFileDescriptor.parseMode(mode))
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
