package app.lock.vm

import android.content.Context
import android.media.MediaScannerConnection
import applock.lock.db.MyDataBase
import applock.lock.model.VaultInfoBean
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UnHideUtil {

    /**
     * Restores each bean's vault file into its originalDir, then tells the media scanner and drops
     * the database rows of the beans it restored. The copies run on the IO dispatcher.
     */
    suspend fun unHide(context: Context, beans: List<VaultInfoBean>): Unit = withContext(Dispatchers.IO) {
        val copyFiles = mutableListOf<String>()
        val restored = mutableListOf<VaultInfoBean>()
        for (vaultInfoBean in beans) {
            // A mediaType of 1 gets .png; every other value gets .mp4.
            val file = File(vaultInfoBean.originalDir, File(vaultInfoBean.filePath).name+if (vaultInfoBean.mediaType == 1) ".png" else ".mp4")
            // Delete only runs after the copy returns. copyTo throws if the target already exists,
            // which skips only this bean: its file and row stay in the vault.
            try {
                File(vaultInfoBean.filePath).copyTo(file)
            } catch (e: Exception) {
                e.printStackTrace()
                continue
            }
            File(vaultInfoBean.filePath).delete()
            copyFiles.add(file.absolutePath)
            restored.add(vaultInfoBean)
        }
        MediaScannerConnection.scanFile(
            context.applicationContext,
            copyFiles.toTypedArray(), null, MediaScanCompletedListener()
        )
        // Rows for the restored beans are deleted in GlobalScope, which is not tied to any screen's
        // lifecycle.
        GlobalScope.launch {
            MyDataBase.instance.vaultInfoDao().deleteAll(restored)
        }
    }

}
