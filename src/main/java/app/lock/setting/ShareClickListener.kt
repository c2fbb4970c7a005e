package app.lock.setting

import android.content.Intent
import android.view.View
import applock.lock.MyApp
import applock.lock.`fun`.setting.SettingActivity

/**
 * Kind 1 flips the vibrate switch; kind 0 shares the app's store link.
 */
class ShareClickListener(private val activity: SettingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> activity.viewModel.vibrateToggle.value = activity.viewModel.vibrateToggle.value != true
            else -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName)
                // Coming back from the share target must not lock this app.
                MyApp.skipNextLock = true
                activity.startActivity(Intent.createChooser(intent, null))
            }
        }
    }
}
