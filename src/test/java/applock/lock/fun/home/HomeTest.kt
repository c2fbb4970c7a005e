/*
 * Drives MainActivity through Robolectric from one fixed starting state: a stored pattern, three
 * installed apps, no usage access, an empty database and an empty MyApp.appInfoList. Each test
 * builds the screen with home(), which waits until the list has rows. It reads the rows back as
 * names, with " locked" added where the lock icon is the locked drawable. It taps rows and then
 * checks the database, the dialogs and the activities or services the screen started. returnFrom
 * stands for a trip to a system settings page: the test grants the permission through Device
 * first, then replays the page's result.
 */
package applock.lock.`fun`.home

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import applock.lock.Device
import applock.lock.MyApp
import applock.lock.db.MyDataBase
import applock.lock.`fun`.guide.GuideLockActivity
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.`fun`.spy.SpyActivity
import applock.lock.`fun`.theme.ThemeActivity
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.model.AppInfoBean
import applock.lock.vault.safe.R
import com.fanjun.keeplive.service.JobHandlerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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

/** The home screen as the guide leaves it: a pattern set, three apps installed, no permission granted yet. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so every use reads the current MyDataBase.instance.
     */
    private val dao get() = MyDataBase.instance.appInfoDao()

    @Before
    fun device() {
        // commit() writes synchronously, so the lock setting is in place before MainActivity reads
        // it in home().
        app.getSharedPreferences("app_lock_setting", 0).edit().putString("pattern", "x").putInt("unlock_type", 1).commit()
        // broadcast = false installs the apps without the package broadcast that LockServiceTest
        // uses to bring up its new-app prompt.
        listOf("com.example.bank" to "Bank", "com.example.mail" to "Mail", "com.example.photos" to "Photos")
            .forEach { Device.install(it.first, it.second, broadcast = false) }
        // a device starts without usage access (Robolectric would allow it)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        // the database and the locked set live as long as the test process
        runBlocking(Dispatchers.IO) { MyDataBase.instance.clearAllTables() }
        // MyApp.appInfoList is static and outlives a test, so entries left by an earlier test
        // would otherwise show up as locked here.
        MyApp.appInfoList.clear()
    }

    /**
     * setup() runs create, start and resume. The rows arrive later, so without the wait a test
     * could read an empty RecyclerView.
     */
    private fun home(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().also { c ->
            Device.idleUntil("the app list") { c.get().findViewById<RecyclerView>(R.id.recyclerView).childCount > 0 } }

    /**
     * Only attached children are read, so this returns the rows laid out on screen; all three fit.
     * A row reads "Name locked" when its lock ImageView was created from R.drawable.ic_lock,
     * giving for example ["Bank", "Mail locked", "Photos"].
     */
    private fun rows(a: Activity): List<String> = a.findViewById<RecyclerView>(R.id.recyclerView).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.map { row ->
            val lock = shadowOf(row.findViewById<ImageView>(R.id.lock).drawable).createdFromResId
            row.findViewById<TextView>(R.id.app_name).text.toString() + if (lock == R.drawable.ic_lock) " locked" else ""
        }
    }

    /**
     * Finds the row by its displayed name, not by position; first() throws if no row shows that
     * name.
     */
    private fun tapRow(a: Activity, name: String) {
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.app_name).text.toString() == name }.performClick()
        // Lets the work posted by the click run before the caller asserts, such as opening a
        // dialog or updating the list.
        Device.idle()
    }

    /**
     * Robolectric returns the most recently created dialog, so once a second dialog opens this no
     * longer returns the first one. Tests that need the first keep their own reference.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun lockedInDb() = runBlocking(Dispatchers.IO) { dao.getLockedApps().map { it.pkgName } }

    /**
     * Asserts that the screen started an activity for result with the given action. It then pauses
     * and stops the activity, delivers RESULT_CANCELED for that intent, and brings the activity
     * back to resumed. Whatever the screen does next therefore has to come from its own permission
     * check on return, not from the result code.
     */
    private fun returnFrom(c: ActivityController<MainActivity>, action: String) {
        val started = shadowOf(c.get()).nextStartedActivityForResult
        assertEquals(action, started.intent.action)
        c.pause().stop()
        shadowOf(c.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        c.restart().start().resume()
        // Gives the resume-time work and the checklist refresh 300 ms to run before the caller
        // checks them.
        Device.idle(300)
    }

    @Test
    fun listShowsInstalledAppsWithIconNameAndLockState() {
        val a = home().get()
        assertEquals(listOf("Bank", "Mail", "Photos"), rows(a))
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Glide sets the icons from its own threads
        Device.idleUntil("the icons") { (0 until 3).all { rv.getChildAt(it).findViewById<ImageView>(R.id.icon).drawable != null } }
        // Loading the list also stores one row per installed app in the database.
        assertEquals(3, runBlocking(Dispatchers.IO) { dao.getAllApps() }.size)
        // the system language changed: the names are read again and stored for later loads
        runBlocking(Dispatchers.IO) { dao.insertAll(dao.getAllApps().onEach { it.appName = "Old" }) }
        app.getSharedPreferences("app_lock_setting", 0).edit().putString("current_lang", "xx").commit()
        // Only the reload and its database write matter here, so the new controller is discarded.
        home()
        assertEquals(listOf("Bank", "Mail", "Photos"), runBlocking(Dispatchers.IO) { dao.getAllApps() }.map { it.appName })
    }

    @Test
    fun searchFiltersCaseInsensitivelyAndClearAndBackLeaveSearchMode() {
        val c = home()
        val a = c.get()
        val input = a.findViewById<EditText>(R.id.search_input)
        a.findViewById<View>(R.id.search_button).performClick()
        // The 300 ms idle gives the search bar time to become shown.
        Device.idle(300)
        assertTrue(input.isShown)
        // The mixed-case "aIL" still matches only Mail, which shows that the filter ignores case.
        input.setText("aIL")
        Device.idle()
        assertEquals(listOf("Mail"), rows(a))
        // The name is a Spanned because the matched part is coloured with a single
        // ForegroundColorSpan.
        val name = a.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<TextView>(R.id.app_name).text as Spanned
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        // "ail" sits at indices 1 to 4 of "Mail", end exclusive, so the span covers exactly the
        // match whatever the case of the query.
        assertEquals(1 to 4, name.getSpanStart(span) to name.getSpanEnd(span))
        input.setText("")
        Device.idle()
        assertEquals(listOf("Bank", "Mail", "Photos"), rows(a))
        // A query is left in the box so the back arrow is shown to drop the filter as well as hide
        // the bar.
        input.setText("x")
        a.findViewById<View>(R.id.search_back).performClick()
        Device.idle()
        assertFalse(input.isShown)
        assertEquals(listOf("Bank", "Mail", "Photos"), rows(a))
        // Back in search mode leaves it and keeps the screen
        a.findViewById<View>(R.id.search_button).performClick()
        Device.idle()
        a.onBackPressed()
        Device.idle()
        assertFalse(input.isShown)
        // isFinishing stays false, so Back was used up by leaving search mode and did not close
        // the activity.
        assertFalse(a.isFinishing)
    }

    @Test
    fun lockWithoutPermissionsRemembersTheAppAndOpensTheChecklist() {
        val a = home().get()
        // Neither usage access nor overlay permission is granted, so the tap does not lock Mail.
        tapRow(a, "Mail")
        // The tapped package is kept in the view model's pendingPkg, so it can be locked once the
        // permissions arrive.
        assertEquals("com.example.mail", a.viewModel.pendingPkg)
        assertTrue(dialog().isShowing)
        // The usage-access box is unchecked because the before step reset that permission.
        assertFalse(dialog().findViewById<CheckBox>(R.id.cb_per_recent).isChecked)
        assertEquals(listOf("Bank", "Mail", "Photos"), rows(a))
        assertTrue(lockedInDb().isEmpty())
    }

    @Test
    fun lockWithPermissionsStoresItAndItStaysLockedAfterRestart() {
        // Both permissions are granted before the screen is built, so the tap locks the app
        // directly without the checklist.
        Device.grant("usage")
        Device.grant("overlay")
        val c = home()
        tapRow(c.get(), "Mail")
        assertEquals(listOf("Bank", "Mail locked", "Photos"), rows(c.get()))
        assertEquals("Locked: Mail", ShadowToast.getTextOfLatestToast())
        // The static list already holds Mail, while the database write lands later, hence the wait
        // below.
        assertEquals(listOf("com.example.mail"), MyApp.appInfoList.map { it.pkgName })
        Device.idleUntil("the locked row") { lockedInDb() == listOf("com.example.mail") }
        // a new process: the application reads the locked set back, the home screen its rows
        c.pause().stop().destroy()
        // Clearing the static list and running onCreate again makes the list refillable only from
        // the database, as in a new process.
        MyApp.appInfoList.clear()
        (app as MyApp).onCreate()
        Device.idle(300)
        assertEquals(listOf("com.example.mail"), MyApp.appInfoList.map { it.pkgName })
        // Sorted so that the check does not depend on the order of the rows after the reload.
        assertEquals(listOf("Bank", "Mail locked", "Photos"), rows(home().get()).sorted())
    }

    @Test
    fun checklistOpensEachMissingSettingsPageThenLocksThePendingApp() {
        val c = home()
        tapRow(c.get(), "Photos")
        val checklist = dialog()
        // go_set opens the first missing page, usage access. Granting it before returnFrom acts as
        // the user switching it on there.
        checklist.findViewById<View>(R.id.go_set).performClick()
        Device.grant("usage")
        returnFrom(c, Settings.ACTION_USAGE_ACCESS_SETTINGS)
        // still no overlay: the same checklist, refreshed, and nothing locked yet
        assertTrue(checklist.isShowing)
        assertTrue(checklist.findViewById<CheckBox>(R.id.cb_per_recent).isChecked)
        assertFalse(checklist.findViewById<CheckBox>(R.id.cb_per_float).isChecked)
        assertTrue(lockedInDb().isEmpty())
        // The second click goes to the overlay page, the one still missing.
        checklist.findViewById<View>(R.id.go_set).performClick()
        Device.grant("overlay")
        // Empties Robolectric's queue of started services, so the final assertion reads the
        // service started when the app gets locked.
        while (shadowOf(app).nextStartedService != null) Unit
        returnFrom(c, Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        // With both permissions granted, the checklist closes and the pending Photos is locked.
        assertFalse(checklist.isShowing)
        assertEquals(listOf("Bank", "Mail", "Photos locked"), rows(c.get()))
        Device.idleUntil("the locked row") { lockedInDb() == listOf("com.example.photos") }
        // Locking the first app with full permissions also switches applock_toggle on.
        assertTrue(app.getSharedPreferences("app_lock_setting", 0).getBoolean("applock_toggle", false))
        // the battery dialog, whose button asks to ignore battery optimisations
        val battery = dialog()
        // !== compares identity: the latest dialog is now a new one, not the checklist.
        assertTrue(battery.isShowing && battery !== checklist)
        assertEquals(JobHandlerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun unlockConfirmUnlocksCancelLeavesIt() {
        runBlocking(Dispatchers.IO) {
            // Seeded rows: Bank unlocked and Mail locked, with no row for Photos. Only these two
            // rows show, although three apps are installed.
            dao.insertAll(listOf(AppInfoBean("com.example.bank", "Bank", false), AppInfoBean("com.example.mail", "Mail", true)))
        }
        val a = home().get()
        assertEquals(listOf("Bank", "Mail locked"), rows(a))
        tapRow(a, "Mail")
        // Tapping a locked row opens a confirmation dialog naming the app; it does not unlock at
        // once.
        assertEquals("Mail", dialog().findViewById<TextView>(R.id.app_name).text.toString())
        // Cancel closes the dialog and leaves Mail locked.
        dialog().findViewById<View>(R.id.cancel).performClick()
        assertFalse(dialog().isShowing)
        assertEquals(listOf("Bank", "Mail locked"), rows(a))
        tapRow(a, "Mail")
        // the locked set the application read from the database at its start
        MyApp.appInfoList.add(AppInfoBean("com.example.mail", "Mail", true))
        dialog().findViewById<View>(R.id.confirm).performClick()
        Device.idle(300)
        assertFalse(dialog().isShowing)
        assertEquals(listOf("Bank", "Mail"), rows(a))
        assertTrue(lockedInDb().isEmpty())
        // Confirm removes Mail from both the database and MyApp.appInfoList.
        assertTrue(MyApp.appInfoList.isEmpty())
    }

    @Test
    fun firstRunPointerOpensOnceAtTheFirstLockIcon() {
        val c = home()
        // The 600 ms lets the delayed pointer launch happen.
        Device.idle(600)
        val pointer = shadowOf(app).nextStartedActivity
        assertEquals(GuideLockActivity::class.java.name, pointer.component!!.className)
        // The pointer activity gets the x and y of the first lock icon, which are non-zero once
        // the rows are laid out.
        assertNotEquals(0, pointer.getIntExtra("x", 0))
        assertNotEquals(0, pointer.getIntExtra("y", 0))
        // Neither a pause and resume nor a whole new MainActivity opens the pointer again. The
        // shown-once mark therefore outlives the activity.
        c.pause().resume()
        Device.idle(900)
        home()
        Device.idle(900)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun entriesOpenSpyVaultThemeSettingAndSettingsOpensPrivacy() {
        val a = home().get()
        // Clears the queue so the first-run pointer launch is not read as the screen of the first
        // entry.
        shadowOf(app).clearNextStartedActivities()
        mapOf(R.id.spy to SpyActivity::class.java, R.id.vault to VaultActivity::class.java,
            R.id.theme to ThemeActivity::class.java, R.id.setting to SettingActivity::class.java).forEach { (id, screen) ->
            a.findViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        // SettingActivity is built here because Robolectric only records the start request and
        // does not run the activity.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.privacy).performClick()
        val privacy = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, privacy.component!!.className)
        // Built from the recorded intent, so PrivacyActivity gets the extras it was started with.
        val p = Robolectric.buildActivity(PrivacyActivity::class.java, privacy).setup().get()
        p.findViewById<View>(R.id.back).performClick()
        assertTrue(p.isFinishing)
    }
}
