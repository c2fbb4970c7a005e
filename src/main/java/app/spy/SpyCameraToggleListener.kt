/*
 * Reacts to the intruder-camera switch. Turning it on stores the spy toggle only if camera
 * permission is already granted; otherwise it requests the permission through the activity's
 * launcher. Turning it off always logs the event and stores false.
 */
package app.spy

import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import analytics.Analytics
import app.common.AppLockPrefs
import applock.lock.`fun`.spy.SpyActivity

class SpyCameraToggleListener(
    val spyActivity: SpyActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            val cameraManager = spyActivity.getSystemService("camera") as CameraManager
            if (ContextCompat.checkSelfPermission(spyActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                Analytics.getInstance().logEvent(null, "intruders_btn_camera_on")
                AppLockPrefs.setSpyToggle(true)
            } else {
                // The preference is left as it was on this path.
                spyActivity.permissionLauncher.launch("android.permission.CAMERA")
            }
        } else {
            Analytics.getInstance().logEvent(null, "intruders_btn_camera_off")
            AppLockPrefs.setSpyToggle(false)
        }
    }
}
