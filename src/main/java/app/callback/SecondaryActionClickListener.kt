package app.callback

import android.view.View

class SecondaryActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
        }
    }
}
