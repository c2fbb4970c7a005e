/*
 * Saves the vibrate switch under "vibrate_toggle" in the "app_lock_setting" preferences, logging
 * the same analytics event whether it is turned on or off.
 */
package app.lock.setting

import android.content.Context
import analytics.Analytics
import applock.lock.MyApp

object VibrateToggleListener: (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
      Analytics.getInstance().logEvent(null, "setting_Vibrate")
      MyApp.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
          .edit().putBoolean("vibrate_toggle", enabled).apply()

  }

}
