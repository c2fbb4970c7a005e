package app.lock.vm

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import applock.lock.`fun`.vault.VaultDetailActivity
import applock.lock.model.VaultInfoBean
import kotlinx.coroutines.launch

/**
 * 回调包装类，由 kind 区分具体回调
 */
class CallbackWrapper(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult> {
    /**
     * 处理 Activity 结果回调
     * @param result 结果对象
     */
    override fun onActivityResult(result: ActivityResult) {
        // kind picks which target type this instance expects; a mismatched pair throws
        // ClassCastException at the cast.
        when (kind) {
            0 -> {
                val activity = target as VaultDetailActivity
                try {
                    val intent = result.data
                    // Without a result intent or a "list" extra the cast below throws, and the
                    // catch turns that into no import.
                    val serializableExtra = if (intent != null) intent.getSerializableExtra("list") else null
                    val hideMediaBeans = serializableExtra as ArrayList<VaultInfoBean>
                    val vm = activity.viewModel
                    // vaultDir must be set before this result arrives; a null makes !! throw and
                    // the import is skipped.
                    val destDir = vm.vaultDir!!.absolutePath

                    // The import belongs to viewModelScope, so it outlives the activity but ends
                    // with the view model.
                    vm.viewModelScope.launch { HideMediaCoroutine(vm, hideMediaBeans, destDir).run() }
                } catch (e: Exception) {
                }
            }
        }
    }
}
