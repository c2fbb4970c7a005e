/*
 * Drawables and colours for the lock screen's background, title, PIN keys and pattern points.
 */
package applock.lock.model

import android.graphics.drawable.Drawable

data class ThemeBean(
    var bgDrawable: Drawable,
    var titleColor: Int,
    var pinKeyBgDrawable: Drawable,
    var pinKeyTextColor: Int,
    var patternPointColor: Int,
)
