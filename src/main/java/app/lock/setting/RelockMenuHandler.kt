package app.lock.setting

import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import app.common.AppLockPrefs
import app.permission.RelockTimeDialog
import applock.lock.MyApp
import applock.lock.`fun`.setting.SettingActivity

/**
 * Result of the system fingerprint screen (permissionLauncher) and the relock menu of the
 * settings screen.
 */
class RelockMenuHandler(private val activity: SettingActivity) : ActivityResultCallback<ActivityResult>,
    PopupMenu.OnMenuItemClickListener {

    override fun onActivityResult(result: ActivityResult) {
        // Coming back from the system screen must not lock this app; the dialog shows the new state.
        MyApp.skipNextLock = true
        activity.fingerprintDialog?.updateFingerprintState()
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            AFTER_EXIT -> setRelockType("exit")
            AFTER_SCREEN_OFF -> setRelockType("screen_off")
            // The custom time is stored by RelockTimeListener once the dialog is confirmed.
            CUSTOM_TIME -> RelockTimeDialog(activity, MyApp.relockTime).show(RelockTimeListener(activity))
        }
        return true
    }

    private fun setRelockType(type: String) {
        AppLockPrefs.putStringPref("relock_type", type)
        MyApp.exitAction = type
        activity.viewModel.updateAutoLockLabel()
    }

    companion object {
        const val AFTER_EXIT = 1
        const val AFTER_SCREEN_OFF = 2
        const val CUSTOM_TIME = 3
    }
}
