/*
 * Shows why storage access is needed, sized like StoragePermissionDialog, with one button wired to
 * onClick.
 */
package app.permission

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.DialogPermissionStorageWhyBinding
import app.lockui.BaseActivity
import applock.lock.MyApp
import applock.lock.vault.safe.R

class StorageWhyDialog(context: BaseActivity){
    val context: Context = context
    var binding: DialogPermissionStorageWhyBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_permission_storage_why,null,false)
    val dialog = Dialog(context)

    fun show(onClick: () -> Unit){
        dialog.setContentView(binding.root)
        // ItemClickListener receives code 2, the caller's callback and this wrapper.
        binding.goSet.setOnClickListener(ItemClickListener(2,onClick,this))
        dialog.show()

        val margin = (40 * MyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        val screenWidth = MyApp.instance.resources.displayMetrics.widthPixels
        // At 1080 px screen width and density 3 the margin is 120 px, so the dialog is 960 px
        // wide.
        dialog.window?.setLayout(screenWidth - margin, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

}
