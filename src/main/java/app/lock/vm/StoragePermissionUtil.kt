/*
 * Starts the storage access request that fits the device. On API 30 and above it opens the
 * all-files-access settings page for this package through settingsLauncher. Below that it asks for
 * write and read external storage through permissionLauncher. The outcome arrives through the
 * callbacks registered on those launchers.
 */
package app.lock.vm

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

object StoragePermissionUtil {
    fun requestStoragePermission(
        activity: FragmentActivity,
        settingsLauncher: ActivityResultLauncher<Intent>,
        permissionLauncher: ActivityResultLauncher<Array<String>>
    ) {
        val sdkVersion = Build.VERSION.SDK_INT

        // Check SDK version
        if (sdkVersion >= 30) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            val uri = Uri.parse("package:" + activity.packageName)
            intent.setData(uri)
            settingsLauncher.launch(intent)
        } else {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }
    }
}
