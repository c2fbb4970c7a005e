/*
 * Checks a typed answer against the stored security answer. The key saved under "question"
 * (default "q1") picks both the question text and the "answer_<key>" preference to compare. A
 * match closes the dialog and calls onConfirm(true). A miss bumps the persisted "wrong_attempts1"
 * count, and once it reaches four it reports false and closes. show() sizes the window and then
 * focuses the input.
 */
package app.lock.setting

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import analytics.Analytics
import app.common.AppLockPrefs
import app.lockui.BaseActivity
import applock.lock.MyApp
import applock.lock.vault.safe.R

class SecurityQuestionDialog(activity: BaseActivity, val onConfirm: (Boolean) -> Unit) {
    val context: Context = activity
    val dialog: Dialog = Dialog(activity)
    val questionView: TextView
    val answerInput: EditText
    val confirmButton: View
    var selectedQuestion: String
    private val questions: Array<String> = arrayOf(
        context.getString(R.string.question_1), context.getString(R.string.question_2),
        context.getString(R.string.question_3), context.getString(R.string.question_4)
    )

    init {
        // The Elvis fallback covers a null return, so selectedQuestion is never null.
        selectedQuestion = AppLockPrefs.getStringPref("question", "q1") ?: "q1"

        dialog.setContentView(R.layout.dialog_security_confirm)

        questionView = dialog.findViewById(R.id.question)
        // "q5" or any unknown key shows the first question, but the answer is still looked up
        // under the stored key.
        questionView.text = when (selectedQuestion) {
            "q1" -> questions[0]
            "q2" -> questions[1]
            "q3" -> questions[2]
            "q4" -> questions[3]
            else -> questions[0]
        }

        answerInput = dialog.findViewById(R.id.answer)
        confirmButton = dialog.findViewById(R.id.confirm)

        val cancel = dialog.findViewById<View>(R.id.cancel)

        questionView.setOnClickListener { }

        confirmButton.setOnClickListener {
            val answer = answerInput.text.toString()
            // An empty answer never matches, even when no answer is stored for the question and
            // the empty default comes back.
            if (answer.isNotEmpty() && answer == AppLockPrefs.getStringPref("answer_$selectedQuestion", "")) {
                dialog.dismiss()
                onConfirm(true)
            } else {
                // The count lives in preferences, so misses add up across dialog instances;
                // starting from zero, the fourth wrong answer reads 4 and ends the dialog with
                // false.
                AppLockPrefs.incPref("wrong_attempts1", 1)
                val attempts = AppLockPrefs.getIntPref("wrong_attempts1", 0)

                // Below four, a wrong answer leaves the dialog open with no callback; while the
                // stored count stays at four or more, every miss fails at once.
                if (attempts >= 4) {
                    Analytics.getInstance().logEvent(null, "PatternUnlockActivity_too_many_attempts")
                    onConfirm(false)

                    dialog.dismiss()
                }
            }
        }

        cancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun show() {
        dialog.show()

        val widthPx = MyApp.instance.resources.displayMetrics.widthPixels
        val density = MyApp.instance.resources.displayMetrics.density
        val marginPx = (40 * density + 0.5f).toInt() // 20dp margin on each side
        val desiredWidth = widthPx - marginPx

        dialog.window?.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The 200 ms delay lets the shown window attach before the field takes focus and the soft
        // keyboard is requested for it.
        answerInput.postDelayed({
            answerInput.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(answerInput, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }
}
