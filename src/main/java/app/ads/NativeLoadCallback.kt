/*
 * Ends a native load: clears loading before reporting the result, then removes the slot handler's
 * pending posts, including the 3 s timeout.
 */
package app.ads

class NativeLoadCallback(
    private val owner: AdSlot,
    private val callback: NativeSlotCallback
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        owner.loading = false
        // log text is built but not written out
        if (success) {
            callback.invoke(true)
            "--- native ${owner.adId} load succ"
        } else {
            callback.invoke(false)
            "--- native ${owner.adId} load fail"
        }
        owner.mainHandler.removeCallbacksAndMessages(null)
    }
}
