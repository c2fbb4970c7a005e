/*
 * On every edit, reads the MainActivity search field and passes its text to the view model's
 * search. The before-change and on-change hooks are empty.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import applock.lock.`fun`.home.MainActivity

class SearchTextWatcher(
    val activity: MainActivity
) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // The query comes from the binding's input field, not from editable, so it is that field's
        // full current text.
        val query = activity.binding.inputField.text.toString()
        val vm = activity.viewModel
        vm.search(query)
    }
}
