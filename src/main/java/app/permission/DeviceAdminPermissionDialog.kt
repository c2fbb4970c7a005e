/*
 * Pairs the device-admin permission dialog's data-bound layout, inflated with no parent view, with
 * a plain Dialog. It takes a SettingActivity but keeps it only as a Context.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import applock.lock.`fun`.setting.SettingActivity
import applock.lock.vault.safe.R

import app.binding.DialogPermissionDeviceAdminBinding

class DeviceAdminPermissionDialog(context: SettingActivity) {
    val context: Context = context
    var binding: DialogPermissionDeviceAdminBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_permission_device_admin, null, false)
    val dialog = Dialog(context)
}
