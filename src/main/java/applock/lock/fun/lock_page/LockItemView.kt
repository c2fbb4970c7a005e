package applock.lock.`fun`.lock_page

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import applock.lock.MyApp
import applock.lock.vault.safe.R
import app.binding.LayoutLockNewBinding
import applock.lock.`fun`.lock_page.LockManager.LockManagerHolder
import applock.lock.model.AppInfoBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lockpage.saveAppInfoCoroutine

/**
 * LockItemView represents the lock screen view, handling the display of
 * the app name, app icon, and user interaction for lock actions.
 */
@SuppressLint("ViewConstructor")
class LockItemView(
    app: MyApp
) : FrameLayout(app) {

    // Binding for the lock layout
    val binding: LayoutLockNewBinding = DataBindingUtil.inflate<LayoutLockNewBinding>(
        LayoutInflater.from(context), R.layout.layout_lock_new, this, true
    )


    init {
        binding.cancelButton.setOnClickListener {
            close()
        }

        // Confirm locks the new app: in memory at once, in the database in the background.
        binding.confirmButton.setOnClickListener {
            currentPkgName?.let {
                val bean = AppInfoBean(it, currentAppName, true)
                MyApp.appInfoList.add(bean)
                CoroutineScope(Dispatchers.IO).launch {
                    saveAppInfoCoroutine(bean)
                }
            }
            close()
        }
    }

    // Removes this prompt from the window it was added to by the lock service.
    private fun close() {
        if (parent != null) LockManagerHolder.get().windowManager.removeView(this)
    }

    /**
     * Sets up the package name and app details for the lock screen.
     *
     * This function updates the app name and icon on the lock screen based on the given package name.
     *
     * @param packageName The package name of the app to display details for.
     */
    fun setPkgName(packageName: String) {
        // The package name is stored before the lookup. If getApplicationInfo throws
        // NameNotFoundException for a package that is not installed, currentPkgName is already
        // updated but the icon and name are not.
        currentPkgName = packageName

        // Get the package manager to fetch app details
        val packageManager = MyApp.get().packageManager

        // Fetch the application info for the given package name
        val applicationInfo =
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // Show the app icon and name in the UI
        binding.icon.setImageDrawable(applicationInfo.loadIcon(packageManager))
        // The label is kept as a String so it can be read later without another package manager
        // lookup.
        currentAppName = applicationInfo.loadLabel(packageManager).toString()
        binding.appName.text = currentAppName
    }

    // Variables for tracking the current app details
    var currentPkgName: String? = null  // The current package name of the app
    /**
     * Both fields stay null until setPkgName is first called.
     */
    var currentAppName: String? = null  // The name of the current app
}
