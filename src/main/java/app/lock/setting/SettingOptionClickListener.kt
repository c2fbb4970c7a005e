/*
 * Builds the language picker with one radio button per (code, label) pair in activity.languages
 * and pre-checks the one matching the saved language code. A Ref shared with RadioCheckListener
 * and with the Change button's ActionClickListener carries the choice between them. The dialog is
 * then shown at nearly full width and two thirds of the screen height.
 */
package app.lock.setting

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.common.AppLockPrefs
import applock.lock.MyApp
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.vault.safe.R
import kotlin.jvm.internal.Ref

class SettingOptionClickListener(val activity: SettingActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kind 0 builds the language picker; any other kind flips the app-lock toggle from the
        // switch's current state.
        when (kind) {
            0 -> {
                val dialog = Dialog(activity)
                dialog.setContentView(R.layout.dialog_language)

                val group = dialog.findViewById<RadioGroup>(R.id.radio_group)

                val current = AppLockPrefs.getLanguageCode()
                // Read from languages.value on every pass, so an empty list yields an empty group,
                // and Change then only closes the dialog.
                for (i in 0 until activity.languages.value.size) {
                    val radio = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_lang_radio_button, null) as RadioButton

                    var lang = activity.languages.value[i]

                    radio.text = lang.second
                    // Button ids are list indices, so a checked id can index activity.languages
                    // directly.
                    radio.id = i
                    // Only a first element equal to the saved code is checked; with no match, no
                    // button starts checked.
                    if (current == lang.first) {
                        radio.isChecked = true
                    }

                    group.addView(radio, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                }

                // The Ref starts empty, and the pre-check above runs before the change listener is
                // attached, so tapping Change without choosing a language leaves nothing to apply.
                val selectedRef = Ref.ObjectRef<Pair<String, String>>()
                group.setOnCheckedChangeListener(RadioCheckListener(selectedRef, activity))

                val change = dialog.findViewById<TextView>(R.id.change)
                change.setOnClickListener(ActionClickListener(selectedRef,dialog,0, activity))

                dialog.show()
                val width = activity.resources.displayMetrics.widthPixels - (40 * MyApp.instance.resources.displayMetrics.density + 0.5f).toInt() // 20dp margin on each side
                // Integer math, e.g. 2400 px tall gives 1600 px.
                val height = activity.resources.displayMetrics.heightPixels * 2 / 3

                dialog.window?.setLayout(
                    width,
                    height,
                )

                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            }

            else -> {
                // Takes the opposite of the switch's current state, so each tap on the row flips
                // it once.
                val activeStatus = !activity.binding.appLockSwitch.isChecked

                activity.viewModel.applockToggle.value = activeStatus
            }
        }
    }
}
