package app.lock.setting

import android.view.View
import applock.lock.`fun`.setting.SettingActivity

/**
 * Kind 1 flips the invisible pattern lines switch, kind 0 the lock new apps switch.
 */
class PasswordActionListener(private val activity: SettingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> activity.viewModel.patternInvisibleToggle.value = activity.viewModel.patternInvisibleToggle.value != true
            else -> activity.viewModel.lockNewToggle.value = activity.viewModel.lockNewToggle.value != true
        }
    }
}
