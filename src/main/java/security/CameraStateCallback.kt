/*
 * Drives one camera2 still capture from the moment the camera opens. An ImageReader sized for JPEG
 * receives the frame, a capture session targets only its surface, and the reader's listener saves
 * the bytes and closes both. Each failure path closes the reader and the camera, and close leaves
 * CameraCapture.cameraDevice pointing only at a camera that is still open.
 */
package security

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.util.Size
import java.io.File

/**
 * Takes one JPEG with the opened camera and saves it as filesDir/spy/SPY_<triggerTime>.jpg, the
 * folder and name the intruder list reads. The camera is closed after the photo, or on any error.
 */
class CameraStateCallback(private val capture: CameraCapture) : CameraDevice.StateCallback() {

    override fun onOpened(camera: CameraDevice) {
        capture.cameraDevice = camera
        // Read now, so a triggerTime set while this capture runs does not rename its photo.
        val time = capture.triggerTime
        val characteristics = try {
            capture.cameraManager.getCameraCharacteristics(camera.id)
        } catch (e: Exception) {
            // Without characteristics, the size falls back to 640x480 and no orientation is set.
            null
        }
        // The largest JPEG size the camera offers; 640x480 when it reports none.
        val size = characteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(ImageFormat.JPEG)
            ?.maxByOrNull { it.width.toLong() * it.height }
            ?: Size(640, 480)
        // E.g. 4032x3024 (12,192,768 pixels, counted in Long) beats 1920x1080; a maxImages of 1
        // fits the single photo taken.
        val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 1)
        // The session, the capture and the saving all run on the main thread.
        val handler = Handler(Looper.getMainLooper())
        reader.setOnImageAvailableListener({ imageReader ->
            val image = imageReader.acquireLatestImage()
            // A null image means no frame came, so nothing is saved, but the reader and the camera
            // still close.
            if (image != null) {
                try {
                    // A JPEG image has one plane, whose buffer holds the whole compressed file.
                    val buffer = image.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer.get(bytes)
                    val dir = File(capture.context.filesDir, "spy")
                    dir.mkdirs()
                    File(dir, "SPY_$time.jpg").writeBytes(bytes)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Closing the image frees the reader's single slot before the reader itself
                    // closes.
                    image.close()
                }
            }
            imageReader.close()
            // The camera closes after every frame, saved or not, so each open takes one photo.
            close(camera)
        }, handler)
        try {
            // The reader's surface is the session's only output, so the capture needs no preview.
            camera.createCaptureSession(listOf(reader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    try {
                        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                        request.addTarget(reader.surface)
                        // The sensor's mounting angle goes into the JPEG, so the viewer can turn
                        // the photo upright.
                        characteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION)?.let {
                            request.set(CaptureRequest.JPEG_ORIENTATION, it)
                        }
                        // No capture callback is passed: the result is picked up through the
                        // reader's listener.
                        session.capture(request.build(), null, handler)
                    } catch (e: Exception) {
                        // Any failure to build or send the request ends the capture without a
                        // photo.
                        reader.close()
                        close(camera)
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    reader.close()
                    close(camera)
                }
            }, handler)
        } catch (e: Exception) {
            reader.close()
            close(camera)
        }
    }

    override fun onDisconnected(camera: CameraDevice) {
        close(camera)
    }

    override fun onError(camera: CameraDevice, error: Int) {
        close(camera)
    }

    /**
     * Clears the shared field only when it still holds this camera, so a camera opened later stays
     * recorded.
     */
    private fun close(camera: CameraDevice) {
        camera.close()
        if (capture.cameraDevice === camera) capture.cameraDevice = null
    }
}
