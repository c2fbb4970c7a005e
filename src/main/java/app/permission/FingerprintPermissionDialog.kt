/*
 * Presents a two-step fingerprint setup dialog: enroll a fingerprint on the device, then enable
 * fingerprint unlock in the app. init sets the data-bound layout as the dialog content and calls
 * updateFingerprintState, which reads the system fingerprint state and the stored preference to
 * tick the checkboxes and recolour the step labels. Each button gets a listener built with this
 * dialog and a type code. fingerprintLauncher and callback are kept as public fields alongside
 * them.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.LayoutInflater

import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil

import applock.lock.`fun`.setting.SettingActivity
import applock.lock.vault.safe.R

import app.binding.DialogPermissionFingerprintAddBinding
import app.common.AppLockPrefs
import app.callback.ActionClickListener2
import app.callback.SecondaryActionClickListener
import app.ui.ActionClickListener

class FingerprintPermissionDialog(context: SettingActivity, val fingerprintLauncher: ActivityResultLauncher<Intent>, val callback: () -> Unit) {
    val context: Context = context
    var binding: DialogPermissionFingerprintAddBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_permission_fingerprint_add, null, false)
    val dialog = Dialog(context)

    init {
        dialog.setContentView(binding.root)
        // The state is read once here. updateFingerprintState is public so it can be run again to
        // refresh the checks.
        updateFingerprintState()
        binding.addFingerprintButton.setOnClickListener ( ActionClickListener2(this, 9) )
        binding.enableFingerprintButton.setOnClickListener ( SecondaryActionClickListener(this, 9) )
        binding.closeButton.setOnClickListener ( ActionClickListener(this, 5) )
    }

    fun updateFingerprintState() {
        // The nullable cast gives null instead of throwing when no fingerprint service is
        // returned. The checks below then short-circuit left to right, so hardware queries are
        // skipped when the manager is null or USE_FINGERPRINT is not granted.
        val fingerprintManager = context.getSystemService("fingerprint") as FingerprintManager?
        val hasFingerprintHardware =
            (fingerprintManager != null &&
                    context.checkSelfPermission("android.permission.USE_FINGERPRINT") == PackageManager.PERMISSION_GRANTED &&
                    fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints())

        // 更新指纹按钮文字颜色
        if (hasFingerprintHardware) {
            // With a fingerprint enrolled, the add step is greyed as done and the enable step is
            // highlighted. Otherwise the colours swap.
            binding.addFingerprintText.setTextColor(context.getColor(R.color.light_gray))
            binding.enableFingerprintText.setTextColor(context.getColor(R.color.text_color_normal))
        }
        else {
            binding.addFingerprintText.setTextColor(context.getColor(R.color.text_color_normal))
            binding.enableFingerprintText.setTextColor(context.getColor(R.color.light_gray))
        }

        binding.addFingerprintCheck.isChecked = hasFingerprintHardware
        // This check follows the saved preference alone, so it can be ticked while no fingerprint
        // is enrolled.
        binding.enableFingerprintCheck.isChecked = AppLockPrefs.isFingerprintEnabled()
    }
}
