package app.lock.vm

import android.content.Context
import android.os.Environment
import applock.lock.`fun`.vault.VaultDetailActivity
import androidx.lifecycle.viewModelScope
import applock.lock.MyApp
import applock.lock.db.MyDataBase
import applock.lock.model.VaultInfoBean
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 重命名文件夹的动作，实现了 (Boolean, String?)->Unit 接口
 */
class RenameFolderAction(private val activity: VaultDetailActivity) : (Boolean, String?) -> Unit {
    /**
     * 重命名文件夹的方法
     *
     * @param confirmed 是否重命名
     * @param newName 新的文件夹名
     */
    override fun invoke(confirmed: Boolean, newName: String?) {
        if (confirmed && newName != null) {
            val vaultDir = File(Environment.getExternalStorageDirectory(), ".mylockfiledir/.private")
            // The parent folder must exist for the rename into it to succeed.
            if (!vaultDir.exists()) vaultDir.mkdirs()
            val newDir = File(vaultDir, newName)
            // A failed rename (for example, the name is taken) leaves the folder and its rows as
            // they are.
            if (activity.viewModel.vaultDir?.renameTo(newDir) != true) return
            // The folder keeps its creation time under the new name, so it keeps its place in the list.
            val prefs = MyApp.instance.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)
            val times = LinkedHashMap<String, Long>(prefs.getString("mapFolderTimeData", null)
                ?.let { Gson().fromJson<Map<String, Long>>(it, FolderTimeMapType().getType()) } ?: emptyMap())
            times.remove(activity.viewModel.vaultDir!!.name)?.let { times[newDir.name] = it }
            prefs.edit().putString("mapFolderTimeData", Gson().toJson(times)).apply()
            // vaultDir is updated before loadData so the reload reads the new directory, and the
            // title shows its name.
            activity.viewModel.vaultDir = newDir
            activity.binding.titleText.text = newDir.name
            val vm = activity.viewModel
            vm.viewModelScope.launch {
                // The rows of the moved files get their new paths before the list is reloaded
                // from them.
                withContext(Dispatchers.IO) {
                    val dao = MyDataBase.instance.vaultInfoDao()
                    val rows = ArrayList<VaultInfoBean>()
                    newDir.listFiles()?.forEach { file ->
                        val row = file.name.toLongOrNull()?.let { dao.getById(it) }
                        if (row != null) {
                            row.filePath = file.absolutePath
                            rows.add(row)
                        }
                    }
                    dao.updateAll(rows)
                }
                vm.loadData()
            }
        }
    }
}
