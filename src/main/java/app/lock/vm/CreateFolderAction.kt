/*
 * When the dialog result is confirmed with a name, creates that folder under the hidden private
 * vault directory and stamps the current time for that name in a JSON map kept in shared
 * preferences. It then reloads the view model's folder list and logs an analytics event. The
 * folder list is later sorted by these stored times.
 */
package app.lock.vm

import analytics.Analytics
import android.content.Context
import android.os.Environment
import applock.lock.MyApp
import applock.lock.`fun`.vault.VaultActivity
import com.google.gson.Gson
import java.io.File

/** Creates a new vault folder, stores its creation time and reloads the folder list. */
class CreateFolderAction(private val activity: VaultActivity) : Function2<Boolean, String?, kotlin.Unit> {
    public override fun invoke(ok: Boolean, input: String?) {
        if (ok && input != null) {
            val externalPath = Environment.getExternalStorageDirectory()
            var parent = File(externalPath, ".mylockfiledir/.private")
            if (!parent.exists()) {
                parent.mkdirs()
            }
            val newFolder = File(parent, input)
            newFolder.mkdirs()
            val prefs = MyApp.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
            val storedJson = prefs.getString("mapFolderTimeData", null)
            var map: Map<String, Long> = if (storedJson != null) {
                Gson().fromJson(storedJson, FolderTimeMapType().getType())
            } else {
                emptyMap()
            }
            val mutable = LinkedHashMap(map)
            // Setting by name replaces any earlier time, so a reused folder name moves to the
            // newest position.
            mutable.set(input, System.currentTimeMillis())
            val json = Gson().toJson(mutable)
            val editor = prefs.edit()
            editor.putString("mapFolderTimeData", json)
            editor.apply()
            activity.viewModel.reloadFolders()
            Analytics.getInstance().track(null, "vault_newfolder")
        }
    }
}
