/*
 * Tells the scheduler the slot is ready, whatever the load result.
 */
package app.ads

class OpenSlotCallback(
    private val target: AdScheduler,
    private val slotId: Int
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        target.onSlotReady(slotId)
    }
}
