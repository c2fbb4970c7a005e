/*
 * Converts dp to pixels with the app's display density, rounding half up (e.g. 3 dp at 2.625 gives
 * 8).
 */
package app.common

import applock.lock.MyApp

object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        val metrics = MyApp.instance.resources.displayMetrics
        return (dp * metrics.density + 0.5f).toInt()
    }
}
