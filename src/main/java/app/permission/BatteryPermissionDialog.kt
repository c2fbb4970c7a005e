/*
 * Pairs a battery-permission dialog's data-bound layout, inflated with no parent view, with a
 * plain Dialog built on the same context.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import applock.lock.vault.safe.R

import app.binding.DialogPermissionBatteryBinding

class BatteryPermissionDialog(val context: Context) {
    var binding: DialogPermissionBatteryBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_permission_battery, null, false)
    val dialog = Dialog(context)
}
