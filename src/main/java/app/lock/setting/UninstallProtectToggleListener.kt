/*
 * Handles the uninstall-protection switch. Turning it on when the admin receiver isn't active
 * resets the toggle model to false and shows DeviceAdminPermissionDialog, whose confirm button
 * runs ActionClickListener kind 1. AdminResultCallback later sets the toggle true on a grant.
 * Turning it off tries to remove the admin. The value is then written under
 * "uninstall_protect_toggle" in every case.
 */
package app.lock.setting

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.view.ViewGroup
import applock.lock.MyApp
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.fun_utils.MyDeviceAdminReceiver
import app.permission.DeviceAdminPermissionDialog

class UninstallProtectToggleListener(private val activity: SettingActivity) : (Boolean) -> Unit {
 override fun invoke(value: Boolean) {
     if (value) {
         val adminComponent = ComponentName(activity, MyDeviceAdminReceiver::class.java)
         val devicePolicyManager = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

         // When the admin is already active, nothing is shown and only the preference write below
         // runs.
         if (!devicePolicyManager.isAdminActive(adminComponent)) {
             // Holds the switch off until the system grant comes back through AdminResultCallback.
             activity.viewModel.uninstallProtectToggle.value = false
             activity.deviceAdminDialog = DeviceAdminPermissionDialog(activity)
             activity.deviceAdminDialog?.apply {
                 val launcher = activity.adminResultLauncher
                 val callback = AdminResultCallback(activity)
                 dialog.setContentView(binding.root)
                 // Passes the dialog itself, the launcher and the callback in the slots
                 // ActionClickListener's kind 1 branch casts them to.
                 binding.confirm.setOnClickListener(
                     ActionClickListener(this, launcher, 1, callback)
                 )

                 dialog.show()
                 val margin = 40
                 // With the margin, e.g. density 2.5 gives 100.5, truncated to 100, so 1080 px
                 // becomes 980 px.
                 val width = MyApp.instance.resources.displayMetrics.widthPixels - (margin * MyApp.instance.resources.displayMetrics.density + 0.5f).toInt() // 20dp margin on each side

                 dialog.window?.setLayout(
                     width,
                     ViewGroup.LayoutParams.WRAP_CONTENT
                 )
                 dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

             }
         }
     } else {
         // Any exception from removal is swallowed, so the preference below is still written.
         try {
             val devicePolicyManager = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
             devicePolicyManager.removeActiveAdmin(ComponentName(activity, MyDeviceAdminReceiver::class.java))
         } catch (ignore: Exception) {
         }
     }
     MyApp.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
         .edit().putBoolean("uninstall_protect_toggle", value).apply()


 }
}
