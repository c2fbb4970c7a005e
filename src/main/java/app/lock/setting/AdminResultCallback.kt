/*
 * Takes the device-admin outcome: on a grant it turns the uninstall-protection toggle on and
 * closes the admin dialog, and a denial changes nothing.
 */
package app.lock.setting

import applock.lock.`fun`.setting.SettingActivity

class AdminResultCallback(private val activity: SettingActivity) : (Boolean) -> Unit {
 override fun invoke(granted: Boolean) {
     if(granted){
         activity.viewModel.uninstallProtectToggle.value = true
         activity.deviceAdminDialog?.dialog?.dismiss()
     }
 }
}
