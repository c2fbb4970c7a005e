/*
 * Handles clicks for the permission dialogs. The two held values are cast only inside onClick, so
 * a wrong pairing passes construction and fails at the first click.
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

/**
 * type decides how first and second are cast: 0 cancels a ConfirmDialog, 1 opens usage-access
 * settings, any other value confirms a StorageWhyDialog. A mismatched pair throws ClassCastException.
 */
class DialogActionListener( val type : Int, val first : Any, val second : Any ) : View.OnClickListener {
    override fun onClick(v : View) {
        when (type) {
            0 -> {
                val action = first as (Boolean) -> Unit
                val host = second as ConfirmDialog
                // The action receives false before the dialog is dismissed.
                action.invoke(false)
                host.dialog.dismiss()
            }
            1 -> {
                val context = (first as PermissionChecklistDialog).context
                val appsLauncher = second as ActivityResultLauncher<Intent>
                val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // checkOpNoThrow returns a mode rather than throwing. Any mode other than
                // MODE_ALLOWED, MODE_DEFAULT included, counts as not granted and opens settings.
                val mode = appOpsManager.checkOpNoThrow(
                    "android:get_usage_stats",
                    Process.myUid(),
                    context.packageName
                )
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    // The first attempt opens the settings screen for this package through a
                    // package: URI. If that launch throws, the intent is retried without data. A
                    // second failure is swallowed, so the click then does nothing.
                    try {
                        appsLauncher.launch(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
                            data = Uri.parse("package:${context.packageName}")
                        })
                    } catch (e: Exception) {
                        try {
                            appsLauncher.launch(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
                        } catch (e: Exception) {

                        }
                    }
                }
            }
            else -> {
                val onConfirm = first as () -> Unit
                val host = second as StorageWhyDialog
                // onConfirm runs before the dismiss, while the dialog is still showing.
                onConfirm()
                host.dialog.dismiss()
            }
        }
    }
}
