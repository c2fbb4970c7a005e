/*
 * Runs in the background, watches which app is in the foreground and puts a lock screen over
 * locked apps. A Timer polls usage events every 400 ms. When a new foreground package is marked
 * locked and its relock rule allows it, LockManager.launchLockScreen runs on the main scope.
 * Moving to an unlocked app clears failed attempts and releases the camera. Package install and
 * remove broadcasts keep the app table in the database in step and can put the lock overlay over a
 * new install at once, while screen broadcasts go to ScreenReceiver.
 */
package applock.lock.`fun`.detect_top

import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import applock.lock.MyApp
import applock.lock.`fun`.lock_page.LockManager
import applock.lock.db.MyDataBase
import applock.lock.model.AppInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.LockKeyListener
import receiver.ScreenReceiver
import app.common.AppLockPrefs
import java.util.Timer
import java.util.TimerTask

class LockService : Service() {

  object LockedPackageChecker {
    /**
     * Linear scan: a package is locked when an entry in MyApp.appInfoList has its name and is
     * marked locked. An empty list locks nothing.
     */
    fun isLocked(pkgName: String): Boolean {
      for (bean in MyApp.appInfoList) {
        if (bean.pkgName == pkgName && bean.locked) return true
      }
      return false
    }
  }

  /**
   * Each restartTimer call replaces it, and onDestroy cancels it.
   */
  var timer: Timer? = null
  /**
   * The last foreground package that was acted on; the lock path runs only when this changes, so
   * staying inside a locked app does not launch the lock again on every tick.
   */
  var topPackage = ""
  /**
   * Main-thread scope, so lock launching and camera cleanup run on the UI thread instead of the
   * Timer thread; onDestroy cancels it.
   */
  private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

  /**
   * Cancels any running timer before making a new one, so two pollers never run at once; the first
   * tick comes after 400 ms and then every 400 ms.
   */
  fun restartTimer() {
    timer?.cancel()
    timer = null
    timer = Timer()
    timer?.schedule(object : TimerTask() {
      override fun run() {
        // While the lock toggle is off, each tick returns at once and topPackage is left
        // unchanged.
        if (!MyApp.lockToggleEnabled) return
        var packageName = ""
        try {
          val usageStatsManager = this@LockService.getSystemService("usagestats") as UsageStatsManager
          val currentTime = System.currentTimeMillis()
          // Reads only the last 10 seconds of events, and the newest resumed event wins. With none
          // in that window, or on an exception, packageName stays empty and both branches below
          // are skipped.
          val usageEvents = usageStatsManager.queryEvents(currentTime - 10000, currentTime)
          val event = UsageEvents.Event()
          var lastResumed = ""
          while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
              event.className
              lastResumed = event.packageName
            }
          }
          if (!TextUtils.isEmpty(lastResumed)) packageName = lastResumed
        } catch (e: Exception) {
          e.printStackTrace()
        }

        // Acts only when the foreground app changes, and ignores an empty result and this app
        // itself, so its own lock screen is not treated as a new app.
        if (packageName != topPackage && packageName != this@LockService.packageName && packageName.isNotEmpty()) {
          val lockManager = LockManager.LockManagerHolder.get()
          lockManager.lastPackage = packageName
          topPackage = packageName
          if (LockedPackageChecker.isLocked(packageName)) {
            scope.launch {
              val exitAction = MyApp.exitAction
              // For example, with "custom" and relockTime 60000, an app unlocked 30000 ms ago
              // gives 30000 > 60000, which is false, so it stays open. An app with no unlock time
              // uses 0, so the whole clock value counts and it locks. Any unknown action locks.
              val isOverTimeToLock = when (exitAction) {
                "screen_off" -> !MyApp.lockedPackages.contains(packageName)
                "exit" -> true
                "custom" -> System.currentTimeMillis() - (MyApp.lastUnlockTimes[packageName] ?: 0L) > MyApp.relockTime
                else -> true
              }
              if (isOverTimeToLock) {
                val lockManager = LockManager.LockManagerHolder.get()
                // Without overlay permission nothing is shown. topPackage is already updated, so
                // nothing retries until the user leaves the app and comes back.
                val canShowLock = Settings.canDrawOverlays(this@LockService)
                if (canShowLock) {
                  lockManager.lockActive = true
                  LockManager.launchLockScreen(1)
                }
              }
            }
          }
        }
        // This check is not limited to a change of app: on every tick while an unlocked app is in
        // front, failedAttempts is reset and the camera is closed.
        if (!LockedPackageChecker.isLocked(packageName) && packageName.isNotEmpty() && packageName != this@LockService.packageName) {
          scope.launch {
            val lockManager = LockManager.LockManagerHolder.get()
            lockManager.failedAttempts = 0
            lockManager.cameraCapture?.cameraDevice?.close()
            lockManager.cameraCapture = null
            MyApp.lockSplashShown = false
          }
        }
      }
    }, 400, 400)
  }

  override fun onCreate() {
    super.onCreate()
    // Gets the LockManager once, before any receiver or tick needs it.
    LockManager.LockManagerHolder.get()
    val filter = IntentFilter()
    filter.addAction(Intent.ACTION_SCREEN_OFF)
    filter.addAction(Intent.ACTION_SCREEN_ON)
    filter.addAction(Intent.ACTION_USER_PRESENT)
    registerReceiver(screenReceiver, filter)
    val packageFilter = IntentFilter()
    packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
    packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
    // Package broadcasts carry a package: URI, and a filter with these actions but no data scheme
    // would not match them.
    packageFilter.addDataScheme("package")
    registerReceiver(appInstallReceiver, packageFilter)
    val pm = this@LockService.getSystemService(Context.POWER_SERVICE) as PowerManager
    // The timer starts only when the screen is on; otherwise nothing polls until restartTimer is
    // called.
    if (pm.isInteractive) restartTimer()
  }

  override fun onDestroy() {
    super.onDestroy()
    timer?.cancel()
    unregisterReceiver(screenReceiver)
    unregisterReceiver(appInstallReceiver)
    // Drops any lock launches or cleanup still pending on the main scope.
    scope.cancel()
  }

  override fun onBind(intent: Intent?): IBinder? = null

  /**
   * START_STICKY has the system recreate the service after it is killed, with a null intent.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

  /**
   * Created with the service itself and registered only in onCreate.
   */
  private val screenReceiver = ScreenReceiver(this)

  private val appInstallReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      // For package:com.example.app this gives com.example.app.
      val packageName = intent?.data?.encodedSchemeSpecificPart
      val action = intent?.action ?: return
      // ADDED also arrives when an installed app is updated, and this branch handles that the same
      // way as a fresh install.
      if (action == Intent.ACTION_PACKAGE_ADDED) {
        packageName?.let {
          var appName: String? = null
          val pm = this@LockService.packageManager
          try {
            val appInfo = pm.getApplicationInfo(it, PackageManager.GET_META_DATA)
            appName = appInfo.loadLabel(pm).toString()
          } catch (e: Exception) {
            // the label stays null when the package can't be resolved
          }
          val newApp = AppInfoBean(it, appName, false)
          scope.launch {
            // Room does not allow queries on the main thread by default, so the insert runs on the
            // IO dispatcher.
            withContext(Dispatchers.IO) {
              val db = MyDataBase.instance
              db.appInfoDao().insert(newApp)
            }
          }
        }
        // Both the global lock toggle and lock_new_toggle must be on; lock_new_toggle counts as on
        // when it was never set.
        if (MyApp.lockToggleEnabled && AppLockPrefs.getBooleanPref("lock_new_toggle", true)) {
          packageName?.let {
            val lockManager = LockManager.LockManagerHolder.get()
            val lockItem = lockManager.lockView
            // Skips adding when the lock view already has a parent, applock_toggle is off or
            // overlays are not allowed. WindowManager.addView throws for a view that is already
            // attached.
            if (lockItem.parent != null || !AppLockPrefs.getBooleanPref("applock_toggle", true)
                || !Settings.canDrawOverlays(MyApp.instance)
            ) return@let
            lockItem.setPkgName(it)
            lockItem.isFocusable = true
            lockItem.isFocusableInTouchMode = true
            lockItem.requestFocus()
            // Focus lets the overlay receive key events, which LockKeyListener handles with the
            // shared lockManager.
            lockItem.setOnKeyListener(LockKeyListener(lockManager))
            // From API 26 overlays must use TYPE_APPLICATION_OVERLAY, while older releases take
            // TYPE_SYSTEM_ALERT; the other parameters are the same in both branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              val wlParams = WindowManager.LayoutParams()
              wlParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
              wlParams.gravity = Gravity.TOP
              wlParams.width = WindowManager.LayoutParams.MATCH_PARENT
              wlParams.height = WindowManager.LayoutParams.MATCH_PARENT
              wlParams.format = PixelFormat.TRANSLUCENT
              // FLAG_NOT_FOCUSABLE is left out so the view can hold key focus, and the full-screen
              // size leaves no area for touches to pass through to.
              wlParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_FULLSCREEN
              lockManager.windowManager.addView(lockItem, wlParams)
            } else {
              val wlParams = WindowManager.LayoutParams()
              wlParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
              wlParams.gravity = Gravity.TOP
              wlParams.width = WindowManager.LayoutParams.MATCH_PARENT
              wlParams.height = WindowManager.LayoutParams.MATCH_PARENT
              wlParams.format = PixelFormat.TRANSLUCENT
              wlParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_FULLSCREEN
              lockManager.windowManager.addView(lockItem, wlParams)
            }
          }
        }
      } else if (action == Intent.ACTION_PACKAGE_REMOVED) {
        packageName?.let {
          scope.launch {
            withContext(Dispatchers.IO) {
              // Removes the app's row by package name on the IO dispatcher, matching the insert
              // done on install.
              MyDataBase.instance.appInfoDao().deleteByPkgName(it)
            }
          }
        }
      }
    }
  }
}
