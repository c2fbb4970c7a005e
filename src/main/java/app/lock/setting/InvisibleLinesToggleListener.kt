/*
 * Stores whether pattern lines are hidden under "pattern_invisible_line" in the "app_lock_setting"
 * preferences, logging an analytics event only when the option is turned on.
 */
package app.lock.setting

import android.content.Context
import analytics.Analytics
import applock.lock.MyApp

object InvisibleLinesToggleListener: (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
      if(enabled){
          Analytics.getInstance().logEvent(null, "setting_invisiblelines")
      }

   MyApp.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
      .edit().putBoolean("pattern_invisible_line", enabled).apply()
  }
}
