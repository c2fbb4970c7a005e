/*
 * Ends an interstitial load: reports the result to the slot callback while loading is still true,
 * then clears loading and cancels the slot's timeout post.
 */
package app.ads

class InterLoadCallback(
    private val owner: AdSlot,
    private val callback: InterSlotCallback
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        // log text is built but not written out
        if (success) {
            callback.invoke(true)
            "--- inter ${owner.adId} load succ"
        } else {
            callback.invoke(false)
            "--- inter ${owner.adId} load fail"
        }
        owner.loading = false
        owner.mainHandler.removeCallbacksAndMessages(null)
    }
}
