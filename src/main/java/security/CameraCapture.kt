/*
 * Keeps the application context, the camera service and the capture state that CameraStateCallback
 * reads and writes; cameraDevice is the open camera, or null when none is open.
 */
package security

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import applock.lock.MyApp

/**
 * Front-camera state for the intruder photo: LockManager opens the camera found here with a
 * CameraStateCallback, which takes the photo named after triggerTime.
 */
class CameraCapture(app: MyApp) {
    val context: Context = app
    val cameraManager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Read when the camera opens; if left at 0, the photo is named SPY_0.jpg.
     */
    var triggerTime: Long = 0L
    var cameraDevice: CameraDevice? = null

    // The id of the front camera, or "" when the device has none.
    fun findCameraId(): String {
        // Ids are checked in the service's order, and the first front-facing one wins.
        for (id in cameraManager.cameraIdList) {
            val facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)
            if (facing == CameraCharacteristics.LENS_FACING_FRONT) return id
        }
        return ""
    }
}
