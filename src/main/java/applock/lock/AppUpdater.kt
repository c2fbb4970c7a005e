package applock.lock

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

class AppUpdater {

  companion object {
    val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      AppUpdater()
    }
  }

  val updateRequestCode = 1001

  var forceUpdate = false
  @JvmField
  var appUpdateManager: AppUpdateManager? = null


  /**
   * Acts only when an immediate update is available: it sets forceUpdate and, if an update manager
   * is set, starts that update with request code 1001.
   */
  fun checkForcedUpdate(act: Activity, appUpdateInfo: AppUpdateInfo) {

    val forceUpdateOnStartUp =
        appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))

    if (forceUpdateOnStartUp) {
      Log.i("alock", "-- update force to start: ${appUpdateInfo.availableVersionCode()}")
      forceUpdate = true

      appUpdateManager?.startUpdateFlowForResult(
          appUpdateInfo,
          AppUpdateType.IMMEDIATE,
          act,
          updateRequestCode
      )
    }
  }

}
