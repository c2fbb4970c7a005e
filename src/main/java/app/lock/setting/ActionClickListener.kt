/*
 * Routes one click listener by kind, with its three constructor slots typed Any and cast inside
 * each branch. SettingOptionClickListener builds kind 0 from the language Ref, the language dialog
 * and the activity. UninstallProtectToggleListener builds kind 1 from the permission dialog, the
 * admin result launcher and AdminResultCallback. Objects in the wrong slots for a kind fail with
 * ClassCastException on click.
 */
package app.lock.setting

import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import applock.lock.MyApp
import applock.lock.`fun`.home.MainActivity
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.fun_utils.MyDeviceAdminReceiver
import app.common.LocaleHelper
import app.permission.DeviceAdminPermissionDialog
import com.safedk.android.utils.Logger
import java.util.Locale
import kotlin.jvm.internal.Ref

// Kind 0 applies the selected language and restarts the main screen; any other kind asks for device admin.
class ActionClickListener(val owner: Any, val launcher: Any, val kind: Int, val callback: Any) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The Ref holds a (language code, label) pair; a null element skips the locale
                // change, and only the dismissal below runs.
                val selected = owner as Ref.ObjectRef<Pair<String, String>>
                val dialog = launcher as Dialog
                val activity = callback as SettingActivity
                val language = selected.element
                if (language != null) {
                    LocaleHelper.saveLocale(Locale(language.first), activity)
                    MyApp.instance.applyLocale()
                    val intent = Intent(activity, MainActivity::class.java)
                    // NEW_TASK with CLEAR_TASK drops the existing back stack, so the app restarts
                    // from a fresh MainActivity that uses the newly applied locale.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    safedkStartActivity(activity, intent)
                }
                // Runs on both paths, so the picker closes even when nothing was selected.
                dialog.dismiss()
            }

            else -> {
                val permissionDialog = owner as DeviceAdminPermissionDialog
                val adminResultLauncher = launcher as ActivityResultLauncher<Intent>
                val onResult = callback as (Boolean) -> Unit
                val context = permissionDialog.context
                val manager = context.getSystemService("device_policy") as DevicePolicyManager
                val name = ComponentName(context, MyDeviceAdminReceiver::class.java)
                // An already active receiver needs no request, so the callback gets true at once;
                // otherwise the system add-admin screen opens and its result arrives through
                // adminResultLauncher.
                if (!manager.isAdminActive(name)) {
                    val intent = Intent("android.app.action.ADD_DEVICE_ADMIN")
                    intent.putExtra("android.app.extra.DEVICE_ADMIN", name)
                    adminResultLauncher.launch(intent)
                } else {
                    onResult(true)
                }
            }
        }
    }
}

/**
 * Logs every call, then starts the intent only when it is non-null.
 */
fun safedkStartActivity(context: Context, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) return
    context.startActivity(intent);
}
