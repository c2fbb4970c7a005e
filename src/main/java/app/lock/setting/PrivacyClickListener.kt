package app.lock.setting

import android.content.Intent
import android.view.View
import applock.lock.`fun`.home.PrivacyActivity
import applock.lock.`fun`.setting.IconChangeActivity
import applock.lock.`fun`.setting.SettingActivity

/**
 * Kind 0 opens the privacy policy; kind 1 (hide app row) opens the app icon change.
 */
class PrivacyClickListener(private val activity: SettingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, PrivacyActivity::class.java))
            else -> activity.startActivity(Intent(activity, IconChangeActivity::class.java))
        }
    }
}
