/*
 * Holds the drawables and colours used by the theme previews. Each one is loaded lazily through
 * the application context from MyApp.getInstance() the first time it is read, and is then kept for
 * the life of this object. themeBeans lists seven themes in index order. That index is the adapter
 * position and the value ThemeSelectHandler saves as theme_type. Theme 0 reads its own colour
 * resources, while themes 1 to 6 differ only in background and share the white title colour, key
 * drawable and accent values.
 */
package app.theme

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import applock.lock.MyApp
import applock.lock.model.ThemeBean
import applock.lock.vault.safe.R

object ThemeResources {

    val blackHollowDot: Drawable by lazy { getDrawableRes(R.drawable.black_hollow_dot) }
    val blackHollowDotThumb: Drawable by lazy { getDrawableRes(R.drawable.black_hollow_dot_thumb) }
    val blackSolidDot: Drawable by lazy { getDrawableRes(R.drawable.black_solid_dot) }
    val blackSolidDotThumb: Drawable by lazy { getDrawableRes(R.drawable.black_solid_dot_thumb) }
    val whiteHollowDot: Drawable by lazy { getDrawableRes(R.drawable.white_hollow_dot) }
    val whiteSolidDot: Drawable by lazy { getDrawableRes(R.drawable.white_solid_dot) }
    val whiteHollowDotThumb: Drawable by lazy { getDrawableRes(R.drawable.white_hollow_dot_thumb) }
    /**
     * Loads the same resource as whiteSolidDot, but through its own lazy call.
     */
    val selectedIndicatorWhite: Drawable by lazy { getDrawableRes(R.drawable.white_solid_dot) }
    val normalTextColor by lazy {
        getColorRes(R.color.text_color_normal)
    }
    val darkPatternNormalColor by lazy {
        getColorRes(R.color.pattern_normal_color_dark)
    }
    val whiteColor by lazy {
        // whiteAccentColor below resolves this same colour resource.
        getColorRes(com.melrenia.rtb.R.color.white)
    }

    val whitePatternNormalColor by lazy {
        getColorRes(R.color.pattern_normal_color_white)
    }
    val darkClearDrawable: Drawable by lazy { getDrawableRes(R.drawable.clear_dark) }
    val whiteClearDrawable: Drawable by lazy { getDrawableRes(R.drawable.clear_white) }
    /**
     * One Drawable object is passed to all six non-default themes, so each of those beans holds
     * the same instance.
     */
    val keysThemeDrawable: Drawable by lazy { getDrawableRes(R.drawable.keys_white_theme_selector) }
    val whiteAccentColor by lazy {
        getColorRes(com.melrenia.rtb.R.color.white)
    }

    /**
     * majorColor and themeWhiteColor are first read inside the themeBeans initializer, which
     * triggers their own lazy loads.
     */
    val majorColor: Int by lazy { getColorRes(R.color.major_color) }
    val themeWhiteColor: Int by lazy { getColorRes(R.color.color_theme_white) }
    /**
     * The list size sets the adapter's item count, and each element's position is its theme index.
     */
    val themeBeans: List<ThemeBean> by lazy {
        listOf(
            ThemeBean(
                getDrawableRes(R.drawable.bg_theme_0),
                getColorRes(R.color.text_color_normal),
                getDrawableRes(R.drawable.pin_key_drawable_default),
                getColorRes(R.color.text_color_normal),
                getColorRes(R.color.text_color_normal)
            ),
            ThemeBean(
                getDrawableRes(R.drawable.bg_theme_1),
                themeWhiteColor,
                keysThemeDrawable,
                whiteAccentColor,
                majorColor,
            ),
            ThemeBean(
                getDrawableRes(R.drawable.bg_theme_2),
                themeWhiteColor,
                keysThemeDrawable,
                whiteAccentColor,
                majorColor,
            ),
            ThemeBean(
                getDrawableRes(R.drawable.bg_theme_3),
                themeWhiteColor,
                keysThemeDrawable,
                whiteAccentColor,
                majorColor,
            ),
            ThemeBean(
                getDrawableRes(R.drawable.bg_theme_4),
                themeWhiteColor,
                keysThemeDrawable,
                whiteAccentColor,
                majorColor,
            ),
            ThemeBean(
                getDrawableRes(R.drawable.bg_theme_5),
                themeWhiteColor,
                keysThemeDrawable,
                whiteAccentColor,
                majorColor,
            ),
            ThemeBean(
                getDrawableRes(R.drawable.bg_theme_6),
                themeWhiteColor,
                keysThemeDrawable,
                whiteAccentColor,
                majorColor,
            ),
        )
    }

    /**
     * Uses the application context, so it can run inside any lazy initializer without an Activity.
     */
    fun getColorRes(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(MyApp.getInstance(), colorRes)
    }

    fun getDrawableRes(@DrawableRes drawableRes: Int): Drawable {
        // The !! turns a null lookup into a NullPointerException at the first read of the property
        // that asked for it.
        return ContextCompat.getDrawable(MyApp.getInstance(), drawableRes)!!
    }
}
