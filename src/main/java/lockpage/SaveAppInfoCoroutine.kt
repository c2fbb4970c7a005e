/*
 * Inserts one app record through the app-info DAO, suspending the caller.
 */
package lockpage

import applock.lock.db.MyDataBase
import applock.lock.model.AppInfoBean

internal suspend fun saveAppInfoCoroutine(appInfo: AppInfoBean) {
    MyDataBase.instance.appInfoDao().insert(appInfo)
}
