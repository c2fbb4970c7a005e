/*
 * After a successful result on the lock screen, clears the lock manager's active flag and opens
 * the guide screen to set a new pattern or PIN. It then finishes the lock activity.
 */
package lockpage

import android.content.Context
import android.content.Intent
import app.common.AppLockPrefs
import applock.lock.`fun`.guide.GuideActivity
import applock.lock.`fun`.lock_page.LockActivity
import applock.lock.`fun`.lock_page.LockManager
import com.safedk.android.utils.Logger

internal class PasswordSetupCallback(private val activity: LockActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
            if (!result) return
            LockManager.LockManagerHolder.get().lockActive = false
            val unlockType = AppLockPrefs.getUnlockType()
            // Only unlock type 1 selects pattern setup; any other value falls back to PIN.
            val type = if (unlockType == 1) "set_pwd_pattern" else "set_pwd_pin"
            val intent = Intent(activity, GuideActivity::class.java).apply {
                putExtra("type", type)
                putExtra("from", "security")
            }
            safeStartActivity(activity, intent)
            activity.finish()
    }

    companion object {
        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
