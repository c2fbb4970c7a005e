/*
 * One click listener class serves several screens. It holds an untyped target and an integer kind,
 * and onClick casts the target to the activity that kind expects and then runs that screen's
 * action. The caller must pair each kind with the matching target type, since a mismatch throws
 * ClassCastException on click. A kind other than 0, 4, 6 or 7 does nothing.
 */
package app.callback

import android.content.Intent
import android.view.View
import app.lock.vm.DeleteSelectedHandler
import app.permission.ConfirmDialog
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.`fun`.vault.vault_choose.VaultChooseActivity
import applock.lock.vault.safe.R
import app.lock.setting.SecurityDialog
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.`fun`.guide.GuideLockActivity

class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as GuideLockActivity).finish() // first-run pointer: ok closes the overlay
            4 -> SecurityDialog(target as SettingActivity).show() // settings: security question row
            6 -> { // vault folder list: add opens the gallery picker, its result is hidden
                val activity = target as VaultActivity
                activity.resultLauncher.launch(Intent(activity, VaultChooseActivity::class.java))
            }
            7 -> { // vault folder: delete the selected files after a confirm
                val activity = target as VaultDetailActivity
                ConfirmDialog(activity).show(
                    activity.getString(R.string.delete),
                    activity.getString(R.string.delete_tips),
                    DeleteSelectedHandler(activity)
                )
            }
        }
    }
}
