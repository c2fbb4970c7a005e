/*
 * Attached to the banner view, onLayoutChange copies the banner's current height into the
 * container's layout params and assigns them back so the container lays out again. For example, a
 * 150 px banner makes the container 150 px tall.
 */
package app.ads

import android.view.View
import android.view.ViewGroup

/**
 * Keeps the banner container as tall as the banner after each layout of the banner.
 */
class LayoutChangeListener(
    private val container: ViewGroup,
    private val view: View
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val params = container.layoutParams
        params.height = view.height
        container.layoutParams = params
    }
}
