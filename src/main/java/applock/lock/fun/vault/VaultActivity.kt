/*
 * Hosts the vault folder list. onCreate binds the layout to a VaultViewModel, wires the click and
 * refresh listeners, and asks for storage write access when the external storage root is not
 * writable. Folders reload on every resume and after a successful permission result, and back
 * first leaves edit mode. finish() is intercepted to show an interstitial on some closes, with
 * finishAllowed letting the re-entered call through.
 */
package applock.lock.`fun`.vault

import app.ads.AdShowCallback
import app.ads.InterstitialAdSlot
import app.support.util.AdPriorityMapper
import analytics.Analytics
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.inputmethod.RefreshDispatcher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import applock.lock.MyApp
import applock.lock.vault.safe.R
import app.lockui.BaseActivity
import app.ui.MultiResultCallback
import app.ui.ResultDispatcher
import app.binding.ActivityVaultsBinding
import app.callback.ActionClickListener
import app.callback.ActionClickListener2
import app.callback.LockSelfForgotClick
import app.callback.ScreenClickListener
import app.callback.SecondaryActionClickListener
import app.permission.StoragePermissionDialog
import app.lock.vm.FolderItemClickHandler
import app.lock.vm.SelectionModeObserver
import app.lock.vm.StopRefreshHandler
import app.lock.vm.StoragePermissionUtil
import app.lock.vm.VaultActivityResultHandler
import app.lock.vm.VaultStartupHandler
import app.lock.vm.VaultViewModel

class VaultActivity : BaseActivity() {

    companion object {
        const val initialCount = 0
    }

    /**
     * Set to true only by the ad callbacks; once true, every later finish() closes directly
     * without counting or showing an ad.
     */
    var finishAllowed = false
    var storagePermissionDialog: StoragePermissionDialog? = null
    /**
     * registerForActivityResult must run before the activity reaches STARTED, so all three
     * launchers are field initializers rather than created on demand.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        VaultActivityResultHandler(this)
    )

    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultDispatcher(this, 1)
    )

    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        MultiResultCallback(this, 2)
    )

    /**
     * Handles the outcome of the storage-permission request.
     * - Granted  → refresh folder list
     * - Denied   → close the activity
     */
    fun onPermissionResult() {
        // The flag is set on both branches, before writability is known.
        MyApp.skipNextLock = true
        // Granted is judged by whether the storage root is writable, not by the permission result
        // itself.
        if (Environment.getExternalStorageDirectory().canWrite()) {
            storagePermissionDialog?.dialog?.dismiss()
            viewModel.reloadFolders()
        } else {
            finish()
        }
    }

    lateinit var viewModel: VaultViewModel
    lateinit var binding: ActivityVaultsBinding

    override fun finish() {
        if (finishAllowed) {
            super.finish()
            return
        }
        // Every fourth finish (starting with the first) shows an interstitial before closing
        val turn = ++AdPriorityMapper.finishCount % 4
        if (turn == 1) {
            if (InterstitialAdSlot.instance == null) {
                InterstitialAdSlot.instance = InterstitialAdSlot()
            }
            // The activity stays open while the ad runs and closes only from onHidden or
            // onAdShowFailed.
            InterstitialAdSlot.instance!!.showFirstInterstitial(this, object : AdShowCallback {
                override fun onAdShown() {

                }

                override fun onHidden() {
                    // Setting the flag before calling finish() again sends the re-entry down the
                    // direct super.finish() path instead of counting again and showing another ad.
                    finishAllowed = true
                    finish()
                }

                override fun onAdShowFailed() {
                    finishAllowed = true
                    finish()
                }
            })
        } else {
            super.finish()
        }
    }

    override fun onBackPressed() {
        // Back leaves edit mode first if it is active
        if (viewModel.editMode.value == true) {
            viewModel.editMode.value = false
            return
        }
        // Reached when edit mode is false or still null.
        super.onBackPressed()
    }


    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, so the list loads on first open and again whenever the
        // user returns.
        viewModel.reloadFolders()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vaults)
        viewModel = ViewModelProvider(this)[VaultViewModel::class.java]
        binding.setItem(viewModel)
        // Without a lifecycle owner, LiveData used in the layout's bindings would not update the
        // views.
        binding.lifecycleOwner = this
        binding.recyclerView.adapter = viewModel.adapter
        // Tied to this activity's lifecycle, so the observer stops getting edit mode changes once
        // the activity is destroyed.
        viewModel.editMode.observe(this, VaultObserver(SelectionModeObserver(this)))

        // Ask for storage access if it is not granted yet
        if (!Environment.getExternalStorageDirectory().canWrite()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // API 30+: show the permission dialog
                storagePermissionDialog = StoragePermissionDialog(this)
                storagePermissionDialog!!.show(VaultStartupHandler(this))
            } else {
                // API <30: request the permissions directly
                StoragePermissionUtil.requestStoragePermission(
                    this,
                    settingsLauncher,
                    permissionLauncher
                )
            }
        }

        binding.backButton.setOnClickListener(ScreenClickListener(this, 5))
        binding.unhide.setOnClickListener(LockSelfForgotClick(this, 6))
        viewModel.adapter.onItemClick = FolderItemClickHandler(this)
        binding.add.setOnClickListener(ActionClickListener(this, 6))
        binding.swipeRefresh.setOnRefreshListener(RefreshDispatcher(this, 2))
        viewModel.loading.observe(this, VaultObserver(StopRefreshHandler(this)))
        binding.del.setOnClickListener(ActionClickListener2(this, 6))
        binding.mboundView1.setOnClickListener(SecondaryActionClickListener(this, 6))
        Analytics.getInstance().logEvent(null, "home_vault")
    }


}
