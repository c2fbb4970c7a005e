/*
 * Keeps two process-wide exit counters and ranks a slot id by its position in the list: with
 * adSlotIds [7, 3], slot 3 gives 1 and slot 5 gives -1.
 */
package app.support.util

import app.ads.AdSettings2

object AdPriorityMapper {
    // Vault exits (VaultActivity.finish)
    var finishCount: Int = 0

    // Settings exits (SettingActivity.finish)
    var adCounter: Int = 0

    /**
     * A platform's priority is its place in AdSettings2.adSlotIds, 0 first; -1 if it is not
     * listed.
     */
    fun toPriority(slotId: Int): Int = AdSettings2.adSlotIds.indexOf(slotId)
}
