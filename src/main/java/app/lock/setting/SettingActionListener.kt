package app.lock.setting

import android.view.View
import app.common.AppLockPrefs
import applock.lock.`fun`.setting.SettingActivity

/**
 * Kind 0 (unlock type row) opens the guide to set the other unlock type; kind 1 (fingerprint row)
 * flips the fingerprint switch.
 */
class SettingActionListener(private val activity: SettingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // 1 is pattern, so a pattern lock switches to PIN and anything else to pattern.
                val type = if (AppLockPrefs.getUnlockType() == 1) "set_pwd_pin" else "set_pwd_pattern"
                activity.openGuide(type, activity.unlockTypeLauncher)
            }

            else -> activity.viewModel.fingerprintToggle.value = activity.viewModel.fingerprintToggle.value != true
        }
    }
}
