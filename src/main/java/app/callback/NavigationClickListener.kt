package app.callback

import android.view.View
import app.lock.vm.OnFileSelectedHandler
import app.lock.vm.UnhideSelectedHandler
import app.permission.ConfirmDialog
import app.permission.FolderChooserDialog
import applock.lock.`fun`.spy.SpyPhotoActivity
import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity
import applock.lock.vault.safe.R

class NavigationClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> { // vault folder: unhide the selected files after a confirm
                val activity = target as VaultDetailActivity
                ConfirmDialog(activity).show(
                    activity.getString(R.string.cancel_hide),
                    activity.getString(R.string.unhide_tips),
                    UnhideSelectedHandler(activity)
                )
            }
            4 -> when (target) {
                is VaultChooseActivity -> target.handleBack() // gallery picker: back steps out
                is SpyPhotoActivity -> target.finish() // intruder photo: back
            }
            5 -> { // vault viewer: move the shown file to another folder
                val activity = target as PhotoActivity
                FolderChooserDialog.showFolderChooser(
                    activity,
                    activity.mediaFile?.parentFile?.name,
                    OnFileSelectedHandler(activity)
                )
            }
        }
    }
}
