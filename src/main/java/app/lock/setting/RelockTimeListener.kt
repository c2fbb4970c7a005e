/*
 * Applies a relock time from a picker. A confirmed call logs the event, saves the milliseconds and
 * the "custom" relock type, updates MyApp's copies and refreshes the auto-lock label, while an
 * unconfirmed call changes nothing.
 */
package app.lock.setting

import analytics.Analytics
import app.common.AppLockPrefs
import applock.lock.MyApp
import applock.lock.`fun`.setting.SettingActivity

class RelockTimeListener(private val activity: SettingActivity) : Function2<Boolean, Long, kotlin.Unit> {
  override fun invoke(confirmed: Boolean, relockMillis: Long) {
    if (confirmed) {

        Analytics.getInstance().logEvent(null, "setting_relocktime")
        AppLockPrefs.getPrefs(MyApp.instance).edit().putLong("relock_time", relockMillis).apply()
        // The in-memory copies are set alongside the preferences so running code sees the new time
        // without rereading them.
        MyApp.relockTime = relockMillis
        AppLockPrefs.putStringPref("relock_type", "custom")
        MyApp.exitAction = "custom"
        activity.viewModel.updateAutoLockLabel()
    }
  }
}
