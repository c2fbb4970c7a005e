package app.lock.vm

import applock.lock.db.MyDataBase
import applock.lock.model.VaultInfoBean
import java.io.File

class MoveFilesCoroutine(private val files: ArrayList<VaultInfoBean>, private val targetDir: File) {
    suspend fun run() {
        for (bean in files) {
            File(bean.filePath).let {
                // Keeps the file name and changes only the parent directory; a failed rename keeps
                // the old path.
                if (it.renameTo(File(targetDir, it.name))) bean.filePath = File(targetDir, it.name).absolutePath
            }
        }
        // All beans are written back in a single update after the loop.
        MyDataBase.instance.vaultInfoDao().updateAll(files)
    }

}
