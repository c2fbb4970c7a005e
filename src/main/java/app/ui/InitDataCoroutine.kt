/*
 * Fills the home list from the database or, when nothing usable is stored, from a scan of
 * installed apps. Stored rows get fresh labels when the device language differs from the saved
 * one. The result is copied into the view model's listData and allApps, and the adapter is
 * notified. isSearching is set true at the start and false at the end.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import app.util.AppLoader
import applock.lock.MyApp
import applock.lock.db.MyDataBase
import applock.lock.model.AppInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * loadMode 0 reads all stored apps, defaultType reads only locked apps, and any other mode starts
 * empty.
 */
class InitDataCoroutine(private val viewModel: MainViewModel, private val loadMode: Int) {
    suspend fun run() {
        viewModel.isSearching.value = true
        var list: List<AppInfoBean>
        list  = when (loadMode) {
            0 -> MyDataBase.instance.appInfoDao().getAllApps()
            viewModel.defaultType -> MyDataBase.instance.appInfoDao().getLockedApps()
            else -> mutableListOf()
        }
        // A locked-only load always takes this branch, even with no rows, so an empty locked list
        // is kept. Only an empty result in the other modes leads to a scan of installed apps.
        if (list.isNotEmpty() || loadMode == viewModel.defaultType) {
            val currentLang: String = MyApp.instance
                .getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
                .getString("current_lang", "") ?: ""
            // Reload app labels after the system language changed
            if (currentLang != Locale.getDefault().language) {
                // Labels are refreshed, then written back to the database with the language flag.
                list.forEach { item ->
                    val packageManager = viewModel.app.packageManager
                    // label stays null if the package lookup or label load throws. The row then
                    // falls back to its package name.
                    var label: String? = null
                    try {
                        val applicationInfo: PackageItemInfo =
                            packageManager.getApplicationInfo(item.pkgName, PackageManager.GET_META_DATA)
                        label = applicationInfo.loadLabel(packageManager).toString()
                    } catch (ignored: Exception) {
                    }
                    item.appName = label
                    if (item.appName.isNullOrEmpty()) {
                        item.appName = item.pkgName
                    }
                }
                // The new names are stored before the language is saved. If insertAll throws, the
                // old language stays saved and the labels are refreshed again on the next run.
                MyDataBase.instance.appInfoDao().insertAll(list)
                MyApp.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
                    .edit().putString("current_lang", Locale.getDefault().language)
                    .apply()
            }
        } else {
            // The scan of installed packages runs on Dispatchers.IO.
            list = withContext(Dispatchers.IO) {
                AppLoader.loadInstalledApps(viewModel.app)
            }
            MyDataBase.instance.appInfoDao().insertAll(list)
        }
        viewModel.apply {
            // The old size is taken before clearing so that an empty result removes exactly the
            // rows shown before. For example, 12 old rows give notifyItemRangeRemoved(0, 12).
            val oldSize = listData.size
            listData.clear()
            listData.addAll(list)
            // allApps keeps the unfiltered copy that search() filters back into listData.
            allApps.clear()
            allApps.addAll(listData)
            if (listData.isEmpty()) {
                adapter.notifyItemRangeRemoved(0, oldSize)
            } else {
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.isSearching.value = false
    }
}
