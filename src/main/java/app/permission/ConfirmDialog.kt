/*
 * Shows a yes/no dialog with an optional title and a message, and reports the choice to a
 * (Boolean) -> Unit callback. The content view is set once in init, so show can run many times,
 * and each call replaces both click listeners. Confirm goes to ConfirmClickListener with type 1.
 * Cancel goes to DialogActionListener with type 0, which passes false and dismisses.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import applock.lock.MyApp
import applock.lock.vault.safe.R

import app.lockui.BaseActivity
import app.spy.ConfirmClickListener

class ConfirmDialog(context: BaseActivity) {
    val context: Context = context
    val dialog = Dialog(context)

    init {
        dialog.setContentView(R.layout.dialog_confirm)
    }

    fun show(title: String?, message: String?, action: (Boolean) -> Unit) {
        val titleTv = dialog.findViewById<TextView>(com.melrenia.rtb.R.id.title)
        // A null or empty title hides the title view; a later title shows it again.
        if (title.isNullOrEmpty()) {
            titleTv.visibility = View.GONE
        }
        else {
            titleTv.text = title
            titleTv.visibility = View.VISIBLE
        }
        dialog.findViewById<TextView>(R.id.msg).text = message
        val confirmBtn = dialog.findViewById<View>(R.id.confirm)
        val cancelBtn = dialog.findViewById<View>(R.id.cancel)

        confirmBtn.setOnClickListener ( ConfirmClickListener(1, action, this) )
        cancelBtn.setOnClickListener ( DialogActionListener(0, action, this) )

        dialog.show()

        // The width is the screen width minus 20dp per side. For example, 1080px at density 3
        // gives 1080 - (120 + 0.5).toInt() = 960px.
        val scale = MyApp.instance.resources.displayMetrics.density
        val width: Int = (MyApp.instance.resources.displayMetrics.widthPixels) - (20 * 2 * scale + 0.5f).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

}
