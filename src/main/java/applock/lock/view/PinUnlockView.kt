/*
 * A FrameLayout that inflates the PIN layout into itself through data binding when it is
 * constructed.
 */
package applock.lock.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.binding.LayoutPinBinding
import applock.lock.vault.safe.R

class PinUnlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * Starts with no value until a drawable is set or posted.
     */
    val keyBg = MutableLiveData<Drawable>()

    init {

        // With attachToRoot true the layout becomes this view's child; the binding stays a local.
        val binding: LayoutPinBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_pin, this, true)
    }
}
