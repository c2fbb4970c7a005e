/*
 * Shows the contents of one vault folder, whose path arrives as the "dir" intent extra; the
 * activity finishes at once when that extra is missing or empty. onCreate binds the layout to a
 * VaultDetailViewModel, sets the folder, and wires the selection bar and refresh listeners. It
 * shows the storage permission dialog on every API level whenever the storage root is not
 * writable. Data loads on each resume and after a successful permission result, and back first
 * clears the processing state.
 */
package applock.lock.`fun`.vault

import android.os.Bundle
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import applock.lock.MyApp
import applock.lock.vault.safe.R
import app.lockui.BaseActivity
import app.ui.MultiResultCallback
import app.ui.ResultDispatcher
import app.ui.FolderRefreshListener
import app.binding.ActivityVaultsDetailBinding
import app.callback.ActionClickListener
import app.callback.ActionClickListener2
import app.callback.DispatchClickListener
import app.callback.NavigationClickListener
import app.callback.ScreenClickListener
import app.callback.SecondaryActionClickListener
import lockpage.LockClickHandler
import app.permission.StoragePermissionDialog
import app.lock.vm.CallbackWrapper
import app.lock.vm.EditModeHandler
import app.lock.vm.ItemClickHandler
import app.lock.vm.RefreshStopHandler
import app.lock.vm.VaultDetailResultHandler
import app.lock.vm.VaultDetailViewModel
import java.io.File

class VaultDetailActivity : BaseActivity() {

    companion object {
        const val initialCount = 0
    }

    var storagePermissionDialog: StoragePermissionDialog? = null

    /**
     * Each launcher is a field initializer so it is registered before the activity starts, as
     * registerForActivityResult requires.
     */
    val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackWrapper(this, 0),
        )

    val settingsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultDispatcher(this, 2)
        )

    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            MultiResultCallback(this, 3),
        )

    fun onPermissionResult() {
        // The flag is set on both branches, before writability is checked.
        MyApp.skipNextLock = true
        if (Environment.getExternalStorageDirectory().canWrite()) {
            storagePermissionDialog?.dialog?.dismiss()
            viewModel.loadData()
        } else {
            finish()
        }
    }

    lateinit var viewModel: VaultDetailViewModel
    lateinit var binding: ActivityVaultsDetailBinding

    override fun onBackPressed() {
        // A true processing value absorbs one back press by resetting it; false or null falls
        // through to normal back handling.
        if (viewModel.processing.value == true) {
            viewModel.processing.value = false
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dirPath = intent.getStringExtra("dir")
        // Returning here skips all view setup, so binding and viewModel stay uninitialized for
        // this instance.
        if (dirPath.isNullOrEmpty()) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vaults_detail)
        viewModel = ViewModelProvider(this)[VaultDetailViewModel::class.java]
        binding.setItem(viewModel)
        binding.lifecycleOwner = this
        // vaultDir must be set before the title is read below; the title is the last path segment,
        // so "/a/b/Default" shows "Default".
        viewModel.vaultDir = File(dirPath)
        binding.recyclerView.adapter = viewModel.adapter
        binding.titleText.text = viewModel.vaultDir?.name
        // processing is the flag that onBackPressed clears; its changes go to EditModeHandler
        // while this activity is alive.
        viewModel.processing.observe(this, VaultDetailObserver(EditModeHandler(this)))

        if (!Environment.getExternalStorageDirectory().canWrite()) {
            storagePermissionDialog = StoragePermissionDialog(this)
            storagePermissionDialog!!.show(VaultDetailResultHandler(this))
        }

        binding.backButton.setOnClickListener(LockClickHandler(this, 2))
        binding.optionsButton.setOnClickListener(DispatchClickListener(this, 2))
        viewModel.adapter.onItemClick = ItemClickHandler(this)
        binding.actionButton.setOnClickListener(ScreenClickListener(this, 6))
        binding.swipeRefresh.setOnRefreshListener(FolderRefreshListener(this))
        viewModel.loading.observe(this, VaultDetailObserver(RefreshStopHandler(this)))

        // Selection bar button clicks
        binding.vaultBarBinding.deleteButton.setOnClickListener(ActionClickListener(this, 7))
        binding.vaultBarBinding.unhideButton.setOnClickListener(NavigationClickListener(this, 3))
        binding.vaultBarBinding.moveButton.setOnClickListener(ActionClickListener2(this, 7))
        binding.vaultBarBinding.shareButton.setOnClickListener(SecondaryActionClickListener(this, 7))
    }

    override fun onResume() {
        super.onResume()
        // The refresh spinner is shown before loading starts, so it appears on every resume, not
        // only on a swipe.
        binding.swipeRefresh.isRefreshing = true
        viewModel.loadData()
    }
}
