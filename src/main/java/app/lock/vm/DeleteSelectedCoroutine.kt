/*
 * On the IO dispatcher, deletes the file of each selected item from disk, then removes all of
 * those items from the vault database in one call.
 */
package app.lock.vm

import applock.lock.db.MyDataBase
import applock.lock.model.VaultInfoBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

class DeleteSelectedCoroutine(private val selectedItems: ArrayList<VaultInfoBean>) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            for (item in selectedItems) {
                File(item.filePath).delete()
            }
            MyDataBase.instance.vaultInfoDao().deleteAll(selectedItems)
        }
    }
}
