package app.lock.vm

import android.content.Context
import android.content.Intent
import android.view.View
import applock.lock.`fun`.vault.PhotoActivity
import applock.lock.`fun`.vault.VaultDetailActivity
import com.safedk.android.utils.Logger

/**
 * 处理项点击事件的类
 */
class ItemClickHandler(private val activity: VaultDetailActivity) : (Int) -> Unit {
    /**
     * 处理项点击事件
     *
     * @param clickedIndex 被点击的项索引
     */
    override fun invoke(clickedIndex: Int) {
        // A null editMode counts as not editing, so the click opens the item.
        if (activity.viewModel.editMode.value == true) {
            activity.viewModel.listData[clickedIndex].selected =
                !activity.viewModel.listData[clickedIndex].selected
            activity.viewModel.adapter.notifyItemChanged(clickedIndex)
            // The action bar stays visible while at least one item is selected and hides when the
            // last one is cleared.
            val hasSelected = activity.viewModel.listData.any { it.selected }
            activity.binding.editBar.actionLayout.visibility = if (hasSelected) View.VISIBLE else View.GONE
        } else {
            val intent = Intent(activity, PhotoActivity::class.java)
            // PhotoActivity receives the clicked bean as the "bean" extra.
            intent.putExtra("bean", activity.viewModel.listData[clickedIndex])
            safeStartActivity(activity, intent)
        }
    }

    companion object {
        /**
         * 记录调用后启动 Activity，intent 为空时不做处理
         */
        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent?) {
            // The log line is written before the null check, so it appears even when no activity
            // starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
