/*
 * Records the app-lock switch by logging an on or off analytics event, saving the value under
 * "applock_toggle" and copying it into MyApp.lockToggleEnabled.
 */
package app.lock.setting

import analytics.Analytics
import app.common.AppLockPrefs
import applock.lock.MyApp

object AppLockToggleListener: (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
      if(enabled){
          Analytics.getInstance().logEvent(null, "setting_applock_on")
      }else{
          Analytics.getInstance().logEvent(null, "setting_applock_off")

      }
      AppLockPrefs.putBooleanPref("applock_toggle", enabled)
      MyApp.lockToggleEnabled = enabled
  }
}
