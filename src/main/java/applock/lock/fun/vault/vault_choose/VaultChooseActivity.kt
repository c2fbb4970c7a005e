/*
 * Lets the user browse gallery folders in a two-column grid, open one into a three-column grid of
 * its media, and mark folders or media as selected. All state lives in VaultChooseViewModel:
 * folderMode decides whether a click position indexes folders or mediaItems, while the
 * selectionMode and selectAllChecked LiveData are observed by handler objects. Back presses go
 * through handleBack, which first returns from media to folders, then leaves selection mode, and
 * only then finishes.
 */
package applock.lock.`fun`.vault.vault_choose

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import applock.lock.vault.safe.R
import app.binding.ActivityVaultChooseBinding
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.launch
import app.callback.ActionClickListener2
import app.callback.NavigationClickListener
import app.callback.SecondaryActionClickListener
import app.lockui.BaseActivity
import app.lock.settings.FolderClickHandler
import app.lock.settings.SelectAllHandler
import app.lock.settings.SelectionToggleHandler
import app.lock.settings.UpdateMediaListCoroutine
import app.lock.settings.VaultChooseViewModel

class VaultChooseActivity : BaseActivity() {

    lateinit var binding: ActivityVaultChooseBinding
    lateinit var viewModel: VaultChooseViewModel

    companion object {
        const val DEFAULT_MODE = 0

        // Toggles the clicked item's selection; the action view stays visible while anything is selected
        @JvmStatic
        fun onItemClick(activity: VaultChooseActivity, position: Int) {
            // A click does nothing unless selectionMode is true, and folderMode must match the
            // adapter on screen or the position indexes the wrong list.
            val viewModel = activity.viewModel
            if (viewModel.selectionMode.value == true) {
                if (viewModel.folderMode) {
                    viewModel.folders[position].selected = !viewModel.folders[position].selected
                    viewModel.folderAdapter.notifyItemChanged(position)
                } else {
                    viewModel.mediaItems[position].selected = !viewModel.mediaItems[position].selected
                    viewModel.mediaAdapter.notifyItemChanged(position)
                }
                // The whole list is scanned after the toggle, so unselecting the last selected
                // item gives false and hides the ok button.
                val anySelected = if (viewModel.folderMode) {
                    viewModel.folders.any { it.selected }
                } else {
                    viewModel.mediaItems.any { it.selected }
                }
                if (anySelected) {
                    activity.binding.ok.visibility = View.VISIBLE
                } else {
                    activity.hideBottomBar()
                }
            }
        }
    }

    /**
     * The system back button takes the same three-step path as the back button in the layout.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vault_choose)
        viewModel = ViewModelProvider(this).get(VaultChooseViewModel::class.java)
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets LiveData bound in the layout, such as title, update the
        // views.
        binding.lifecycleOwner = this
        setupFolderList()
        binding.backButton.setOnClickListener(NavigationClickListener(this, 4))
        binding.selectButton.setOnClickListener(ActionClickListener2(this, 8))
        binding.ok.setOnClickListener(SecondaryActionClickListener(this, 8))
        // With no item animator, notifyItemChanged redraws the toggled cell at once instead of
        // cross-fading it.
        binding.fileList.itemAnimator = null

        // FunctionObserver wraps each handler so that LiveData changes are passed to it while the
        // activity is active.
        viewModel.selectionMode.observe(this, FunctionObserver(SelectionToggleHandler(this)))
        viewModel.selectAllChecked.observe(this, FunctionObserver(SelectAllHandler(this)))
    }

    /**
     * Resets both adapters out of selection mode and shows folders in two columns; it runs from
     * onCreate and when backing out of a folder.
     */
    fun setupFolderList() {
        viewModel.folderAdapter.selectionMode = false
        viewModel.mediaAdapter.selectionMode = false
        binding.fileList.layoutManager = GridLayoutManager(this, 2)
        binding.fileList.adapter = viewModel.folderAdapter
        viewModel.folderMode = true
        viewModel.title.value = getString(R.string.gallery)
        // In selection mode a folder click only toggles that folder; otherwise it opens the
        // folder's media.
        viewModel.folderAdapter.onItemClick = { position: Int ->
            if (viewModel.selectionMode.value == true) onItemClick(this, position)
            else {

                viewModel.folderAdapter.selectionMode = false
                viewModel.mediaAdapter.selectionMode = false
                binding.fileList.layoutManager = GridLayoutManager(this, 3)
                binding.fileList.adapter = viewModel.mediaAdapter
                // folderMode is cleared before selectionMode is set, so later onItemClick calls
                // index mediaItems.
                viewModel.folderMode = false
                viewModel.selectionMode.value = true
                viewModel.mediaAdapter.onItemClick = FolderClickHandler(this)

                // The title comes from the clicked folder before its media are loaded.
                viewModel.title.value = viewModel.folders[position].dirName

                // The load runs in viewModelScope, so it survives activity recreation and is
                // cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch { UpdateMediaListCoroutine(viewModel, position).execute() }
            }
        }
    }

    fun handleBack() {
        // Select-all is cleared on every back press, whichever branch follows.
        viewModel.selectAllChecked.value = false
        if (!viewModel.folderMode) {
            viewModel.selectionMode.value = false
            setupFolderList()
        } else if (viewModel.selectionMode.value == true) {
            viewModel.selectionMode.value = false
        } else finish()
    }

    fun hideBottomBar() {
        // GONE also frees the button's space in the layout, unlike INVISIBLE.
        binding.ok.visibility = View.GONE
    }

    // Adapts a function to a LiveData observer
    class FunctionObserver<T>(private val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {
        /**
         * Two wrappers are equal when they hold the same callback, which lets LiveData recognise
         * one already added.
         */
        override fun equals(other: Any?) =
            other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()

        /**
         * Hashes the callback so that hashCode agrees with equals.
         */
        override fun hashCode() = callback.hashCode()

        override fun getFunctionDelegate() = callback

        override fun onChanged(value: T) = callback(value)
    }

}
