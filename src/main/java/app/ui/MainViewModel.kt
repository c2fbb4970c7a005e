/*
 * Holds the home screen's list state. allApps is the full loaded set, and listData is the shown
 * subset that search() refills from it. lockApp marks a row locked, refreshes it, adds it to
 * MyApp.appInfoList and stores it in the database. isLoading and isSearching are exposed as
 * LiveData flags.
 */
package app.ui

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.common.SingleLiveEvent
import applock.lock.MyApp
import applock.lock.db.MyDataBase
import applock.lock.model.AppInfoBean
import applock.lock.vault.safe.R
import kotlinx.coroutines.launch

class MainViewModel(val app: Application) : AndroidViewModel(app) {

    val allApps: ArrayList<AppInfoBean> = ArrayList()
    @JvmField
    val isLoading = MutableLiveData<Boolean>(false)
    val listData = ArrayList<AppInfoBean>()
    var pendingPkg: String? = null                // 最近一次选中的包名
    var pendingPosition: Int? = null               // 本次要操作的列表位置


    /**
     * The adapter is built on this same listData instance. Here and in InitDataCoroutine the list
     * is cleared and refilled in place, then the adapter is notified.
     */
    val adapter = AppListAdapter(listData)


    fun lockApp(position: Int) {
        Analytics.getInstance().logEvent(null, "home_lock")
        val item: AppInfoBean = listData[position]
        // The row changes in memory and on screen at once. The database write runs later in
        // viewModelScope and is cancelled if the view model is cleared first.
        item.locked = true
        adapter.notifyItemChanged(position)
        MyApp.appInfoList.add(item)
        val tip =
            app.getString(R.string.locked_app) + item.appName
        try {
            Toast.makeText(MyApp.instance, tip, Toast.LENGTH_SHORT).show()
        } catch (ignored: Exception) {
        }
        viewModelScope.launch {
            MyDataBase.instance.appInfoDao().insert(item)
        }
    }

    /* 搜索出口：接收关键词直接筛选 allApps → listData */
    @JvmField
    val isSearching = MutableLiveData<Boolean>()
    var searchText: String? = null

    fun search(text: String) {
        searchText = text                          // 记下关键词
        isSearching.value = true                   // 发出去
        listData.clear()
        // A case-insensitive substring match. Rows whose appName is null never match.
        listData.addAll(allApps.filter { it.appName?.contains(text, ignoreCase = true) == true })
        adapter.searchText = text
        adapter.notifyDataSetChanged()
        isSearching.value = false
    }

    val pendingEvents: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()



    /**
     * Passing this value to initData loads only the locked apps.
     */
    val defaultType = 1



    var counter: Int = 0

    /**
     * Must be called on the main thread, because InitDataCoroutine sets isSearching with the value
     * setter. It suspends until the list is loaded.
     */
    suspend fun initData(loadMode: Int) = InitDataCoroutine(this, loadMode).run()

    /**
     * Opens search mode with an empty query: the binding then shows the input field and the back
     * button in place of the title.
     */
    fun clearSearch() {
        isLoading.value = true
    }

}
