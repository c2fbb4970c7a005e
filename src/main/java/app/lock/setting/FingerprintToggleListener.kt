/*
 * Handles the fingerprint switch. Turning it on keeps the setting only when the fingerprint
 * service exists, permission is granted, hardware is detected and fingerprints are enrolled.
 * Otherwise the toggle model is pushed back to false and a FingerprintPermissionDialog is
 * refreshed or built and shown. Turning it off just stores false under "finger_print".
 */
package app.lock.setting

import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.ViewGroup
import app.common.AppLockPrefs
import applock.lock.MyApp
import applock.lock.`fun`.setting.SettingActivity
import app.permission.FingerprintPermissionDialog

class FingerprintToggleListener(private val activity: SettingActivity) : (Boolean) -> Unit {
 override fun invoke(enabled: Boolean) {
     if (enabled) {
         // "fingerprint" is the FINGERPRINT_SERVICE name; the lookup returns null where the
         // service is absent, which counts as not enrolled.
         val systemService = activity.getSystemService("fingerprint")
         val hasEnrolledFingerprints = if (systemService != null) {
             val manager = systemService as FingerprintManager
             // Without permission or hardware, enrollment is not queried.
             if (activity.checkSelfPermission("android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED && manager.isHardwareDetected) {
                 manager.hasEnrolledFingerprints()
             } else {
                 false
             }
         } else {
             false
         }
         if (hasEnrolledFingerprints) {
             AppLockPrefs.putBooleanPref("finger_print", true)
         } else {
             // Resets the toggle model so the switch does not stay on while fingerprint unlock
             // can't be used.
             activity.viewModel.fingerprintToggle.value = false
             // A dialog that is already showing is refreshed in place, so no second dialog is
             // stacked on it.
             if (activity.fingerprintDialog?.dialog?.isShowing == true) {
                 activity.fingerprintDialog?.updateFingerprintState()
             }else {
                 // PerformBindingClickAction is passed as the dialog's action; it clicks the fingerprint row.
                 activity.fingerprintDialog = FingerprintPermissionDialog(
                     activity,
                     activity.permissionLauncher,
                     PerformBindingClickAction(activity)
                 )

                 activity.fingerprintDialog?.apply {
                     dialog.show()
                     val marginDp = 40
                     val widthPx = MyApp.instance.resources.displayMetrics.widthPixels
                     val density = MyApp.instance.resources.displayMetrics.density
                     // The width is the screen width minus 40dp rounded to pixels, e.g. density
                     // 3.0 gives 120.5, truncated to 120, so 1080 px becomes 960 px.
                     val marginPx = (marginDp * density + 0.5f).toInt() // 20dp margin
                     val desiredWidth = widthPx - marginPx
                     dialog.window?.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                     dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                 }

             }

         }
     } else {
         AppLockPrefs.putBooleanPref("finger_print", enabled)
     }
 }
}
