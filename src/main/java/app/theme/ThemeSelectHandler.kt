/*
 * Applies a theme choice by its position. It saves the position under theme_type, marks it
 * selected in the activity's adapter, redraws the cards, and logs the matching name from
 * activity.themes when one exists.
 */
package app.theme

import analytics.Analytics
import app.common.AppLockPrefs
import applock.lock.MyApp
import applock.lock.`fun`.theme.ThemeActivity

class ThemeSelectHandler(private val activity: ThemeActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {

        // The old value is compared before the save, so only a real change flags the ad.
        if (AppLockPrefs.getThemeType() != position) {
            activity.shouldShowAd = true
        }
        val prefs = AppLockPrefs.getPrefs(MyApp.getInstance())
        prefs.edit().putInt("theme_type", position).apply()
        activity.adapter.selectedIndex = position
        // A range from 0 with count 999 spans all seven cards, so both the old and the new
        // selection marks redraw.
        activity.adapter.notifyItemRangeChanged(0, 999)
        // A position past the end of themes skips logging instead of throwing.
        if (activity.themes.size > position) {
            Analytics.getInstance().logEvent(null, activity.themes[position])
        }
    }
}
