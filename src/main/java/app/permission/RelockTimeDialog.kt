package app.permission

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.binding.TimePickerBinding
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.vault.safe.R

/**
 * The binding is inflated with no parent and is not set as the dialog's content here.
 */
class RelockTimeDialog(activity: SettingActivity, relockTime: Long){
    val context: Context = activity
    val dialog = Dialog(activity)
    val binding: TimePickerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_relock_time,null,false)

}
