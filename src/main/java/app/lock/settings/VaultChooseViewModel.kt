/*
 * Loads all images and videos on external storage once, when the view model is created, and holds
 * the lists and adapters that the chooser's handlers share. MediaStore rows are read on the IO
 * dispatcher and grouped by parent folder into mediaDirMap; back on the main thread each group
 * becomes a folder entry and folderAdapter is refreshed. Handlers change folders and mediaItems in
 * place, then notify whichever adapter folderMode marks as active. Until loading finishes,
 * mediaDirMap is empty.
 */
package app.lock.settings

import android.app.Application
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import applock.lock.model.VaultFolderBean
import applock.lock.model.VaultInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lock.vm.VaultAdapter
import java.io.File

class VaultChooseViewModel(val app: Application) : AndroidViewModel(app) {
    // 选择模式
    @JvmField
    val selectionMode = MutableLiveData(false)
    // 是否已经全选
    @JvmField
    val selectAllChecked = MutableLiveData(false)
    // 加载中
    @JvmField
    val loading = MutableLiveData(false)
    // 正在处理选中项
    val busy = MutableLiveData(false)
    // 标题
    @JvmField
    val title = MutableLiveData("")
    // 没有数据
    @JvmField
    val empty = MutableLiveData(false)

    // 所有文件夹
    val folders = ArrayList<VaultFolderBean>()
    // 文件夹适配器
    val folderAdapter = VaultFolderAdapter(folders)

    // 文件夹下的所有详情
    val mediaItems = ArrayList<VaultInfoBean>()
    // 详情适配器
    val mediaAdapter = VaultAdapter(mediaItems)

    // 标记是否在文件夹界面
    var folderMode = true

    // 所有项目
    var mediaDirMap: HashMap<String, ArrayList<VaultInfoBean>> = HashMap()

    /**
     * viewModelScope runs this block on the main thread and cancels it when the view model is
     * cleared, which is why LiveData values can be set directly here.
     */
    init {
        // 加载图片/视频
        viewModelScope.launch {
            loading.value = true

            // The map built below is a LinkedHashMap, so its keys keep first-seen order; because
            // rows come newest first, folders end up ordered by their newest item.
            mediaDirMap = withContext(Dispatchers.IO) {
                // 耗时统计
                val t0 = System.currentTimeMillis()

                // 同时对图片和视频进行查询
                val projection = arrayOf(
                    MediaStore.Files.FileColumns._ID,       // 媒体ID
                    MediaStore.Files.FileColumns.DATA,      // 媒体地址
                    MediaStore.Files.FileColumns.MEDIA_TYPE // 媒体类别
                )
                // The two placeholders are bound to the image and video type values, so every
                // other media type is left out.
                val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?"
                // 媒体类别 图像1和视频3
                val selectionArgs = arrayOf(
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
                )
                val sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
                // 获取媒体请求
                val cursor = app.contentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    projection, selection, selectionArgs, sortOrder
                )
                // 文件夹媒体缓存
                val mediaDirMap : LinkedHashMap<String, ArrayList<VaultInfoBean>> = linkedMapOf()
                // A null cursor skips the loop, which leaves the map empty and later sets empty to
                // true; use closes the cursor even if a read throws.
                cursor?.use {
                    val idColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                    val dataColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                    val typeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
                    while (it.moveToNext()) {
                        // 读取每一项媒体的地址
                        val id = it.getLong(idColumn)
                        val path = it.getString(dataColumn)
                        val type = it.getInt(typeColumn)
                        // 媒体存放的文件夹
                        val file = File(path)
                        // parentFile is null only for a path with no parent part, and such items
                        // fall back to DCIM under external storage.
                        val parent = file.parentFile ?: File(Environment.getExternalStorageDirectory(), "DCIM")
                        // The map is keyed by the folder's path, so /a/Camera and /b/Camera stay two
                        // entries, each named "Camera".
                        val dir = parent.absolutePath

                        // 组装实体
                        val info = VaultInfoBean(id, dir, type, "")
                        // Holds the full file path, which is later used as the folder's cover
                        // image.
                        info.mediaData = path

                        // 缓存该媒体
                        val dirList = mediaDirMap[dir]
                        // For example, rows a/1.jpg, b/2.jpg and a/3.jpg in that order give
                        // a:[1,3] and b:[2].
                        if (dirList == null) {
                            val list = ArrayList<VaultInfoBean>()
                            list.add(info)
                            mediaDirMap[dir] = list
                        } else {
                            dirList.add(info)
                        }
                    }
                }
                val t1 = System.currentTimeMillis()
                // 调试信息，只组装不输出
                mediaDirMap.keys.forEach {
                    val dir = mediaDirMap[it]
                    dir?.forEach { info ->
                        val msg = "-- media dir: $it, id: ${info?.mediaId}, origin: ${info?.originalDir}, type: ${info?.mediaType}, data: ${info?.mediaData}"
                    }
                }
                val timeMsg = "-- media time use: ${t1 - t0}"

                // 返回结果
                mediaDirMap
            }

            // 回到主线程
            folders.clear()
            for (key in mediaDirMap.keys) { // 遍历文件夹
                val list = mediaDirMap[key] // 该文件夹下的所有媒体
                // Every list in the map holds at least one item because it is created with one, so
                // this check only guards against a null lookup.
                if (!list.isNullOrEmpty()) {
                    // 媒体列表不为空
                    val info = list[0]
                    // 获取文件夹封面地址
                    val thumbPath = info.mediaData
                    // 形成文件夹
                    val folder = VaultFolderBean(File(key).name, info.originalDir, list.size, thumbPath, false)
                    // Continuing the example, folder a comes first with count 2 and 1.jpg as its
                    // cover, and every new folder starts unselected.
                    folders.add(folder)
                }
            }
            // 更新文件夹界面
            folderAdapter.notifyDataSetChanged()

            loading.value = false
            empty.value = folders.isEmpty()
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
