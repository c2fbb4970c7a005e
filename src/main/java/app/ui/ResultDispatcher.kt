/*
 * Sends activity results and PermissionX forward-to-settings requests to the screen that owns
 * them, chosen by dispatchKind. owner is cast to the type each branch expects. Kind 0 closes
 * MainActivity's battery dialog once the app is exempt from battery optimization. Kinds 1 and 2
 * pass results to the vault screens. Kind 3 responds only to forward-to-settings requests. A kind
 * with no branch for a given callback does nothing in it.
 */
package app.ui

import android.content.Context
import android.os.PowerManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import applock.lock.MyApp
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.vault.safe.R
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

class ResultDispatcher(
    val owner: Any,
    val dispatchKind: Int
) : ActivityResultCallback<ActivityResult>, ForwardToSettingsCallback {

    /**
     * Kind 3 (SpyActivity camera request, CameraPermissionResultCallback): a permanently denied permission offers the app's
     * settings page.
     */
    override fun onForwardToSettings(scope: ForwardScope, deniedList: MutableList<String>) {
        // For any kind but 3, the scope is left untouched and no settings dialog appears.
        when (dispatchKind) {
            3 -> {
                // Only a Context is needed here, to resolve the dialog strings.
                val activity = owner as Context
                scope.showForwardToSettingsDialog(
                    deniedList,
                    activity.getText(R.string.denied_permission_tips).toString(),
                    activity.getString(R.string.ok),
                    activity.getString(R.string.cancel)
                )
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (dispatchKind) {
            0 -> { // MainActivity battery optimization result
                val activity = owner as MainActivity
                // skipNextLock is set before the check, whatever the check returns.
                MyApp.skipNextLock = true
                // The battery dialog is dismissed only when the package is now ignoring battery
                // optimizations, so a refusal leaves it open.
                if ((activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
                        .isIgnoringBatteryOptimizations(activity.packageName)
                ) {
                    activity.batteryDialog?.dialog?.dismiss()
                }
            }

            // Kinds 1 and 2 only forward the call and do not read result.
            1 -> { // VaultActivity result -> onPermissionResult
                val activity = owner as VaultActivity
                activity.onPermissionResult()
            }

            2 -> { // VaultDetailActivity result -> onPermissionResult
                val activity = owner as VaultDetailActivity
                activity.onPermissionResult()
            }

        }
    }
}
