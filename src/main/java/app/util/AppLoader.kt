/*
 * Reads the apps that have a launcher entry from the package manager and turns them into
 * AppInfoBean rows in one pass: duplicates are dropped, then the rows are sorted.
 */
package app.util

import android.app.Application
import android.content.Intent
import applock.lock.model.AppInfoBean

object AppLoader {

    /**
     * The launchable apps the package manager knows, one row per package, unlocked, sorted by
     * label. This app itself is left out. A label that cannot be read falls back to the package
     * name.
     */
    fun loadInstalledApps(app: Application): List<AppInfoBean> {
        val packageManager = app.packageManager
        // Only packages with a launcher activity are found; a package without one never appears in
        // the list.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Insertion-ordered and keyed by package, so an app with two launcher activities keeps
        // only its first entry.
        val apps = LinkedHashMap<String, AppInfoBean>()
        for (info in packageManager.queryIntentActivities(launcher, 0)) {
            val pkgName = info.activityInfo.packageName
            if (pkgName == app.packageName || apps.containsKey(pkgName)) continue
            var label: String? = null
            try {
                // Any exception while reading the label is swallowed and leaves label null.
                label = packageManager.getApplicationInfo(pkgName, 0).loadLabel(packageManager).toString()
            } catch (ignored: Exception) {
            }
            // Example: a package whose label is empty or unreadable is stored with its package
            // name as appName.
            apps[pkgName] = AppInfoBean(pkgName, if (label.isNullOrEmpty()) pkgName else label, false)
        }
        // Lowercasing makes the order case-insensitive; the sort is stable, so "Mail" and "mail"
        // keep their query order.
        return apps.values.sortedBy { it.appName?.lowercase() }
    }
}
