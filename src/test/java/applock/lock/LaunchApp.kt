/*
 * launch() builds the device: the ad server, the start-up provider, gallery files and installed
 * apps. It then starts the launcher intent and alternates the user's steps with settle(). settle()
 * runs the main looper one message at a time and calls place() after each one. place() drains
 * Robolectric's queues of started activities and services into a model of tasks holding Records,
 * back to front. arrange() then drives each Record's ActivityController to the state its position
 * implies. That model alone decides what is on screen: roots() keeps the windows of Records that
 * are at least paused, and show() and draw() print and render them.
 */
package applock.lock

import android.app.Activity
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.google.android.play.core.appupdate.AppUpdateInfo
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

/**
 * The start command: the host's part, not a test. Android's launcher and task manager, played by Robolectric: the
 * Application is created, the manifest's start-up provider runs, the MAIN/LAUNCHER activity starts, the main looper
 * runs, and every activity the app starts is placed in its task (launch modes, task affinities, NEW_TASK / CLEAR_TASK)
 * and moved through its lifecycle in Android's order. Then the user's steps (-Dsteps="a;b;…", see README) run one by
 * one, and after each the screen (every window's view tree: class, #id, text, visibility) is printed; the last one is
 * also drawn to target/screenshots/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the front camera's frames reach the app's image reader through Robolectric's Java image reader, not the native one
@Config(shadows = [LaunchApp.DeviceBack::class, Device.FrontCamera::class, Device.JpegFrame::class, ShadowImageReader::class])
class LaunchApp {
    /** Back, when nothing in the app takes it, ends in the activity's own finish(), as on a device. */
    @Implements(Activity::class)
    class DeviceBack : ShadowActivity() {
        @Implementation
        override fun onBackPressed() = realActivity.finish()
    }

    /**
     * One activity of a task: one of the app's own, created when it first comes to the front, or ([cls] null) a
     * screen of another app. [caller] started it, asking for a result when [requestCode] is not negative.
     */
    private class Record(val intent: Intent, val cls: Class<out Activity>?, val caller: Record?, val requestCode: Int,
                         val translucent: Boolean = false) {
        /**
         * Null until arrange() first brings the record into sight; records for other apps' screens
         * never get one.
         */
        var controller: ActivityController<out Activity>? = null
        /**
         * One of NEW, STOPPED, PAUSED, RESUMED. arrange() compares them as numbers, so ">= PAUSED"
         * means started and in sight.
         */
        var state = NEW
        var started = false // started once: later starts are restarts
        var shown = false // its window is on the screen
        /**
         * Intents for an instance already present (single top or single task), held until it is
         * the resuming top and then passed to newIntent.
         */
        val newIntents = mutableListOf<Intent>()
        /**
         * Results owed to this record as a caller, run against its activity on its next resume,
         * before the new intents.
         */
        val results = mutableListOf<(Activity) -> Unit>()
        val activity get() = controller?.get()
        /**
         * A record with no activity never counts as finishing, so another app's screen leaves only
         * through back() or the store step.
         */
        val finishing get() = activity?.isFinishing == true
    }

    /** A task: its affinity, the intent that started it, its activities bottom to top. */
    private class Task(val affinity: String, val base: Intent) { val records = mutableListOf<Record>() }

    /**
     * Numbered so that a larger value is further along toward resumed.
     */
    private companion object { const val NEW = 0; const val STOPPED = 1; const val PAUSED = 2; const val RESUMED = 3 }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The home screen: one record with no class and no activity, so it is never finished, and its
     * task is never emptied or removed.
     */
    private val home = Task("home", Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).apply {
        records += Record(base, null, null, -1)
    }
    private val tasks = mutableListOf(home) // back to front: the front one is on screen
    /**
     * Keyed by class name: one controller per service, created on its first start and destroyed
     * when the app stops it.
     */
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private var storeFlow: Pair<Activity, Int>? = null // the activity that started the store's update flow
    /**
     * The store's update screen while it is open. place() adds one only while this is null, so at
     * most one is open at a time.
     */
    private var storeScreen: Record? = null

    @Test
    fun launch() {
        adserver.AdServer.start() // the stand-in ad server (stubs/adserver), before the app's queued config requests run
        // Runs the androidx startup initializers, as the manifest's provider would at process
        // start, before the first activity.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        Device.fresh()
        // the photos and the video in this device's gallery
        FakeGallery.register()
        // Real files are written because the gallery provider's openFile opens rows by their path.
        val camera = File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").apply { mkdirs() }
        listOf(Color.rgb(230, 120, 40), Color.rgb(40, 140, 220)).forEachIndexed { i, color ->
            val photo = File(camera, "IMG_$i.jpg")
            photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The photos get ids 100 and 101 and the video 102, so files the scanner adds later
            // start at 103.
            FakeGallery.add(100L + i, photo, android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        }
        FakeGallery.add(102L, File(camera, "VID_0.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 0x18, 0x66, 0x74, 0x79, 0x70)) },
            android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
        // the apps this device has besides this one
        listOf("com.example.bank=Bank", "com.example.mail=Mail", "com.example.photos=Photos").forEach {
            // Installed without the broadcast, as apps already present before this one starts.
            Device.install(it.substringBefore('='), it.substringAfter('='), broadcast = false)
        }
        start(launcher())
        // Gives the first activity and the app's start-up work 1.5 s of looper time before the
        // first screen is printed.
        settle(1500)
        show("start")
        // Steps come from the steps system property. Empty pieces are dropped, so an unset
        // property or a trailing ';' adds no step. Each step is followed by 300 ms of looper time
        // before its screen prints.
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
        // A step is cmd or cmd:arg, and arg may be key=value. "text:name=Ann" gives cmd text, key
        // name and value Ann, while "back" leaves arg, key and value empty.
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
                // "item:list=3/icon" taps #icon inside the row at adapter position 3, and
                // "item:list=3" taps the row itself. The row must already be laid out, or !!
                // throws.
                val item = rv.findViewHolderForAdapterPosition(pos)!!.itemView
                click(if (child == null) item else item.findViewById(id(child)))
            }
            "back" -> back()
            "home" -> front(home)
            "launch" -> tasks.lastOrNull { it.affinity == app.packageName }?.let { front(it) } ?: start(launcher())
            "wait" -> repeat((arg.toInt() + 99) / 100) { Thread.sleep(80); settle(100) } // in real time: the app's timers run on it
            "grant" -> Device.grant(arg)
            "install" -> Device.install(key, value, broadcast = true)
            "foreground" -> { // that app comes to the front: its task over this one's, and the usage stats report it
                // A task with that affinity is brought forward. Otherwise a new task is made with
                // one class-less record from the package's launch intent, which must exist, so
                // install the package first.
                front(tasks.firstOrNull { it.affinity == arg } ?: Task(arg, app.packageManager.getLaunchIntentForPackage(arg)!!)
                    .also { it.records += Record(it.base, null, null, -1); tasks += it })
                // Adds an ACTIVITY_RESUMED usage event for that package at the current wall time,
                // so code that reads usage stats sees it as the app in front.
                shadowOf(app.getSystemService(android.app.usage.UsageStatsManager::class.java)).addEvent(
                    arg, System.currentTimeMillis(), android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED)
            }
            "broadcast" -> app.sendBroadcast(Intent(arg))
            "store" -> store()?.let { fake -> // the user answers the store's update dialog
                if (arg == "accept") {
                    // The fake manager's accept path, in its required order: accepted, download
                    // started, then download completed.
                    fake.userAcceptsUpdate(); fake.downloadStarts(); fake.downloadCompletes()
                } else {
                    fake.userRejectsUpdate()
                }
                // the store's screen closes and hands its answer to the activity that opened it
                tasks.forEach { it.records.remove(storeScreen) }
                storeScreen = null
                // The answer is queued on the caller's record and delivered by arrange() when it
                // resumes: RESULT_OK on accept, RESULT_CANCELED otherwise.
                storeFlow?.let { (activity, code) -> record(activity)?.results?.add {
                    shadowOf(it).callOnActivityResult(code, if (arg == "accept") Activity.RESULT_OK else Activity.RESULT_CANCELED, null) } }
                // Cleared so place() does not open the store's screen again.
                storeFlow = null
            }
            "update" -> { // the store offers version <key>; with =<n>, versions below n must update (remote config)
                // Replaces the app's update manager with a fake that, when a flow starts,
                // remembers the activity and request code that started it.
                AppUpdater.instance.appUpdateManager = object : FakeAppUpdateManager(app) {
                    override fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, code: Int) =
                        super.startUpdateFlowForResult(info, type, activity, code).also { if (it) storeFlow = activity to code }
                }.apply { setUpdateAvailable(key.toInt()) }
                // "update:40=30" offers version 40 and writes {"forceVersion":30}; a plain
                // "update:40" leaves the config as it was.
                if (value.isNotEmpty()) ConfigManager.get().configStore.values["app_update_config"] = """{"forceVersion":$value}"""
            }
            else -> error("unknown step $s")
        }
    }

    /**
     * The package's MAIN/LAUNCHER intent; throws if the manifest declares none.
     */
    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * Every record of every task: back task first, and bottom to top within each task.
     */
    private fun records() = tasks.flatMap { it.records }
    private fun record(a: Activity) = records().firstOrNull { it.activity === a }
    /**
     * Home's record is never removed, so there is always a front task with a last record, which is
     * what the user sees.
     */
    private fun top() = tasks.last().records.last()
    /**
     * A task is brought to the front by removing it and adding it again at the end.
     */
    private fun front(task: Task) { tasks.remove(task); tasks += task }

    /** The request code Robolectric logged for a started intent: -1 unless a result was asked for. */
    private fun requestCode(intent: Intent): Int = runCatching {
        // Reads Robolectric's private record of startActivityForResult calls by reflection. Any
        // failure, such as an intent with no entry, gives -1.
        val shadow = Shadow.extract<ShadowInstrumentation>((RuntimeEnvironment.getActivityThread() as android.app.ActivityThread).instrumentation)
        val target = ShadowInstrumentation::class.java.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(shadow, intent)!!
        target.javaClass.getDeclaredField("requestCode").apply { isAccessible = true }.getInt(target)
    }.getOrDefault(-1)

    /** Places what the app started in its task, as Android's task manager does; [settle] then moves the lifecycles. */
    private fun start(intent: Intent) {
        // Only activities of this app resolve here. An intent that resolves to another package, or
        // to nothing, becomes another app's screen.
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }
        // The caller is whatever was on top when the start is placed, taken before any task is
        // moved.
        val caller = top()
        if (info == null) {
            // A home intent only brings the home task forward and adds no record.
            if (intent.hasCategory(Intent.CATEGORY_HOME)) return front(home)
            println("(leaves the app: ${intent.action} ${intent.data ?: ""})")
            // another app's screen over its caller; the permission dialog lets the caller show beneath it
            tasks.last().records += Record(intent, null, caller, requestCode(intent),
                translucent = intent.action == "android.content.pm.action.REQUEST_PERMISSIONS")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        // singleInstance is handled like singleTask: both reuse an instance already in the task of
        // their affinity.
        val singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
        val task: Task
        // NEW_TASK and single-task activities go to the task of their affinity, which defaults to
        // the package, never home's. Other starts join the front-most task that holds one of the
        // app's activities.
        if (singleTask || intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0) {
            val affinity = info.taskAffinity ?: app.packageName
            val found = tasks.lastOrNull { it.affinity == affinity && it !== home }
            task = found ?: Task(affinity, intent).also { tasks += it }
            front(task)
            // CLEAR_TASK finishes everything in an existing task before the new activity is added;
            // a task just made has nothing to clear.
            if (found != null && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) clear(task.records)
            // Only an instance that is not finishing counts, so one being finished is replaced by
            // a new record.
            val existing = task.records.indexOfFirst { it.cls == cls && !it.finishing }
            if (singleTask && existing >= 0) { // the one instance gets the intent, those above it close
                clear(task.records.subList(existing + 1, task.records.size))
                task.records[existing].newIntents += intent
                return
            }
            // the intent that started the task only brings it to the front
            if (!singleTask && intent.filterEquals(task.base) && task.records.any { !it.finishing }) return
        } else {
            // Tasks holding only other apps' screens are passed over. A start made while home or
            // another app is in front still lands in the app's own task, which comes forward.
            task = tasks.lastOrNull { t -> t.records.any { it.cls != null } } ?: Task(app.packageName, intent).also { tasks += it }
            front(task)
        }
        // singleTop comes from the manifest or the flag. A start of the class already on top
        // becomes a new intent for that record rather than a second record.
        val singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0
        val last = task.records.lastOrNull()
        if (singleTop && last?.cls == cls && !last.finishing) last.newIntents += intent
        else task.records += Record(intent, cls, caller, requestCode(intent), translucent = translucent(info.themeResource))
    }

    private fun clear(records: MutableList<Record>) {
        // finish() only marks the activities. Records never created (no controller) are dropped
        // here at once, while created ones stay until arrange() sees them finishing and destroys
        // them.
        records.forEach { it.activity?.finish() }
        records.removeAll { it.controller == null }
    }

    /** Creates the app's service on its first start, then delivers each start command, as Android does. */
    private fun startService(intent: Intent) {
        val name = intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val controller = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
        // Every start, the first included, delivers onStartCommand with this intent.
        controller.withIntent(intent).startCommand(0, services.size)
    }

    /**
     * Runs the main looper for [ms] of clock time, one message at a time: after each, what the app started is placed
     * and the lifecycles move, as Android does before the app's next message.
     */
    private fun settle(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        // The end is measured on the looper's clock, which this loop advances itself; real time
        // passes only in the 20 ms sleeps.
        val end = SystemClock.uptimeMillis() + ms
        do {
            Thread.sleep(20) // the app's background threads (database, network) get their turn
            // Works in windows of at most 100 ms, so place() runs at least once every 100 ms of
            // clock time even when no message is due.
            val until = minOf(SystemClock.uptimeMillis() + 100, end)
            while (true) {
                if (looper.isIdle) {
                    val next = looper.nextScheduledTaskTime.toMillis()
                    // 0 means nothing is scheduled. When a message is due within the window, the
                    // clock jumps straight to it: a message at +40 ms in a window ending at +100
                    // runs after a 40 ms jump.
                    if (next == 0L || next > until) break
                    ShadowSystemClock.advanceBy(Duration.ofMillis(next - SystemClock.uptimeMillis()))
                } else {
                    looper.runOneTask()
                    // place() after every message, so a start in one message and a finish() in a
                    // later one are handled in that order.
                    place()
                }
            }
            // Moves the clock to the window's end even when no message was due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()))
            // The loop goes on past the end while place() still changes something, so a chain of
            // lifecycle moves completes before the screen is printed. settle(0) still runs one
            // window.
            val moved = place()
        } while (SystemClock.uptimeMillis() < end || moved)
    }

    /** Places what the app started (activities, services, the store's screen) and moves the lifecycles. */
    private fun place(): Boolean {
        // Scans are applied first, so files the app saved are in the gallery before any activity
        // placed now resumes.
        Device.scanMedia()
        // Robolectric hands the latest start first: they are placed in the order the app made them
        generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed().forEach { start(it) }
        // Each service in the started queue is created or given its start command, in queue order.
        while (true) startService(shadowOf(app).nextStartedService ?: break)
        // A stopped service is destroyed only if it was started here; otherwise remove returns
        // null and nothing happens.
        while (true) services.remove(shadowOf(app).nextStoppedService?.component?.className ?: break)?.destroy()
        storeFlow?.takeIf { storeScreen == null }?.let { (activity, _) ->
            // the store's update screen opens over the activity that asked; the optional one is a dialog
            val caller = record(activity) ?: return@let
            // The optional update shows as a translucent dialog with the caller in sight beneath
            // it, while the immediate flow covers the caller. The record has no class, so it never
            // gets an activity.
            storeScreen = Record(Intent(STORE), null, caller, -1, translucent = store()?.isImmediateFlowVisible != true)
            // Added to the caller's own task, which need not be the front one.
            tasks.first { caller in it.records }.records += storeScreen!!
        }
        return arrange()
    }

    /**
     * Moves each activity to the state its place gives it, in Android's order: the one that leaves the top pauses,
     * the new top is created or restarted, gets its results and new intents and resumes, then those no longer seen
     * stop (and save their state) and the finished ones are destroyed. Returns whether anything changed.
     */
    private fun arrange(): Boolean {
        val gone = mutableListOf<Record>()
        // Finishing records leave their tasks first, wherever they sit. They are kept aside to
        // hand back results and to be destroyed at the end.
        tasks.forEach { t -> t.records.removeAll { r -> r.finishing.also { if (it) gone += r } } }
        gone.forEach { r ->
            val result = shadowOf(r.activity!!).let { it.resultCode to it.resultIntent }
            // A result goes back only when the caller asked for one (requestCode >= 0); it waits
            // on the caller until its next resume.
            r.caller?.takeIf { r.requestCode >= 0 }?.results?.add { shadowOf(it).receiveResult(r.intent, result.first, result.second) }
        }
        // A task emptied by finishing disappears, which brings the task behind it to the front.
        tasks.removeAll { it.records.isEmpty() }
        val top = top()
        // States before any move, compared at the end to tell whether anything changed.
        val before = (records() + gone).map { it.state }
        (records() + gone).filter { it.state == RESUMED && (it !== top || it.results.isNotEmpty() || it.newIntents.isNotEmpty()) }
            .forEach { it.controller!!.pause(); it.state = PAUSED }
        // Walks the front task from the top down to the first opaque record, inclusive: those
        // records are in sight. For [Main, Dialog(translucent)] both are seen. If none is opaque,
        // indexOfFirst gives -1, take(0) is empty, and the whole list is used.
        val seen = tasks.last().records.reversed().let { list -> list.take(list.indexOfFirst { !it.translucent() } + 1).ifEmpty { list } }
        seen.reversed().forEach { r ->
            val c = r.controller ?: r.cls?.let { Robolectric.buildActivity(it, r.intent).create() }?.also { r.controller = it; r.state = STOPPED }
            if (c == null || r.finishing) return@forEach
            // The first time, start() and postCreate run; later times restart() runs. Either way
            // the record is left PAUSED: started and visible but not resumed.
            if (r.state == STOPPED) { if (r.started) c.restart() else c.start().postCreate(null); r.started = true; r.state = PAUSED }
            if (r === top && r.state != RESUMED) {
                // Results run first, then new intents. Each list is copied and cleared before
                // running, so anything added meanwhile waits for the next resume.
                r.results.toList().also { r.results.clear() }.forEach { it(c.get()) }
                r.newIntents.toList().also { r.newIntents.clear() }.forEach { c.newIntent(it) }
                // An activity that finishes while handling a result or intent is not resumed; the
                // next arrange() removes it.
                if (r.finishing) return@forEach
                c.resume()
                r.state = RESUMED
            }
            // visible() attaches the window once, the first time the record is in sight.
            if (!r.shown) { c.visible(); r.shown = true }
        }
        // Records at least paused that are now out of sight are stopped, and their state is saved
        // into a throwaway bundle.
        records().filter { it.state >= PAUSED && it !in seen }.forEach {
            it.controller!!.stop().saveInstanceState(Bundle()); it.state = STOPPED
        }
        // Finishing records that got as far as started are stopped first, then every one is
        // destroyed.
        gone.forEach { r ->
            if (r.state >= PAUSED) r.controller!!.stop()
            r.controller!!.destroy()
        }
        // Also true when the only change was removing a finished record, so settle() keeps going
        // after it.
        return gone.isNotEmpty() || before != (records() + gone).map { it.state }
    }

    /** A translucent activity (its theme, or the manifest's before it is created) leaves the one below it in sight. */
    private fun Record.translucent() = activity?.theme?.let { translucent(it) } ?: translucent

    /**
     * Reads a theme resource without an activity by applying its style to a fresh theme.
     */
    private fun translucent(theme: Int) = translucent(app.resources.newTheme().apply { applyStyle(theme, true) })

    /**
     * Reads windowIsTranslucent, false when the theme does not set it, and recycles the typed
     * array afterwards.
     */
    private fun translucent(theme: android.content.res.Resources.Theme) =
        theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).run { getBoolean(0, false).also { recycle() } }

    /** What a screen outside the app answers: the permission dialog says which permissions are now granted. */
    private fun answer(request: Intent): Pair<Int, Intent?> {
        // Only the permission request carries names; any other screen answers RESULT_CANCELED with
        // no data. The results reflect grants already made, so a "grant" step before "back" yields
        // granted results.
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
            ?: return Activity.RESULT_CANCELED to null
        return Activity.RESULT_OK to Intent(request).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
            names.map { app.checkSelfPermission(it) }.toIntArray())
    }

    /** Back: closes a dialog, leaves another app's screen (with its answer, if one was asked), or goes to the activity. */
    private fun back() {
        // The latest dialog counts only when it is showing and its window is among those in sight.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val top = top()
        when {
            // Back on the home screen does nothing.
            top === home.records[0] -> Unit
            // Leaving the store's screen is the same as cancelling the update.
            top === storeScreen -> step("store:cancel")
            top.cls == null -> {
                // Another app's screen is removed straight from the front task, and its answer
                // goes to the caller if a result was asked for.
                tasks.last().records.remove(top)
                val (code, data) = answer(top.intent)
                top.caller?.takeIf { top.requestCode >= 0 }?.results?.add { shadowOf(it).receiveResult(top.intent, code, data) }
            }
            dialog != null && dialog.isShowing && dialog.window!!.decorView in roots() -> dialog.onBackPressed()
            else -> top.activity!!.let { a -> // the Back key, down and up, as the device sends it
                a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                // Both events are needed: the platform handles Back on the up event that follows a
                // tracked down.
                a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
        }
    }

    /** Taps [v]: the nearest view that listens for taps, or the row of a list (a menu, a list dialog) it sits in. */
    private fun click(v: View) {
        var target: View? = v
        // Climbs from the view to the first ancestor with a click listener. Meeting an AdapterView
        // first means the view is in a list row, so the row's item click fires instead.
        while (target != null && !target.hasOnClickListeners()) {
            val parent = target.parent
            if (parent is android.widget.AdapterView<*>) {
                val position = parent.getPositionForView(target)
                parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                return
            }
            // When nothing up to the root listens, the tap falls back to the original view.
            target = parent as? View
        }
        (target ?: v).performClick()
    }

    /**
     * Ids are looked up by resource name in the app's package; an unknown name fails with a
     * message naming it.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName).also { require(it != 0) { "no id $name" } }

    /**
     * Searches the windows top first and returns the first shown view with that id.
     */
    private fun view(name: String): View = roots().reversed().firstNotNullOfOrNull { root ->
        find(root) { it.id == id(name) && it.isShown }
    } ?: error("no visible view #$name")

    private fun find(v: View, test: (View) -> Boolean): View? {
        // isShown is tested on top of the caller's test, so hidden views, and views inside hidden
        // parents, never match.
        if (test(v) && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Every window on screen, bottom to top: the top activity, dialogs, menus, overlays. */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // The root of every window added: activities, dialogs, popup menus and overlays.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // Activities of records at least paused, that is, started and in sight.
        val seen = records().filter { it.state >= PAUSED }.mapNotNull { it.activity }
        // Activity windows are checked against every record, so an activity no longer in sight is
        // left out even while its window stays attached.
        val decors = records().mapNotNull { it.activity?.window?.decorView }
        // an activity's window and its dialogs and menus show while the activity is seen; the app's own windows always
        return views.filter { v -> v.isAttachedToWindow && v.visibility == View.VISIBLE &&
            (if (v in decors) seen.any { it.window.decorView === v } else owner(v)?.let { it in seen } ?: true) }
    }

    private fun owner(v: View): Activity? {
        var c = v.context
        // Unwraps ContextWrappers until it reaches an Activity. A window whose context reaches
        // none belongs to the app itself and is always kept.
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    /** The stand-in of the Play Store's update manager, when the app made one. */
    private fun store() = AppUpdater.instance.appUpdateManager as? FakeAppUpdateManager
    private val STORE = "com.android.vending.UPDATE_FLOW" // the store's update screen

    private fun show(title: String) {
        val top = top()
        println("=== screen after '$title': " + (top.cls?.name ?: if (top === home.records[0]) "(the home screen)"
            else "(another app: ${top.intent.action ?: ""} ${top.intent.data ?: top.intent.`package` ?: ""})"))
        // Prints a line while the fake manager shows either its confirmation dialog or the
        // immediate flow.
        store()?.let { if (it.isConfirmationDialogVisible || it.isImmediateFlowVisible)
            println("--- the store's update dialog (${if (it.isImmediateFlowVisible) "required" else "optional"} update)") }
        roots().forEach { root ->
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
            // Each window is measured at exactly 480 px wide and at most 800 tall, then laid out
            // at its measured height, so the dump and the drawing have sizes without a real
            // screen.
            root.layout(0, 0, 480, root.measuredHeight)
            println("--- window ${root.javaClass.simpleName}")
            dump(root, "")
        }
    }

    private fun dump(v: View, indent: String) {
        // GONE views and their children are left out; INVISIBLE ones are printed with a mark.
        if (v.visibility == View.GONE) return
        // Ids with no resource name, such as generated ones, print nothing.
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = (v as? TextView)?.let { t -> " \"${t.text}\"" + (t.hint?.let { " hint=\"$it\"" } ?: "") } ?: ""
        val checked = (v as? Checkable)?.let { if (it.isChecked) " [on]" else " [off]" } ?: ""
        val hidden = if (v.visibility == View.INVISIBLE) " (invisible)" else ""
        // For images, the name of the drawable resource they were made from, when Robolectric
        // recorded one.
        val image = (v as? android.widget.ImageView)?.drawable?.let { shadowOf(it).createdFromResId }
            ?.takeIf { it > 0 }?.let { " <${runCatching { v.resources.getResourceEntryName(it) }.getOrDefault("?")}>" } ?: ""
        println("$indent${v.javaClass.simpleName}$id$text$checked$image$hidden")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    private fun draw() {
        val bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp).apply { drawColor(Color.WHITE) }
        // Every window is drawn in bottom-to-top order onto the white 480x800 canvas, each at the
        // top-left as laid out in show().
        roots().forEach { it.draw(canvas) }
        // The path is relative to the working directory, and its folder is created if missing.
        val out = File("target/screenshots/screen.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("\nscreenshot: ${out.absolutePath}")
    }
}
