/*
 * Walks the user through two grants, one per tap: usage access first, then overlay drawing, and
 * closes the shared dialog once both hold. The settings screens are opened through the two
 * launchers passed in, so their results are handled by whoever registered them.
 */
package app.permission

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher

class PermissionClickListener(private val dialog: PermissionChecklistDialog,
                              private val appsLauncher: ActivityResultLauncher<Intent>,
                              private val floatLauncher: ActivityResultLauncher<Intent>): View.OnClickListener{
    override fun onClick(view: View?) {
        val context = dialog.context
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Same op check as PermissionChecklistDialog.refresh, so the button and the checkbox agree
        // on what counts as granted.
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        if(mode != AppOpsManager.MODE_ALLOWED) {
            try{
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                intent.data = Uri.parse("package:${context.packageName}")
                appsLauncher.launch(intent)
            }catch (e: Exception){
                // 兜底：不带包名直接打开使用情况访问权限设置界面
                try{
                    // If this launch throws as well, the error is swallowed and the tap has no
                    // visible effect.
                    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                    appsLauncher.launch(intent)
                }catch (_: Exception){  }
            }
        }else{
            if(!Settings.canDrawOverlays(context)){
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                    data = Uri.parse("package:${context.packageName}")
                }
                floatLauncher.launch(intent)
            }else{
                // Reached only when both grants already hold; this is the only branch where the
                // listener closes the dialog.
                dialog.dialog.dismiss()
            }
        }
    }
}
