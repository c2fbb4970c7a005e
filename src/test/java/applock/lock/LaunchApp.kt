package applock.lock

import android.app.Activity
import android.app.AppOpsManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import config.ConfigManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.time.Duration

/**
 * The start command: the host's part, not a test. Android's launcher, played by Robolectric: the Application is
 * created, the manifest's start-up provider runs, the MAIN/LAUNCHER activity starts, the main looper runs, and every
 * activity the app starts is followed in turn. Then the user's steps (-Dsteps="a;b;…", see README) run one by one, and
 * after each the screen (every window's view tree: class, #id, text, visibility) is printed; the last one is also
 * drawn to target/screenshots/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [LaunchApp.DeviceBack::class])
class LaunchApp {
    /** Back, when nothing in the app takes it, ends in the activity's own finish(), as on a device. */
    @Implements(Activity::class)
    class DeviceBack : ShadowActivity() {
        @Implementation
        override fun onBackPressed() = realActivity.finish()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var outside: Intent? = null

    @Test
    fun launch() {
        adserver.AdServer.start() // the stand-in ad server (stubs/adserver), before the app's queued config requests run
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        Device.fresh()
        // the photos and the video in this device's gallery
        FakeGallery.register()
        val camera = File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").apply { mkdirs() }
        listOf(Color.rgb(230, 120, 40), Color.rgb(40, 140, 220)).forEachIndexed { i, color ->
            val photo = File(camera, "IMG_$i.jpg")
            photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it) }
            FakeGallery.add(100L + i, photo, android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        }
        FakeGallery.add(102L, File(camera, "VID_0.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 0x18, 0x66, 0x74, 0x79, 0x70)) },
            android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
        // the apps this device has besides this one
        listOf("com.example.bank=Bank", "com.example.mail=Mail", "com.example.photos=Photos").forEach {
            Device.install(it.substringBefore('='), it.substringAfter('='), broadcast = false)
        }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(launcher)
        settle(1500)
        show("start")
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            println("\n>>> $it")
            step(it)
            settle(300)
            show(it)
        }
        draw()
        adserver.AdServer.stop()
    }

    private fun step(s: String) {
        val cmd = s.substringBefore(':')
        val arg = s.substringAfter(':', "")
        val key = arg.substringBefore('=')
        val value = arg.substringAfter('=', "")
        when (cmd) {
            "click" -> click(view(key))
            "clicktext" -> roots().reversed().firstNotNullOf { find(it) { v -> v is TextView && v.text.toString() == arg } }.let { click(it) }
            "text" -> (view(key) as EditText).setText(value)
            "check" -> (view(key) as Checkable).toggle()
            "pick" -> (view(key) as android.widget.NumberPicker).value = value.toInt()
            "keys" -> value.forEach { c -> click(find(view(key)) { v -> v is TextView && v.text.toString() == "$c" }!!) }
            "pattern" -> Device.drawPattern(view(key), value.split(',').map { it.trim().toInt() })
            "item" -> (view(key) as RecyclerView).let { rv ->
                val (pos, child) = value.split('/').let { it[0].toInt() to it.getOrNull(1) }
                val item = rv.findViewHolderForAdapterPosition(pos)!!.itemView
                click(if (child == null) item else item.findViewById(id(child)))
            }
            "back" -> back()
            "wait" -> repeat((arg.toInt() + 99) / 100) { Thread.sleep(80); settle(100) } // in real time: the app's timers run on it
            "grant" -> Device.grant(arg)
            "install" -> Device.install(key, value, broadcast = true)
            "foreground" -> shadowOf(app.getSystemService(android.app.usage.UsageStatsManager::class.java)).addEvent(
                arg, System.currentTimeMillis(), android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED)
            "broadcast" -> app.sendBroadcast(Intent(arg))
            "store" -> store()?.let { fake -> // the user answers the store's update dialog
                val immediate = fake.isImmediateFlowVisible
                if (arg == "accept") {
                    fake.userAcceptsUpdate(); fake.downloadStarts(); fake.downloadCompletes()
                } else {
                    fake.userRejectsUpdate()
                    if (immediate) shadowOf(stack.last().get()).callOnActivityResult(
                        AppUpdater.instance.updateRequestCode, Activity.RESULT_CANCELED, null)
                }
            }
            "update" -> { // the store offers version <key>; with =<n>, versions below n must update (remote config)
                AppUpdater.instance.appUpdateManager = FakeAppUpdateManager(app).apply { setUpdateAvailable(key.toInt()) }
                if (value.isNotEmpty()) ConfigManager.get().configStore.values["app_update_config"] = """{"forceVersion":$value}"""
            }
            else -> error("unknown step $s")
        }
    }

    /** Starts what the app asked for: its own activities are created and followed, others are only printed. */
    private fun start(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { it.targetActivity ?: it.name }
        if (info == null) {
            println("(leaves the app: ${intent.action} ${intent.data ?: ""})")
            outside = intent
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { it.get().finish() }
        stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info) as Class<Activity>
        stack += Robolectric.buildActivity(cls, intent).setup()
    }

    /** Creates the app's service on its first start, then delivers each start command, as Android does. */
    private fun startService(intent: Intent) {
        val name = intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val controller = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
        controller.withIntent(intent).startCommand(0, services.size)
    }

    /** Runs the main looper for [ms] of clock time, starting and finishing activities as Android's task would. */
    private fun settle(ms: Long) {
        var left = ms
        do {
            Device.idle(minOf(left, 100))
            left -= 100
            while (true) start(shadowOf(app).nextStartedActivity ?: break)
            while (true) startService(shadowOf(app).nextStartedService ?: break)
            while (true) services.remove(shadowOf(app).nextStoppedService?.component?.className ?: break)?.destroy()
            val done = stack.filter { it.get().isFinishing }
            done.forEach { c ->
                val top = c === stack.last()
                stack.remove(c)
                val result = shadowOf(c.get())
                c.pause().stop().destroy()
                stack.lastOrNull()?.takeIf { top }?.let {
                    shadowOf(it.get()).receiveResult(c.intent, result.resultCode, result.resultIntent)
                    it.restart().start().resume()
                }
            }
        } while (left > 0 || done.isNotEmpty())
    }

    /** What a screen outside the app answers: the permission dialog says which permissions are now granted. */
    private fun answer(request: Intent): Pair<Int, Intent?> {
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
            ?: return Activity.RESULT_CANCELED to null
        return Activity.RESULT_OK to Intent(request).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
            names.map { app.checkSelfPermission(it) }.toIntArray())
    }

    /** Back from a screen outside the app (e.g. a settings page) returns to the app, with a result if one was asked. */
    private fun back() {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val left = outside
        outside = null
        when {
            left != null -> stack.last().let { top ->
                top.pause().stop()
                runCatching { shadowOf(top.get()).receiveResult(left, answer(left).first, answer(left).second) }
                top.restart().start().resume()
            }
            dialog != null && dialog.isShowing -> dialog.onBackPressed()
            else -> stack.last().get().onBackPressed()
        }
    }

    /** Taps [v]: the nearest view that listens for taps, or the row of a list (a menu, a list dialog) it sits in. */
    private fun click(v: View) {
        var target: View? = v
        while (target != null && !target.hasOnClickListeners()) {
            val parent = target.parent
            if (parent is android.widget.AdapterView<*>) {
                val position = parent.getPositionForView(target)
                parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                return
            }
            target = parent as? View
        }
        (target ?: v).performClick()
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName).also { require(it != 0) { "no id $name" } }

    private fun view(name: String): View = roots().reversed().firstNotNullOfOrNull { root ->
        find(root) { it.id == id(name) && it.isShown }
    } ?: error("no visible view #$name")

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v) && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Every window on screen, bottom to top: the top activity, dialogs, menus, overlays. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val covered = stack.dropLast(1).map { it.get().window.decorView }.toSet() // activities under the top one
        return views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && it !in covered }
    }

    /** The stand-in of the Play Store's update manager, when the app made one. */
    private fun store() = AppUpdater.instance.appUpdateManager as? FakeAppUpdateManager

    private fun show(title: String) {
        println("=== screen after '$title': ${stack.lastOrNull()?.get()?.javaClass?.name}")
        store()?.let { if (it.isConfirmationDialogVisible || it.isImmediateFlowVisible)
            println("--- the store's update dialog (${if (it.isImmediateFlowVisible) "required" else "optional"} update)") }
        roots().forEach { root ->
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 480, root.measuredHeight)
            println("--- window ${root.javaClass.simpleName}")
            dump(root, "")
        }
    }

    private fun dump(v: View, indent: String) {
        if (v.visibility == View.GONE) return
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = (v as? TextView)?.let { t -> " \"${t.text}\"" + (t.hint?.let { " hint=\"$it\"" } ?: "") } ?: ""
        val checked = (v as? Checkable)?.let { if (it.isChecked) " [on]" else " [off]" } ?: ""
        val hidden = if (v.visibility == View.INVISIBLE) " (invisible)" else ""
        val image = (v as? android.widget.ImageView)?.drawable?.let { shadowOf(it).createdFromResId }
            ?.takeIf { it > 0 }?.let { " <${runCatching { v.resources.getResourceEntryName(it) }.getOrDefault("?")}>" } ?: ""
        println("$indent${v.javaClass.simpleName}$id$text$checked$image$hidden")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    private fun draw() {
        val bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp).apply { drawColor(Color.WHITE) }
        roots().forEach { it.draw(canvas) }
        val out = File("target/screenshots/screen.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("\nscreenshot: ${out.absolutePath}")
    }
}
