/*
 * Builds the settings screen state once, at construction: each LiveData is seeded from
 * AppLockPrefs, and the fingerprint and uninstall toggles are also checked against system
 * services, so a toggle shows on only when the device can honour it. The view model never writes
 * preferences back. updateAutoLockLabel maps the stored relock type onto the three label texts, so
 * it can be called again after the relock preference or a text changes.
 */
package app.lock.setting

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.common.AppLockPrefs
import applock.lock.MyApp
import applock.lock.fun_utils.MyDeviceAdminReceiver
import applock.lock.vault.safe.R

class SettingsViewModel(
    app: Application
) : AndroidViewModel(app) {
    @JvmField
    val lockTypeLabel = MutableLiveData("")
    @JvmField
    val fingerprintAvailable = MutableLiveData(false)
    @JvmField
    val fingerprintToggle = MutableLiveData(AppLockPrefs.isFingerprintEnabled())
    @JvmField
    val patternInvisibleToggle = MutableLiveData(AppLockPrefs.getBooleanPref("pattern_invisible_line", false))
    @JvmField
    val applockToggle = MutableLiveData(AppLockPrefs.getBooleanPref("applock_toggle", true))
    @JvmField
    val vibrateToggle = MutableLiveData(AppLockPrefs.getBooleanPref("vibrate_toggle", true))
    @JvmField
    val autoLockLabel = MutableLiveData("")
    @JvmField
    val lockNewToggle = MutableLiveData(AppLockPrefs.getBooleanPref("lock_new_toggle", true))
    @JvmField
    val uninstallProtectToggle = MutableLiveData(false)

    /**
     * These are declared above the init block on purpose. Kotlin runs initializers in order, so
     * the texts are set before init calls updateAutoLockLabel. If they were moved below it, that
     * call would read null.
     */
    var afterExitText: String = MyApp.instance.getString(R.string.after_exit)
    var afterScreenOffText: String = MyApp.instance.getString(R.string.after_screen_off)
    var customTimeText: String = MyApp.instance.getString(R.string.custom_time)

    init {
        // An unlock type of 1 shows the pattern label; every other value shows PIN.
        lockTypeLabel.value = if (AppLockPrefs.getUnlockType() == 1) app.getString(R.string.pattern) else app.getString(R.string.pin)

        val fm = app.getSystemService("fingerprint") as? FingerprintManager
        // The result is false when the service is absent or the permission is denied.
        fingerprintAvailable.value = if (fm != null && app.checkSelfPermission("android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED) {
            fm.isHardwareDetected
        } else {
            false
        }

        // This replaces the pref-based initial value of fingerprintToggle. A stored true still
        // shows off when the permission, the hardware or any enrolled fingerprint is missing, and
        // the stored preference is left unchanged.
        var fingerprintEnabled = false
        if (AppLockPrefs.isFingerprintEnabled()) {
            if (fm != null && app.checkSelfPermission("android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED && fm.isHardwareDetected) {
                fingerprintEnabled = fm.hasEnrolledFingerprints()
            }
        }
        fingerprintToggle.value = fingerprintEnabled

        updateAutoLockLabel()

        var uninstallEnabled = false
        // The toggle shows on only when the pref is set and MyDeviceAdminReceiver is an active
        // device admin.
        if (AppLockPrefs.getBooleanPref("uninstall_protect_toggle", false)) {
            val dpm = app.getSystemService("device_policy") as DevicePolicyManager
            if (dpm.isAdminActive(ComponentName(app, MyDeviceAdminReceiver::class.java))) {
                uninstallEnabled = true
            }
        }
        uninstallProtectToggle.value = uninstallEnabled
    }

    fun updateAutoLockLabel() {
        val relockType = AppLockPrefs.getRelockType()
        // Any unexpected type falls back to the after-exit text, the same as "exit".
        val label = when (relockType) {
            "exit" -> afterExitText
            "screen_off" -> afterScreenOffText
            "custom" -> customTimeText
            else -> afterExitText
        }
        autoLockLabel.value = label
    }
}
