package applock.lock

import android.app.Activity
import android.util.Log
import update.ConfirmAction
import update.UpdateInfo
import update.UpdateType

class AppUpdater {

  companion object {
    val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      AppUpdater()
    }
  }

  private val updateRequestCode = 1001

  private var forceUpdate = false
  private var appUpdateManager: ConfirmAction? = null


  /**
   * Acts only when an update of type 1 is available: it sets forceUpdate and, if an update manager
   * is set, starts that update with request code 1001.
   */
  fun checkForcedUpdate(act: Activity, appUpdateInfo: UpdateInfo) {

    val forceUpdateOnStartUp =
        appUpdateInfo.getAvailableUpdate(UpdateType.of(1)) != null

    if (forceUpdateOnStartUp) {
      Log.i("alock", "-- update force to start: ${appUpdateInfo.availableVersionCode}")
      forceUpdate = true

      appUpdateManager?.startUpdate(
          appUpdateInfo,
          1,
          act,
          updateRequestCode
      )
    }
  }

}
