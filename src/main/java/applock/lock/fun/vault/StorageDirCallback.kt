package applock.lock.`fun`.vault

import android.os.Environment
import applock.lock.model.VaultInfoBean
import java.io.File

class StorageDirCallback(
    val activity: VaultActivity,
    val list: ArrayList<VaultInfoBean>,
) : (File?) -> Unit {
    override fun invoke(dir: File?) {
        // Without a chosen folder, fall back to the default private folder
        val path = dir?.absolutePath ?: Environment.getExternalStorageDirectory()
            .let { File(it, ".mylockfiledir/.private") }.let {
                if (it.exists().not()) it.mkdirs()
                File(it, "Default")
            }.absolutePath
        val viewModel = activity.viewModel
        // hideMedia runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModel.hideMedia(list, path)
    }
}
