/*
 * Declares the suspend database calls on AppInfoBean rows, so each must be called from a
 * coroutine; deleteByPkgName removes rows by their package name.
 */
package db.dao

import applock.lock.model.AppInfoBean

/**
 * Room DAO of the app_bean table (implemented by AppInfoDaoImpl).
 */
interface AppInfoDao {
    /** INSERT OR REPLACE of one row. */
    suspend fun insert(appInfoBean: AppInfoBean)

    /** INSERT OR REPLACE of all rows in one transaction. */
    suspend fun insertAll(appInfoBeans: List<AppInfoBean>)

    suspend fun update(appInfoBean: AppInfoBean)

    /** The rows with locked = 1. */
    suspend fun getLockedApps(): List<AppInfoBean>

    suspend fun getAllApps(): List<AppInfoBean>

    suspend fun deleteByPkgName(pkgName: String)
}
