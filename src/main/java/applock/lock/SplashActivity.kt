/*
 * Shows a splash screen for one second, then routes the user. Without a configured lock it opens
 * GuideActivity and finishes. Otherwise it tries an open ad from each platform in adSlotIds order
 * through the shared scheduler, reports failure to AdCallback and reloads ads afterwards. With no
 * current activity it goes straight to FallbackNavigator. navigateNext picks the next screen:
 * LockActivity when a lock exists, MainActivity otherwise.
 */
package applock.lock

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ads.AdSettings2
import app.common.AppLockPrefs
import holder.AdManagerHolder
import app.lockui.AdCallback
import app.lockui.BaseActivity
import app.lockui.FallbackNavigator
import app.support.util.AdPriorityMapper
import applock.lock.`fun`.guide.GuideActivity
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.lock_page.LockActivity
import applock.lock.`fun`.lock_page.LockManager
import applock.lock.vault.safe.R
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun navigateNext(activity: SplashActivity) {
            // It records the same lastPackage that showLockIfNeeded sets and marks
            // lockSplashShown. It does not finish the splash activity.
            if (!AppLockPrefs.hasNoLockConfigured()) {
                MyApp.lockSplashShown = true
                LockManager.LockManagerHolder.get().lastPackage = activity.packageName
                activity.startActivity(Intent(activity, LockActivity::class.java))
            } else {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Because lifecycleScope belongs to this activity, destroying it during the delay cancels
        // the routing.
        lifecycleScope.launch {
            delay(1000)
            if (AppLockPrefs.hasNoLockConfigured()) {
                startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
                finish()
            } else {
                val app = MyApp.instance
                val adHandler = FallbackNavigator(this@SplashActivity)
                if (app.currentActivity != null) {
                    // Set before the ad shows, so the activity the ad is shown over stays as
                    // currentActivity.
                    app.trackingPaused = true

                    if (AdManagerHolder.scheduler == null) { AdManagerHolder.scheduler = AdManagerHolder()   }
                    val scheduler = AdManagerHolder.scheduler!!

                    val activity = app.currentActivity!!
                    val adCallback = AdCallback(adHandler, app)
                    var success = false
                    val slots = AdSettings2.adSlotIds
                    // Try each platform in priority order until one shows an ad
                    for (adType in slots) {
                        success = when (adType) {
                            2 -> scheduler.appLovinHandler.showOpenAd(activity, adCallback)
                            3 -> scheduler.adxHandler.showOpenAd(activity, adCallback)
                            5 -> scheduler.adsHandler.showOpenAd(activity, adCallback)
                            else -> false
                        }

                        if (success) {
                            scheduler.markShown( AdPriorityMapper.toPriority(adType))
                            break
                        }
                    }
                    // Reached when every platform fails or slots is empty.
                    if (!success) adCallback.onAdShowFailed()

                    // Runs whether or not an ad was shown, so the handlers load again.
                    scheduler.load(activity)

                } else {
                    adHandler.navigateFallback()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleScope.cancel()
    }
}
