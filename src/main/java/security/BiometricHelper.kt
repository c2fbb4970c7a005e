/*
 * Runs one fingerprint prompt through FingerprintManager, tracked by a CancellationSignal and the
 * screen that asked for it. Each result is passed to the caller's BiometricCallback, and release
 * clears the state only when the prompt that ended is still the current one.
 */
package security

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal

/**
 * Fingerprint unlock of the lock screens through FingerprintManager (USE_FINGERPRINT), as the
 * settings and the guide check it. One prompt runs at a time: a second request from the same
 * screen while the sensor is listening is ignored, a request from another screen replaces it.
 */
@Suppress("DEPRECATION")
class BiometricHelper {

    interface BiometricCallback {
        fun onSuccess()
        fun onFailed()
        fun onError()
        fun onCancel()
    }

    private var cancellationSignal: CancellationSignal? = null
    private var currentActivity: Activity? = null

    /**
     * Reads false for a device without the service, the permission, a sensor or an enrolled
     * finger; the permission is checked before the hardware queries, which need it.
     */
    fun canAuthenticate(activity: Activity): Boolean {
        val fingerprintManager =
            activity.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
        return fingerprintManager != null
                && activity.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && fingerprintManager.isHardwareDetected
                && fingerprintManager.hasEnrolledFingerprints()
    }

    fun authenticate(activity: Activity, callback: BiometricCallback) {
        if (cancellationSignal != null && currentActivity === activity) return
        // The replaced prompt's CANCELED error arrives later, when cancellationSignal already
        // holds the new signal, so release ignores it while its callback still gets onCancel.
        cancellationSignal?.cancel()
        val fingerprintManager =
            activity.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager? ?: return
        val signal = CancellationSignal()
        cancellationSignal = signal
        currentActivity = activity
        // No crypto object and flags 0: the prompt only checks the finger.
        fingerprintManager.authenticate(null, signal, 0, object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                release(signal)
                callback.onSuccess()
            }

            // A finger that does not match leaves the sensor listening, so the signal is kept for
            // the next try.
            override fun onAuthenticationFailed() {
                callback.onFailed()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                release(signal)
                // CANCELED follows a cancel of this prompt's signal; every other error is reported
                // as onError.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    callback.onCancel()
                } else {
                    callback.onError()
                }
            }
        }, null)
    }

    // Forgets the finished prompt unless a newer one has replaced it.
    private fun release(signal: CancellationSignal) {
        if (cancellationSignal === signal) {
            cancellationSignal = null
            currentActivity = null
        }
    }

    companion object {
        val instance: BiometricHelper by lazy { BiometricHelper() }
    }
}
