/*
 * Handles two vault screen events: an activity result and overflow-menu taps. A result's
 * serialized "list" of beans is hidden straight into the only subfolder of the private directory
 * when exactly one subfolder exists; otherwise a folder chooser is shown. A menu tap either opens
 * a new-folder name dialog or toggles edit mode.
 */
package app.lock.vm

import analytics.Analytics
import android.os.Environment
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.`fun`.vault.StorageDirCallback
import applock.lock.model.VaultInfoBean
import applock.lock.vault.safe.R
import app.permission.InputDialog
import app.permission.FolderChooserDialog
import java.io.File
import kotlinx.coroutines.launch

internal class VaultActivityResultHandler(private val context: VaultActivity) :
    ActivityResultCallback<ActivityResult>, PopupMenu.OnMenuItemClickListener {
    // Handle result from activity
    override fun onActivityResult(result: ActivityResult) {
        try {
            val intent = result.getData()
            // A missing intent or list makes the !! throw, and the outer catch then drops the
            // result without hiding anything.
            val list: ArrayList<VaultInfoBean> = (intent?.getSerializableExtra("list") as ArrayList<VaultInfoBean>?)!!
            val file = File(
                Environment.getExternalStorageDirectory(),
                File(".mylockfiledir/.private").getPath()
            )
            // Creates the private directory on first use, so that listFiles below can see a
            // directory.
            if (!file.exists()) {
                file.mkdirs()
            }
            val items: Array<File>? = file.listFiles()

            // With zero subfolders or several of them, no single target is known, so the chooser
            // is shown with a StorageDirCallback that holds the list.
            if (items != null && items.size == 1) {
                val pathPrefix = items[0].absolutePath
                val viewModel = context.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.hideMedia(list, pathPrefix)
                }
            } else {
                FolderChooserDialog.showFolderChooser(context, "", StorageDirCallback(context, list))
            }
        } catch (ignored: Exception) {
        }
    }

    // Handle menu item selection
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val id = item?.getItemId()
        if (id == R.id.new_folder) {
            InputDialog(context).show(context.getString(R.string.new_folder), CreateFolderAction(context))
        } else if (id == R.id.select) {
            Analytics.getInstance().track(null, "vault_more_select")
            val editMode: MutableLiveData<Boolean> = context.viewModel.editMode
            // Flips editMode; a null value counts as false, so the first toggle turns edit mode
            // on.
            editMode.value = java.lang.Boolean.TRUE != editMode.value
        }
        // Returning false reports the menu item as not consumed.
        return false
    }
}
