/*
 * Keeps the vault list for one folder and the adapter that shows it. loadData lists vaultDir, then
 * on IO maps each file, named by a numeric id, to its database row or to a new bean. Back on the
 * main thread it swaps the shared list, notifies the adapter and updates loading and empty.
 */
package app.lock.vm

import android.app.Application
import android.os.Environment

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import applock.lock.db.MyDataBase
import applock.lock.model.VaultInfoBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

class VaultDetailViewModel(val app: Application) : AndroidViewModel(app) {
    val loading = MutableLiveData(false)
    val vaultItems = ArrayList<VaultInfoBean>()
    /**
     * The adapter holds vaultItems itself, so refilling that list and notifying is how the screen
     * refreshes.
     */
    val adapter: VaultAdapter = VaultAdapter(vaultItems)
    val processing = MutableLiveData(false)
    @JvmField
    val empty = MutableLiveData(false)

    var vaultDir: File? = null

    fun loadData() {
        viewModelScope.launch {
            loading.value = true
            val files = try {
                // A null or unreadable directory gives an empty array, so the screen shows as
                // empty instead of failing.
                vaultDir?.listFiles() ?: arrayOf()
            } catch (e: Exception) {
                arrayOf<File>()
            }
            val infos = withContext(Dispatchers.IO) {
                val infos = ArrayList<VaultInfoBean>()
                for (file in files) {
                    if (!file.isFile) continue
                    try {
                        // Vault files are named after their media id
                        val id = file.name.toLong()
                        val info = MyDataBase.instance.vaultInfoDao().getById(id)
                        if (info != null) {
                            infos.add(info)
                        } else {
                            val defaultDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            if (!defaultDir.exists()) defaultDir.mkdirs()
                            // A file with no row still gets a bean built from its id, the DCIM
                            // path and its own path, so it is listed.
                            val newInfo = VaultInfoBean(id, defaultDir.absolutePath, 0, file.absolutePath)
                            infos.add(newInfo)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                infos
            }
            // The list is replaced only after every file has been read, back on the main thread.
            vaultItems.clear()
            vaultItems.addAll(infos)
            adapter.notifyDataSetChanged()
            loading.value = false
            empty.value = vaultItems.isEmpty()
        }
    }
}
