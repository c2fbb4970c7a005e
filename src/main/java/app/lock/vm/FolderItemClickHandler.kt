/*
 * Click callback for folder rows. In edit mode it flips the tapped folder's selected flag, redraws
 * that row and shows the selection bar only while at least one folder is selected. Otherwise it
 * opens the detail screen for that folder's dir, and position 0 also sends a "vault_default"
 * analytics event.
 */
package app.lock.vm

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.View
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import com.safedk.android.utils.Logger

internal class FolderItemClickHandler(private val context: VaultActivity) : Function1<Int, Unit> {
    // Handle click event on a folder item
    override fun invoke(position: Int) {
        val currentViewModel: VaultViewModel = context.viewModel
        // Comparing against TRUE makes a null editMode value count as not editing.
        if (java.lang.Boolean.TRUE == currentViewModel.editMode.value) {
            currentViewModel.listData!!.get(position)!!.selected =
                !currentViewModel.listData!!.get(position)!!.selected
            currentViewModel.adapter.notifyItemChanged(position)
            // The whole list is scanned after each toggle, because deselecting one folder can
            // still leave others selected.
            val hasSelection = currentViewModel.listData!!.any { folder ->
                folder!!.selected
            }
            if (hasSelection) {
                context.binding.selectionBar.visibility = View.VISIBLE
            } else {
                context.binding.selectionBar.visibility = View.GONE
            }
        } else {
            if (position == 0) {
                Analytics.getInstance().track(null, "vault_default")
            }
            val intent: Intent = Intent(context, VaultDetailActivity::class.java)
            intent.putExtra("dir", context.viewModel.listData!!.get(position)!!.dir)
            safedkStartActivity(context, intent)
        }
    }

    companion object {
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
