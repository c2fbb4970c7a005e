/*
 * Shows a text prompt and opens the keyboard on its field. The content view is set once in init.
 * show sets the message and attaches InputConfirmListener, which holds the field, this dialog and
 * the callback, to confirm. It attaches a DispatchClickListener with code 4 to cancel. It then
 * sizes the window to the screen width minus 40dp.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import applock.lock.MyApp
import applock.lock.vault.safe.R

import com.google.android.material.textfield.TextInputEditText

import app.lockui.BaseActivity
import app.callback.DispatchClickListener

class InputDialog(context: BaseActivity) {
    val context: Context = context
    val dialog = Dialog(context)

    init {
        dialog.setContentView(R.layout.dialog_input)
    }

    fun show(message: String?, callback: (Boolean, String?) -> Unit) {
        dialog.findViewById<TextView>(R.id.msg).text = message
        val confirmBtn = dialog.findViewById<View>(R.id.confirm)
        val cancelBtn = dialog.findViewById<View>(R.id.cancel)
        val et = dialog.findViewById<TextInputEditText>(R.id.editText)

        confirmBtn.setOnClickListener ( InputConfirmListener(et, this, callback) )
        cancelBtn.setOnClickListener ( DispatchClickListener(this, 4) )

        dialog.show()

        val scale = MyApp.instance.resources.displayMetrics.density
        val width: Int = (MyApp.instance.resources.displayMetrics.widthPixels) - (20 * 2 * scale + 0.5f).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // After 200 ms on the field's handler, ActionRunnable type 0 focuses the field and asks
        // InputMethodManager to show the soft keyboard for this dialog's context.
        et.postDelayed( ActionRunnable(0, et, this), 200)
    }
}
