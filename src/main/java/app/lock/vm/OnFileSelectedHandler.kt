package app.lock.vm

import androidx.lifecycle.lifecycleScope

import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.db.MyDataBase

import kotlinx.coroutines.launch

import java.io.File

class OnFileSelectedHandler(private val activity: PhotoActivity) : (File?) -> Unit {
    override fun invoke(targetDir: File?) {
        // The folder chooser passes null when no folder is checked: nothing moves.
        if (targetDir == null) return
        activity.lifecycleScope.launch {
            // Keeps the media file's own name in the chosen folder; when there is none, the
            // current time in milliseconds is used.
            val targetFile = File(targetDir, activity.mediaFile?.name ?: System.currentTimeMillis().toString())
            // The row records the new location only when the file got there; the activity
            // finishes whether or not there was a row.
            if (activity.mediaFile?.renameTo(targetFile) == true) activity.vaultInfo?.let {
                it.filePath = targetFile.absolutePath
                MyDataBase.instance.vaultInfoDao().insertAll(arrayListOf(it))
            }
            activity.finish()
        }
    }
}
