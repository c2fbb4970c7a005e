package app.lock.vm

import androidx.lifecycle.lifecycleScope

import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.db.MyDataBase

import kotlinx.coroutines.launch

import java.io.File

class OnFileSelectedHandler(private val activity: PhotoActivity) : (File) -> Unit {
    override fun invoke(targetDir: File) {
        activity.lifecycleScope.launch {
            // Keeps the media file's own name in the chosen folder; when there is none, the
            // current time in milliseconds is used.
            val targetFile = File(targetDir, activity.mediaFile?.name ?: System.currentTimeMillis().toString())
            activity.mediaFile?.renameTo(targetFile)
            // The row records the new location; the activity finishes whether or not there was a
            // row.
            activity.vaultInfo?.let {
                it.filePath = targetFile.absolutePath
                MyDataBase.getInstance().vaultInfoDao().insert(listOf(it))
            }
            activity.finish()
        }
    }
}
