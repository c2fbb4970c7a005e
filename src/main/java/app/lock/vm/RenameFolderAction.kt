package app.lock.vm

import android.os.Environment
import applock.lock.`fun`.vault.VaultDetailActivity
import java.io.File

/**
 * 重命名文件夹的动作，实现了 (Boolean, String)->Unit 接口
 */
class RenameFolderAction(private val activity: VaultDetailActivity) : (Boolean, String) -> Unit {
    /**
     * 重命名文件夹的方法
     *
     * @param confirmed 是否重命名
     * @param newName 新的文件夹名
     */
    override fun invoke(confirmed: Boolean, newName: String) {
        if (confirmed) {
            val vaultDir = File(Environment.getExternalStorageDirectory(), ".mylockfiledir/.private")
            // The parent folder must exist for the rename into it to succeed.
            if (!vaultDir.exists()) vaultDir.mkdirs()
            val newDir = File(vaultDir, newName)
            activity.viewModel.folderDir?.renameTo(newDir)
            // folderDir is updated before loadData so the reload reads the new directory, and the
            // title shows its name.
            activity.viewModel.folderDir = newDir
            activity.binding.tvFolderName.text = newDir.name
            activity.viewModel.loadData()
        }
    }
}
