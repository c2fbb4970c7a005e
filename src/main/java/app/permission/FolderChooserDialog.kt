/*
 * Builds a one-shot list of radio buttons, one per entry in the private folder. Each button is
 * tagged with its File, and confirm hands the checked File to the callback. A folder named Default
 * starts checked. If no other entry exists, a toast asks the user to create a folder and no dialog
 * appears.
 */
package app.permission

import android.app.Dialog
import android.os.Environment
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import applock.lock.MyApp
import applock.lock.vault.safe.R

import app.lockui.BaseActivity
import app.callback.DispatchClickListener

import java.io.File

/**
 * Folder chooser dialog.
 *
 * Call showFolderChooser(activity, currentFolderName, callback) which shows a dialog listing
 * the folders under .mylockfiledir/.private on external storage, except the current one,
 * and calls back with the selected File.
 */
object FolderChooserDialog {

    @JvmStatic
    fun showFolderChooser(
        activity: BaseActivity,
        currentName: String?,
        callback: (File?) -> Unit
    ) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_choose_folder)

        val radioGroup = dialog.findViewById<RadioGroup>(R.id.radio_group)
        val btnCancel = dialog.findViewById<TextView>(R.id.cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.confirm)


        // The folder is created if missing. A null from listFiles, for example on an I/O error,
        // leaves the list empty. Button order follows listFiles, which guarantees no ordering.
        val parent = File(Environment.getExternalStorageDirectory(), ".mylockfiledir/.private")
        if (!parent.exists()) parent.mkdirs()
        val subDirs = parent.listFiles()
        // Button ids are the folders' indices in subDirs
        var index = 0
        subDirs?.forEach {
            val name = it.name
            if(name == currentName){
                // index still advances for the skipped current folder, so ids stay equal to
                // positions in subDirs. For example, [A, Current, B] gives buttons with ids 0 and
                // 2.
                index++
                return@forEach
            }
            val rb = RadioButton(activity)
            rb.text = name
            rb.tag = it
            // Ids start at 0. checkedRadioButtonId is -1 when nothing is checked, which is why
            // confirm tests for >= 0.
            rb.id = index



            val scaleTemp = MyApp.instance.resources.displayMetrics.density

            // Each row is 48dp tall. At density 2.75 that is 48*2.75 + 0.5 = 132.5, truncated to
            // 132px.
            radioGroup.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT,
                (48 * scaleTemp + 0.5f).toInt())

            if (name == "Default")
                rb.isChecked = true
            index++
        }

        // This returns before any listener is set or the dialog is shown, so the callback is never
        // invoked here.
        if (radioGroup.childCount == 0) {
            val codeCreateTip = activity.getString(R.string.create_new_folder)
            try {
                // A failure to show the toast is swallowed, and the return still happens.
                Toast.makeText(MyApp.instance, codeCreateTip, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
            }
            return
        }

        btnCancel.setOnClickListener (DispatchClickListener(dialog, 3))

        btnConfirm.setOnClickListener {
            val checkedId = radioGroup.checkedRadioButtonId
            // If nothing is checked, or the checked button has no File tag, the callback receives
            // null and the dialog still closes.
            val selected = if (checkedId >= 0) {
                radioGroup.findViewById<RadioButton>(checkedId)?.tag as? File
            } else null
            callback.invoke(selected)
            dialog.dismiss()
        }


        dialog.show()


        // The width is the screen width minus 20dp on each side, rounded as (40 * density +
        // 0.5).toInt().
        val scale = MyApp.instance.resources.displayMetrics.density

        val width: Int = (MyApp.instance.resources.displayMetrics.widthPixels) - (20 * 2 * scale + 0.5f).toInt()

        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)


    }
}
