package app.lock.vm

import android.app.Application
import android.content.Context
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import applock.lock.MyApp
import applock.lock.db.MyDataBase
import applock.lock.model.VaultFolderBean
import applock.lock.model.VaultInfoBean
import com.google.gson.Gson
import java.io.File
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel holding the vault folder list together with its loading and edit state.
 */
class VaultViewModel(val app: Application) : AndroidViewModel(app) {
    /** Orders folders by their stored creation time; folders without one count as 0. */
    public class FolderTimeComparator(private val map: Map<String, Long>) : Comparator<File> {
        /**
         * Sorts ascending, oldest first. For example, with times {a=100, b=50} the order is b, a,
         * and a folder missing from the map (0) comes before both.
         */
        public override fun compare(o1: File, o2: File): Int {
            val time1 = map.get(o1.getName()) ?: 0L
            val time2 = map.get(o2.getName()) ?: 0L
            return time1.compareTo(time2)
        }
    }

    @JvmField
    val editMode = MutableLiveData<Boolean>(false)
    val listData = ArrayList<VaultFolderBean>()
    val adapter = FolderAdapter(listData)
    val loading = MutableLiveData<Boolean>(false)

    init {
        // Fills the list as soon as the ViewModel is created.
        reloadFolders()
    }

    /**
     * Deletes the media of all selected folders, then the folders themselves,
     * leaves edit mode and finally removes the media entries from the database.
     */
    fun deleteSelected() {
        viewModelScope.launch {
            loading.setValue(true)
            // Must run before deleteSelectedFolders, which empties listData and so drops the
            // selected flags this reads.
            val deleteList = getSelectedBean()
            // Media files are deleted before their folders because java.io.File.delete removes a
            // directory only when it is empty.
            for (bean in deleteList) {
                File(bean.filePath).delete()
            }
            deleteSelectedFolders()
            reloadFolders()
            editMode.setValue(false)
            // deleteList still holds the entries after their files are gone. The rows are removed
            // last, off the main thread.
            withContext(Dispatchers.IO) {
                MyDataBase.instance.vaultInfoDao().deleteAll(deleteList)
            }
        }
    }

    /**
     * Hides the given media in the folder at [parentPath] and reloads the folder list.
     */
    fun hideMedia(list: ArrayList<VaultInfoBean>, parentPath: String) {
        viewModelScope.launch {
            loading.setValue(true)
            MediaUtil.moveMediaOut(app, list, parentPath)
            reloadFolders()
            loading.setValue(false)
        }
    }

    /**
     * Deletes the directories of the selected folders (except "Default") and empties the list.
     */
    fun deleteSelectedFolders() {
        val iterator = listData.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.selected) {
                val file = File(bean.dir)
                // The "Default" directory is kept. reloadFolders would create it again anyway.
                if (file.getName() != "Default") {
                    file.delete()
                }
            }
            // This runs for every item, selected or not, so the list is always empty afterwards
            // until reloadFolders refills it.
            iterator.remove()
        }
    }

    /**
     * Collects the stored media entries of all files in the selected folders and marks them selected.
     */
    suspend fun getSelectedBean(): ArrayList<VaultInfoBean> {
        val selected = ArrayList<VaultInfoBean>()
        // Directory listing and database queries run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            for (bean in listData) {
                if (bean.selected) {
                    val files = File(bean.thumbPath).listFiles()
                    if (files != null) {
                        for (file in files) {
                            // File names in a vault folder are the media ids.
                            val info = MyDataBase.instance.vaultInfoDao().getById(file.name.toLong())
                            // Entries whose mediaId is 0, and files without a row, are left out.
                            if (info != null && info.mediaId != 0L) {
                                info.selected = true
                                selected.add(info)
                            }
                        }
                    }
                }
            }
        }
        return selected
    }

    /**
     * Reloads the folder list from the private vault directory, ordered by creation time.
     */
    public fun reloadFolders() {
        loading.setValue(true)
        var files: Array<File>? = null
        var file: File? = null
        try {
            // Build the default folder if it doesn't exist.
            var parent = File(Environment.getExternalStorageDirectory(), ".mylockfiledir/.private")
            if (!parent.exists()) {
                parent.mkdirs()
            }
            var defaultFolder = File(parent, "Default")
            if (!defaultFolder.exists()) {
                defaultFolder.mkdirs()
            }
            val folderTimeJson = MyApp.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE).getString("mapFolderTimeData", null)
            var folderTimes: Map<String, Long> = if (folderTimeJson != null) {
                Gson().fromJson(folderTimeJson, FolderTimeMapType().getType())
            } else {
                emptyMap()
            }
            // Sort the folders and enumerate the list
            val privateDir = File(Environment.getExternalStorageDirectory(), ".mylockfiledir/.private")
            if (!privateDir.exists()) {
                privateDir.mkdirs()
            }
            files = privateDir.listFiles()
            if (files != null) {
                if (files.size > 1) {
                    // Sorting happens only when there are at least two entries.
                    Arrays.sort(files, FolderTimeComparator(folderTimes))
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure while preparing gives an empty array.
            files = arrayOf()
        }
        if (files != null) {
            // With a null or empty listing, listData is not cleared and keeps its previous
            // folders.
            if (files.size != 0) {
                listData.clear()
                val dirs = ArrayList<File>()
                val fileIterator = Arrays.asList<File>(*files).iterator()
                while (fileIterator.hasNext()) {
                    var child = fileIterator.next()
                    // Plain files in the private directory are skipped; only directories become
                    // folders.
                    if (child.isDirectory()) {
                        dirs.add(child)
                    }
                }
                val iter = dirs.iterator()
                while (iter.hasNext()) {
                    file = iter.next()
                    // Both path fields get the absolute path. The count starts at 0 and the folder
                    // is unselected.
                    listData.add(VaultFolderBean(file.getName(), file.getAbsolutePath(), 0, file.getAbsolutePath(), false))
                }
            }
        }
        adapter.notifyDataSetChanged()
        loading.setValue(false)
    }
}
