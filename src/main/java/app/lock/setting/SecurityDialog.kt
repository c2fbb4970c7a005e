/*
 * Builds a dialog that records a security answer. It shows the first question string, and the key
 * in question defaults to "q1". Confirming a non-empty answer stores it under "answer_<key>" and
 * the key under "question", which SecurityQuestionDialog reads back to pick its text and the
 * answer to compare.
 */
package app.lock.setting

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.common.AppLockPrefs
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.vault.safe.R

class SecurityDialog(activity: SettingActivity) {
    val context: Context = activity
    val dialog = Dialog(activity)
    val questionView: TextView
    val answerInput: EditText
    /**
     * Keys other than "q1" through "q5" make saveToPreferences write nothing, though the key is
     * still stored under "question".
     */
    var question = "q1"

    init {
        val questions = arrayOf(
            context.getString(R.string.question_1), context.getString(R.string.question_2),
            context.getString(R.string.question_3), context.getString(R.string.question_4)
        )

        dialog.setContentView(R.layout.dialog_security)

        questionView = dialog.findViewById(R.id.question)
        questionView.setText(questions[0])

        answerInput = dialog.findViewById(R.id.answer)
        val confirm = dialog.findViewById<View>(R.id.confirm)
        val cancel = dialog.findViewById<View>(R.id.cancel)

        questionView.setOnClickListener { }

        confirm.setOnClickListener {
            val answer = answerInput.text.toString()
            // An empty answer leaves the dialog open and saves nothing.
            if (answer.isNotEmpty()) {
                saveToPreferences(answer)
                // The forgot-password check reads the answer under the stored question's key.
                AppLockPrefs.putStringPref("question", question)
                dialog.dismiss()
            }
        }

        cancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Call after construction; the window is sized after show(). For example, 1080 px at density
     * 2.0 becomes 1080 − 80 = 1000 px, and the transparent window background leaves the layout's
     * own background visible.
     */
    fun show() {
        dialog.show()
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels - (40 * metrics.density + 0.5f).toInt()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Each listed key writes the answer under "answer_" plus that key, e.g. "answer_q1".
     */
    private fun saveToPreferences(answer: String) {
        when (question) {
            "q1" -> AppLockPrefs.putStringPref("answer_$question", answer)
            "q2" -> AppLockPrefs.putStringPref("answer_$question", answer)
            "q3" -> AppLockPrefs.putStringPref("answer_$question", answer)
            "q4" -> AppLockPrefs.putStringPref("answer_$question", answer)
            "q5" -> AppLockPrefs.putStringPref("answer_$question", answer)
        }
    }
}
