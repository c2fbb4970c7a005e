/*
 * Moves the selected files into targetDir on the IO dispatcher, then shows a move-succeeded toast
 * on the caller's dispatcher. Any exception from showing the toast is swallowed.
 */
package app.lock.vm

import android.widget.Toast
import applock.lock.MyApp
import applock.lock.model.VaultInfoBean
import applock.lock.vault.safe.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoveSelectedToFolderCoroutine(private val viewModel: VaultDetailViewModel, private val selectedFiles: ArrayList<VaultInfoBean>, private val targetDir: File) {
    suspend fun run() {
        // Running on the IO dispatcher keeps the file renames and the database update off the
        // caller's thread.
        withContext(Dispatchers.IO) {
            // Move selected files to the specified folder
            MoveFilesCoroutine(selectedFiles, targetDir).run()
        }

        val message = viewModel.app.getString(R.string.move_to_succ)
        try {
            Toast.makeText(MyApp.instance, message, Toast.LENGTH_SHORT).show()
        } catch (ignored: Exception) {
        }
    }

}
