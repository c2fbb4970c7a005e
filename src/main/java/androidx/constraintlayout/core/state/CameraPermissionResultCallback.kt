/*
 * Handles the camera permission result on SpyActivity: the stored toggle follows the granted flag
 * through AppLockPrefs.setSpyToggle. A grant also logs an event, and a denial unchecks the
 * screen's toggle. target is held as Any and is only cast when the result arrives.
 */
package androidx.constraintlayout.core.state

import analytics.Analytics
import android.Manifest
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import applock.lock.MyApp
import applock.lock.`fun`.spy.SpyActivity
import app.common.AppLockPrefs
import app.ui.ResultDispatcher
import com.permissionx.guolindev.PermissionX

/**
 * Single class using a tag to delegate callbacks.
 */
class CameraPermissionResultCallback(
    val target: Any,
    val kind: Int
) : ActivityResultCallback<Boolean> {

    /**
     * target must be a SpyActivity, or the cast throws ClassCastException.
     */
    override fun onActivityResult(result: Boolean) {
        val activity = target as SpyActivity
        val isGranted = result
        // Set on both grant and denial, before either branch runs.
        MyApp.skipNextLock = true

        if (isGranted) {
            Analytics.getInstance().logEvent(null, "intruders_btn_camera_on")
            AppLockPrefs.setSpyToggle(true)
        } else {
            // Unchecking the switch keeps it in step with the false value stored on the next line.
            activity.binding.toggle.isChecked = false
            AppLockPrefs.setSpyToggle(false)

            // If no rationale is due after a denial, the system dialog won't show again, so the
            // request goes through PermissionX, whose forward-to-settings callback offers the
            // app's settings page.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                // The completion lambda ignores its three arguments, so the prefs and the toggle
                // set above are not updated again, whatever the user picks on the settings page.
                PermissionX.init(activity)
                    .permissions(Manifest.permission.CAMERA)
                    .onForwardToSettings(ResultDispatcher(activity, 3))
                    .request { _, _, _ -> }
            }
        }
    }
}
