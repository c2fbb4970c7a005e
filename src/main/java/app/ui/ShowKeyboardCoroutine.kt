/*
 * Waits 200 ms, then focuses the activity's search input and asks the InputMethodManager to show
 * the soft keyboard for it. Focus comes first because showSoftInput acts on the focused view.
 */
package app.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import applock.lock.`fun`.home.MainActivity
import kotlinx.coroutines.delay

internal class ShowKeyboardCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        delay(200)
        activity.binding.inputField.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(activity.binding.inputField, 0)
    }
}
