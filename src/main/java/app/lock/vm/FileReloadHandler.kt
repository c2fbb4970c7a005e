/*
 * Callback that, when given true, launches the vault view model's reloadFolders in its
 * viewModelScope; false does nothing.
 */
package app.lock.vm

import androidx.lifecycle.viewModelScope
import applock.lock.`fun`.vault.VaultActivity
import kotlinx.coroutines.launch

internal class FileReloadHandler(private val context: VaultActivity) :
    Function1<Boolean, Unit> {

    override fun invoke(reload: Boolean) {
        if (reload) {
            val viewModel = context.viewModel
            viewModel.viewModelScope.launch {
                viewModel.reloadFolders()
            }
        }
    }
}
