package app.lock.setting

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.common.AppLockPrefs
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.vault.safe.R

/**
 * Result of the guide opened from the unlock type row: the label follows the stored unlock type.
 */
class SettingResultHandler(private val activity: SettingActivity, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.unlockType = AppLockPrefs.getUnlockType()
        activity.viewModel.lockTypeLabel.value =
            activity.getString(if (activity.unlockType == 1) R.string.pattern else R.string.pin)
    }
}
