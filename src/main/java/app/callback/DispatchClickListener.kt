/*
 * A third kind-switched click listener that casts its untyped target according to kind. Kind 2
 * builds a popup menu whose item clicks go to ActionDispatcher with the same kind, kinds 3 and 4
 * close a dialog, and kind 5 either shares a file or forwards to a callback.
 */
package app.callback

import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.lock.vm.ShareUtil
import app.permission.InputDialog
import app.ui.ActionDispatcher
import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.vault.safe.R

class DispatchClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> { // vault folder: more opens the select / rename / unhide menu
                val activity = target as VaultDetailActivity
                // Anchors the popup to the clicked view, falling back to optionsButton when
                // onClick receives null.
                val popup = PopupMenu(activity, v ?: activity.binding.optionsButton)
                // A menu click reports the item id, here R.id.select, R.id.rename or R.id.unhide.
                // The order values 0, 1 and 2 fix the display order.
                popup.menu.add(0, R.id.select, 0, R.string.select)
                popup.menu.add(0, R.id.rename, 1, R.string.rename_folder)
                popup.menu.add(0, R.id.unhide, 2, R.string.cancel_hide)
                popup.setOnMenuItemClickListener(ActionDispatcher(activity, 2))
                popup.show()
            }
            3 -> (target as Dialog).dismiss() // folder chooser: cancel
            4 -> (target as InputDialog).dialog.dismiss() // input dialog: cancel
            5 -> {
                // The branch depends on the target's runtime type. Any target that is not a
                // PhotoActivity is cast to a function taking one Int, and the call throws if the
                // target is neither. For a PhotoActivity, nothing is shared while vaultInfo is
                // null.
                if (target is PhotoActivity) {
                    // vault viewer: share the shown file
                    target.vaultInfo?.let { ShareUtil.share(target, listOf(it)) }
                } else {
                    // storage permission dialog: the first text asks for access
                    (target as (Int) -> Unit).invoke(1)
                }
            }
        }
    }
}
