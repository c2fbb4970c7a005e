package app.lock.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import applock.lock.MyApp
import applock.lock.`fun`.setting.SettingActivity

/**
 * Kind 0 opens the app's store page to rate it; kind 1 (back arrow) closes the screen.
 */
class RatingClickListener(private val activity: SettingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Coming back from the store must not lock this app.
                MyApp.skipNextLock = true
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                } catch (e: ActivityNotFoundException) {
                    // Without a store app, the store page opens in the browser.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
                }
            }

            else -> activity.finish()
        }
    }
}
