/*
 * Validates and submits the dialog's single text field. The callback gets true and the trimmed
 * text, and the dialog is dismissed afterwards.
 */
package app.permission

import android.view.View
import com.google.android.material.textfield.TextInputEditText

/**
 * Confirm button of InputDialog: hands the typed text to the callback and closes the dialog. An
 * empty field keeps the dialog open.
 */
class InputConfirmListener(
    private val editText: TextInputEditText,
    private val inputDialog: InputDialog,
    private val callback: (Boolean, String?) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Trimming first means input made only of spaces counts as empty; null text stops here
        // too, without calling the callback.
        val text = editText.text?.toString()?.trim()
        if (text.isNullOrEmpty()) return
        callback(true, text)
        inputDialog.dialog.dismiss()
    }
}
