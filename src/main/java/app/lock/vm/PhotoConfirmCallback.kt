/*
 * When the user confirms, unhides the activity's current vault item in its lifecycle scope and
 * then closes the activity.
 */
package app.lock.vm

import androidx.lifecycle.lifecycleScope
import applock.lock.`fun`.vault.PhotoActivity
import kotlinx.coroutines.launch

class PhotoConfirmCallback(private val activity: PhotoActivity) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) activity.lifecycleScope.launch {
            UnHideUtil.unHide(activity, listOf(activity.vaultInfo!!))
            activity.finish()
        }
    }
}
