/*
 * Shows the storage-permission prompt as a near-full-width dialog with a transparent background
 * and routes its outcomes to one Int callback. Taps on the two texts go through click listeners,
 * and closing goes through a dismiss listener. The binding is inflated when the object is built
 * and attached in show.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.DialogPermissionStorageBinding
import app.callback.DispatchClickListener
import app.callback.ScreenClickListener
import applock.lock.MyApp
import applock.lock.vault.safe.R

class StoragePermissionDialog(val context: Context){
    var binding: DialogPermissionStorageBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_permission_storage,null,false)
    val dialog = Dialog(context)

    /**
     * onClick gets 1 from the first text (request access) and 2 from the second (why). The
     * DismissListener gives it 3 when the dialog is closed.
     */
    fun show(onClick: (Int) -> Unit){
        dialog.setContentView(binding.root)
        binding.why.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // The codes 5 and 7 are passed to the listener classes, and those classes decide which
        // value onClick finally receives.
        binding.goSet.setOnClickListener(DispatchClickListener(onClick,5))
        binding.why.setOnClickListener(ScreenClickListener(onClick,7))
        dialog.setOnDismissListener(DismissListener(onClick))
        // 显示并设置宽度为屏幕宽度减去边距
        dialog.show()
        // 40dp converted to pixels and rounded by adding 0.5; at density 2.75 this is 110.5,
        // giving 110 px.
        val margin = (40 * MyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        val screenWidth = MyApp.instance.resources.displayMetrics.widthPixels
        dialog.window?.setLayout(screenWidth - margin, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
