package app.lock.setting

import applock.lock.`fun`.setting.SettingActivity

class AdminResultCallback(private val activity: SettingActivity) : (Boolean) -> Unit {
 override fun invoke(_id: Boolean) {
     // False is ignored; toggle and admin dialog stay as they are.
     if(_id){
         activity.viewModel.uninstallProtectToggle.value = true
         activity.deviceAdminDialog?.dialog?.dismiss()
     }
 }
}
