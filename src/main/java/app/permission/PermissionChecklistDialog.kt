/*
 * Holds a Dialog and mirrors two special-access grants into its checkboxes: drawing over other
 * apps and the usage-stats app-op. refresh reads both states each time it is called, while
 * requestOverlay opens the overlay settings screen only while that grant is still missing.
 */
package app.permission

import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.widget.CheckBox
import androidx.activity.result.ActivityResultLauncher
import applock.lock.vault.safe.R

class PermissionChecklistDialog(val context: Context){
    val dialog: Dialog = Dialog(context)
    // 刷新状态
    fun refresh() {
        // findViewById searches the dialog's content, so content holding both ids must be set
        // before refresh runs.
        val cbRecent = dialog.findViewById<CheckBox>(R.id.cb_per_recent)
        val cbFloat = dialog.findViewById<CheckBox>(R.id.cb_per_float)

        // overlay
        val canDraw = Settings.canDrawOverlays(context)
        cbFloat.isChecked = canDraw

        // usage stats
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        // Only MODE_ALLOWED ticks the box; default, ignored or errored modes all leave it
        // unchecked.
        cbRecent.isChecked = mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * The overlay half of PermissionClickListener: opens the overlay settings while overlays are
     * not allowed.
     */
    fun requestOverlay(floatLauncher: ActivityResultLauncher<Intent>) {
        if (!Settings.canDrawOverlays(context)) {
            floatLauncher.launch(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                data = Uri.parse("package:${context.packageName}")
            })
        }
    }
}
