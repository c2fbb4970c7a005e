/*
 * Delivers one native ad view to a waiting callback, either at once from a source's cache or later
 * when a source finishes loading. fetchNativeView stores the callback, scans AdSettings2.adSlotIds
 * in order, then loads again. onSlotReady serves a callback that is still pending. Both paths
 * clear the callback after one delivery.
 */
package app.ads

import android.content.Context
import android.view.View
import app.support.util.AdPriorityMapper

abstract class NativeAdSlot : AdScheduler(2) {

    var viewCallback: ((View) -> Unit)? = null

    abstract fun configure()

    init {
        // configure runs during base construction, before the subclass's own property
        // initializers.
        configure()
        appLovinHandler.adType = 1

        configure()

        configure()
        adsHandler.adType = 1
    }

    final override fun onSlotReady(slotId: Int) {
        if (viewCallback != null) {
            val view = slotFor(slotId)?.takeNativeView()
            if (view != null) {
                viewCallback?.invoke(view)
                viewCallback = null
                markShown(AdPriorityMapper.toPriority(slotId))
            }
        }
    }

    companion object {
        fun fetchNativeView(slot: NativeAdSlot, context: Context, callback: ((View) -> Unit)?) {
            slot.viewCallback = callback
            val slotIds = AdSettings2.adSlotIds
            var i = 0
            while (i < slotIds.size) {
                val id = slotIds[i]
                // A null callback ends the scan at once, leaving only the load.
                if (slot.viewCallback == null) break
                val view = slot.slotFor(id)?.takeNativeView()
                if (view != null) {
                    slot.viewCallback?.invoke(view)
                    slot.viewCallback = null
                    slot.markShown(AdPriorityMapper.toPriority(id))
                    break
                }
                i++
            }
            slot.load(context)
        }
    }
}
