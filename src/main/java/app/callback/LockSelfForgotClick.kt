package app.callback

import android.view.View
import androidx.lifecycle.viewModelScope
import app.lock.vm.PhotoConfirmCallback
import app.lock.vm.UnhideSelectedCoroutine
import app.permission.ConfirmDialog
import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.vault.safe.R
import kotlinx.coroutines.launch
import app.common.AppLockPrefs
import applock.lock.`fun`.setting.SettingActivity

class LockSelfForgotClick(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            5 -> { // vault viewer: unhide the shown file after a confirm
                val activity = target as PhotoActivity
                ConfirmDialog(activity).show(
                    activity.getString(R.string.cancel_hide),
                    activity.getString(R.string.unhide_tips),
                    PhotoConfirmCallback(activity)
                )
            }
            6 -> { // vault folder list: unhide the selected folders after a confirm
                val activity = target as VaultActivity
                ConfirmDialog(activity).show(
                    activity.getString(R.string.cancel_hide),
                    activity.getString(R.string.unhide_folder_tips)
                ) { confirmed ->
                    if (confirmed) {
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch(block = UnhideSelectedCoroutine(viewModel))
                    }
                }
            }
            4 -> { // settings: change password opens the guide for the current unlock type
                val activity = target as SettingActivity
                val type = if (AppLockPrefs.getUnlockType() == 1) "set_pwd_pattern" else "set_pwd_pin"
                activity.openGuide(type, activity.unlockTypeLauncher)
            }
        }
    }
}
