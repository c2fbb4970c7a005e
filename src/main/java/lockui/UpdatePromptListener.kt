/*
 * Serves as a function of AppUpdateInfo that chooses between the forced flow through AppUpdater
 * and a flexible flow started on updater's manager. It returns early unless an update is
 * available.
 */
package lockui

import androidx.core.content.pm.PackageInfoCompat
import applock.lock.AppUpdater
import applock.lock.`fun`.home.MainActivity
import applock.lock.model.UpdateBean
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Acts on the update info once an update is available. While the installed version is below the
 * config's forceVersion the update is forced (the immediate flow). Otherwise it is offered as a
 * flexible update when the available version is at least flexVersion and the update has waited
 * at least freeDays (an unknown wait counts as -1, so the default -1 offers it at once).
 */
class UpdatePromptListener(
    private val activity: MainActivity,
    private val bean: UpdateBean,
    private val updater: AppUpdater
) : (AppUpdateInfo) -> Unit {
    override fun invoke(updateInfo: AppUpdateInfo) {
        if (updateInfo.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return
        val installedVersion = PackageInfoCompat.getLongVersionCode(
            activity.packageManager.getPackageInfo(activity.packageName, 0)
        )
        // E.g. forceVersion 120 with version 118 installed forces the update, whatever the other
        // fields say.
        if (installedVersion < bean.forceVersion) {
            updater.checkForcedUpdate(activity, updateInfo)
        } else if (updateInfo.availableVersionCode() >= bean.flexVersion
            && (updateInfo.clientVersionStalenessDays() ?: -1) >= bean.freeDays
            && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            // With flexVersion 125, available version 126, freeDays 3 and a wait of 2 days, the
            // offer is skipped until a later check; a null appUpdateManager also skips it.
            updater.appUpdateManager?.startUpdateFlowForResult(
                updateInfo, AppUpdateType.FLEXIBLE, activity, updater.updateRequestCode
            )
        }
    }
}
