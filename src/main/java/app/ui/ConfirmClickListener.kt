/*
 * Unlocks one app in a fixed order: the row's flag changes and only that row is redrawn, the
 * shared set drops the package, a database write is launched, and the dialog closes without
 * waiting for the write.
 */
package app.ui

import android.app.Dialog
import android.view.View
import androidx.lifecycle.viewModelScope
import applock.lock.MyApp
import applock.lock.db.MyDataBase
import applock.lock.`fun`.home.MainActivity
import kotlinx.coroutines.launch

/**
 * Confirm of the unlock dialog: the reverse of MainViewModel.lockApp. position indexes the current
 * listData.
 */
class ConfirmClickListener(
    private val activity: MainActivity,
    private val position: Int,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = activity.viewModel
        // position must still be valid in listData; an index past its end throws before anything
        // changes.
        val item = viewModel.listData[position]
        item.locked = false
        viewModel.adapter.notifyItemChanged(position)
        // The locked set may hold another instance of the same app, so it is matched by package.
        MyApp.appInfoList.removeAll { it.pkgName == item.pkgName }
        // The write runs in the view model's scope, so it can finish after the click but is
        // cancelled with the view model. The row is stored with locked false.
        viewModel.viewModelScope.launch {
            MyDataBase.instance.appInfoDao().insert(item)
        }
        dialog.dismiss()
    }
}
