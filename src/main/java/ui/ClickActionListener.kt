/*
 * Saves the icon index held by the screen, makes the launcher show only that alias, and closes the
 * screen.
 */
package ui

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import applock.lock.`fun`.setting.IconChangeActivity

/**
 * Kind 1: the change button of IconChangeActivity stores the chosen icon and switches the
 * launcher icon to its activity-alias.
 */
class ClickActionListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val activity = owner as IconChangeActivity
                // currentIconPos must be a valid index of ICON_ALIASES; e.g. 1 with three aliases
                // enables alias 1 and disables 0 and 2.
                val position = activity.currentIconPos
                activity.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
                    .edit().putInt("current_icon_pos", position).apply()
                // DONT_KILL_APP keeps the app's process running while its components change.
                val pm = activity.packageManager
                val aliases = IconChangeActivity.ICON_ALIASES
                // The chosen alias is enabled first, so the launcher always has an entry.
                pm.setComponentEnabledSetting(
                    ComponentName(activity.packageName, aliases[position]),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
                )
                for (i in aliases.indices) {
                    if (i == position) continue
                    pm.setComponentEnabledSetting(
                        ComponentName(activity.packageName, aliases[i]),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
                    )
                }
                activity.finish()
            }
        }
    }
}
