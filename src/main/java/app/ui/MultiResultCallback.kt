/*
 * One callback class serves the permission launchers of two screens, and kind selects the screen.
 * Each screen gets the same onPermissionResult call, whatever was granted.
 */
package app.ui

import androidx.activity.result.ActivityResultCallback
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.`fun`.vault.VaultDetailActivity

/**
 * Result of the runtime storage-permission request (below API 30). The screen checks access
 * itself, so the grant map is not read. kind 2: VaultActivity, 3: VaultDetailActivity.
 */
class MultiResultCallback(private val owner: Any, private val kind: Int) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // Other kinds do nothing; an owner that does not match its kind makes the cast throw
        // ClassCastException.
        when (kind) {
            2 -> (owner as VaultActivity).onPermissionResult()
            3 -> (owner as VaultDetailActivity).onPermissionResult()
        }
    }
}
