package app.callback

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import applock.lock.vault.safe.R

/**
 * The guide's fingerprint step: asks for a finger on the sensor while it is on screen and hands
 * the result to the callback.
 */
class GuideFingerprintView(context: Context) : FrameLayout(context) {

    private var callback: FingerprintCallback? = null
    private var cancellationSignal: CancellationSignal? = null

    init {
        val hint = TextView(context)
        hint.setText(R.string.guide_fingerprint_tips)
        hint.gravity = Gravity.CENTER
        addView(hint, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setCallback(callback: FingerprintCallback) {
        this.callback = callback
        if (isAttachedToWindow) listen()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listen()
    }

    override fun onDetachedFromWindow() {
        cancellationSignal?.cancel()
        cancellationSignal = null
        super.onDetachedFromWindow()
    }

    private fun listen() {
        val callback = callback ?: return
        if (cancellationSignal != null) return
        val manager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager? ?: return
        val signal = CancellationSignal()
        cancellationSignal = signal
        manager.authenticate(null, signal, 0, callback, null)
    }
}
