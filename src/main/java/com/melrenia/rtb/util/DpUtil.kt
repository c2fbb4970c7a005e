/*
 * Converts density-independent pixels to screen pixels using the display's density.
 */
package com.melrenia.rtb.util

import android.content.Context

object DpUtil {
    /**
     * Rounds to the nearest pixel, e.g. 50 dp is 150 px at density 3.0.
     */
    fun dp2px(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
