/*
 * Saves the switch under "lock_new_toggle" in the "app_lock_setting" preferences; the analytics
 * event is sent only when the switch is turned off.
 */
package app.lock.setting

import android.content.Context
import analytics.Analytics
import applock.lock.MyApp

object LockNewToggleListener: (Boolean) -> Unit {
 override fun invoke(enabled: Boolean) {
     if(enabled==false){
         Analytics.getInstance().logEvent(null, "setting_locklyapp")
     }
  MyApp.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
     .edit().putBoolean("lock_new_toggle", enabled).apply()
 }

}
