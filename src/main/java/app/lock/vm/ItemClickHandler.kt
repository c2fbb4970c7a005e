/*
 * Routes a tap on a vault row. While the view model's processing flag is true, the tap toggles
 * that row's selection and shows the selection bar only if some row is selected. Otherwise the
 * row's bean goes to PhotoActivity as the "bean" extra through safeStartActivity.
 */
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
        // A null processing value counts as not editing, so the click opens the item.
        if (activity.viewModel.processing.value == true) {
            activity.viewModel.vaultItems[clickedIndex].selected =
                !activity.viewModel.vaultItems[clickedIndex].selected
            activity.viewModel.adapter.notifyItemChanged(clickedIndex)
            // The check runs over all rows, so deselecting the last selected row hides the bar.
            val hasSelected = activity.viewModel.vaultItems.any { it.selected }
            activity.binding.vaultBarBinding.barLayout.visibility = if (hasSelected) View.VISIBLE else View.GONE
        } else {
            val intent = Intent(activity, PhotoActivity::class.java)
            intent.putExtra("bean", activity.viewModel.vaultItems[clickedIndex])
            safeStartActivity(activity, intent)
        }
    }

    companion object {
        /**
         * 记录调用后启动 Activity，intent 为空时不做处理
         */
        @JvmStatic
        fun safeStartActivity(context: Context, intent: Intent?) {
            // The log line is written before the null check, so a null intent is logged too.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
