package app.permission

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.DialogRelockTimeBinding
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.vault.safe.R

/**
 * The binding is inflated with no parent and set as the dialog's content in show().
 */
class RelockTimeDialog(activity: SettingActivity, relockTime: Long){
    val context: Context = activity
    val dialog = Dialog(activity)
    val binding: DialogRelockTimeBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_relock_time,null,false)

    init {
        // The pickers start from the stored time, split into hours, minutes and seconds.
        val totalSeconds = relockTime / 1000
        binding.hourPicker.minValue = 0
        binding.hourPicker.maxValue = 23
        binding.hourPicker.value = (totalSeconds / 3600).toInt().coerceAtMost(23)
        binding.minutePicker.minValue = 0
        binding.minutePicker.maxValue = 59
        binding.minutePicker.value = (totalSeconds / 60 % 60).toInt()
        binding.secondPicker.minValue = 0
        binding.secondPicker.maxValue = 59
        binding.secondPicker.value = (totalSeconds % 60).toInt()
    }

    /**
     * Confirm hands (true, chosen time in ms) to the callback, cancel hands (false, 0); both dismiss.
     */
    fun show(callback: (Boolean, Long) -> Unit) {
        dialog.setContentView(binding.root)
        binding.confirmButton.setOnClickListener {
            val seconds = binding.hourPicker.value * 3600L + binding.minutePicker.value * 60L + binding.secondPicker.value
            callback(true, seconds * 1000)
            dialog.dismiss()
        }
        binding.cancelButton.setOnClickListener {
            callback(false, 0L)
            dialog.dismiss()
        }
        dialog.show()
        val metrics = context.resources.displayMetrics
        // Same 40dp width reduction as the other dialogs.
        dialog.window?.setLayout(metrics.widthPixels - (40 * metrics.density + 0.5f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
