/*
 * Ends a reward load: clears loading, reports the result, then cancels the slot handler's pending
 * timeout and other posts.
 */
package app.ads

class RewardLoadCallback(
    private val owner: AdSlot,
    private val callback: RewardSlotCallback
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        owner.loading = false
        // log text is built but not written out
        if (success) {
            callback.invoke(true)
            "--- reward ${owner.adId} load succ"
        } else {
            callback.invoke(false)
            "--- reward ${owner.adId} load fail"
        }
        owner.mainHandler.removeCallbacksAndMessages(null)
    }
}
