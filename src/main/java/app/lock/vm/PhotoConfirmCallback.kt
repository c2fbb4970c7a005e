package app.lock.vm

import applock.lock.`fun`.vault.PhotoActivity

class PhotoConfirmCallback(private val activity: PhotoActivity) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            // This throws if vaultInfo is null.
            UnHideUtil.unHide(activity, listOf(activity.vaultInfo!!))
            activity.finish()
        }
    }
}
