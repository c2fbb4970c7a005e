package app.callback

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.lock.settings.SelectionResultCoroutine
import app.lock.vm.ShareUtil
import app.lock.vm.VaultActivityResultHandler
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity
import applock.lock.vault.safe.R
import kotlinx.coroutines.launch
import app.common.AppLockPrefs
import app.permission.FingerprintPermissionDialog
import applock.lock.`fun`.setting.IconChangeActivity
import applock.lock.`fun`.spy.SpyPhotoActivity
import app.permission.ConfirmDialog
import app.spy.DeletePhotoHandler

class SecondaryActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> (target as IconChangeActivity).finish() // icon change: back
            5 -> { // intruder photo: delete it after a confirm
                val activity = target as SpyPhotoActivity
                ConfirmDialog(activity).show(
                    activity.getString(R.string.delete),
                    activity.getString(R.string.delete_tips),
                    DeletePhotoHandler(activity)
                )
            }
            6 -> { // vault folder list: more opens the new folder / select menu
                val activity = target as VaultActivity
                val popup = PopupMenu(activity, v ?: activity.binding.mboundView1)
                popup.menu.add(0, R.id.new_folder, 0, R.string.new_folder)
                popup.menu.add(0, R.id.select, 1, R.string.select)
                popup.setOnMenuItemClickListener(VaultActivityResultHandler(activity))
                popup.show()
            }
            7 -> { // vault folder: share the selected files
                val activity = target as VaultDetailActivity
                ShareUtil.share(activity, activity.viewModel.vaultItems.filter { it.selected })
            }
            8 -> { // gallery picker: OK returns the selection
                val activity = target as VaultChooseActivity
                activity.lifecycleScope.launch { SelectionResultCoroutine(activity).execute() }
            }
            9 -> { // fingerprint dialog: enable turns the settings' fingerprint switch on
                val dialog = target as FingerprintPermissionDialog
                dialog.callback()
                dialog.updateFingerprintState()
                if (AppLockPrefs.isFingerprintEnabled()) dialog.dialog.dismiss()
            }
        }
    }
}
