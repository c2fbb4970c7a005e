/*
 * Shows the list of installed apps that can be locked, with search, and starts the settings pages
 * for the overlay and usage-access permissions that locking needs. A lock request waits in
 * viewModel.pendingPkg while those screens are open. When either screen returns,
 * onPermissionsChecked locks that app if both permissions are held, asks for an exemption from
 * battery optimization, and starts the keep-alive service. Otherwise it shows the checklist dialog
 * again. onCreate also creates and loads each ad manager once for the process. It then fetches
 * remote config, which may lead to an update prompt whose download listener is removed in
 * onDestroy.
 */
package applock.lock.`fun`.home

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ads.AdManager
import ads.AdManagerHolder
import ads.AppOpenAdManager
import ads.BannerAdManager
import ads.ExitAdManager
import ads.FeedAdManager
import ads.InterstitialAdManager
import ads.LockNativeSlot
import ads.RewardAdManager
import ads.SplashAdManager
import applock.lock.AppUpdater
import applock.lock.MyApp
import applock.lock.`fun`.setting.SettingActivity
import applock.lock.`fun`.spy.SpyActivity
import applock.lock.`fun`.theme.ThemeActivity
import applock.lock.`fun`.vault.VaultActivity
import applock.lock.model.UpdateBean
import applock.lock.vault.safe.R
import app.binding.ActivityMainBinding
import app.common.AppLockPrefs
import app.common.LazyServiceHolder
import kotlinx.coroutines.launch
import app.lockui.BaseActivity
import app.lockui.DownloadStatusListener
import lockui.UpdatePromptListener
import app.permission.BatteryPermissionDialog
import app.permission.DialogActionListener
import app.permission.PermissionChecklistDialog
import app.permission.PermissionClickListener
import app.ui.BannerViewHandler
import app.ui.GuideCheckHandler
import app.ui.ListItemClickHandler
import app.ui.MainViewModel
import app.ui.SearchTextWatcher
import app.ui.ShowKeyboardCoroutine
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.gson.Gson

class MainActivity : BaseActivity() {
    lateinit var binding: ActivityMainBinding
    lateinit var viewModel: MainViewModel
    /**
     * Kept so that a second request refreshes the dialog already on screen instead of stacking a
     * new one.
     */
    private var permissionDialog: PermissionChecklistDialog? = null
    /**
     * Not private, because the result of batteryLauncher has to dismiss it.
     */
    var batteryDialog: BatteryPermissionDialog? = null
    // One observer for the first-run guide, so repeated resumes do not add it again.
    private val guideCheck = Observer<Boolean>(GuideCheckHandler(this))
    // Registered on the process-wide update manager; removed again in onDestroy.
    private var downloadListener: DownloadStatusListener? = null

    private val batteryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // The dialog closes only if the exemption was actually granted; if the user backs out of
        // the system page, it stays open for another try.
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            batteryDialog?.dialog?.dismiss()
        }
    }

    /**
     * Both permission pages lead to the same check, so whichever page returns last decides whether
     * the app gets locked or the dialog comes back.
     */
    private val appsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onPermissionsChecked() }

    private val floatLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onPermissionsChecked() }

    fun onPermissionsChecked() {
        // Set on every return, whether or not the permissions were granted.
        MyApp.skipNextLock = true
        if (Settings.canDrawOverlays(this) && hasUsageStatsPermission()) {
            val pkg = viewModel.pendingPkg
            // pendingPkg is not cleared here. If the package is no longer in listData, no app is
            // locked, but the toggle preference is still switched on.
            if (pkg != null) {
                val idx = viewModel.listData.indexOfFirst { it.pkgName == pkg }
                if (idx >= 0) viewModel.lockApp(idx)
                AppLockPrefs.putBooleanPref("applock_toggle", true)
                MyApp.lockToggleEnabled = true
            }
            permissionDialog?.dialog?.dismiss()
            requestBatteryOptimizationExemption()
            MyApp.instance.startKeepAliveService()
        } else {
            showPermissionDialog()
        }
    }

    fun hasUsageStatsPermission(): Boolean {
        val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), packageName
        )
        // Only MODE_ALLOWED counts, so MODE_DEFAULT or MODE_IGNORED both read as not granted.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    private fun requestBatteryOptimizationExemption() {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        // Does nothing when the exemption is already held, so it can be called after every
        // successful permission check.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            val dialog = BatteryPermissionDialog(this)
            batteryDialog = dialog
            // Only the confirm button calls this, always with true. The exemption is checked again
            // because it may have been granted while the dialog was open.
            val onChoice: (Boolean) -> Unit = { enabled ->
                if (enabled) {
                    val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                    if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            .apply { data = Uri.parse("package:$packageName") }
                        // Without this check, a device that has no activity for this intent would
                        // throw an exception on launch; here the request is simply skipped.
                        if (intent.resolveActivity(packageManager) != null) batteryLauncher.launch(intent)
                    }
                }
            }
            dialog.dialog.setContentView(dialog.binding.root)
            dialog.binding.confirmButton.setOnClickListener { onChoice(true) }
            dialog.dialog.show()
            // Screen width minus a 40dp margin
            val width = MyApp.instance.resources.displayMetrics.widthPixels -
                (MyApp.instance.resources.displayMetrics.density * 40 + 0.5f).toInt()
            dialog.dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Removes the window's default background, so only the layout's own background shows.
            dialog.dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    fun showPermissionDialog() {
        if (permissionDialog?.dialog?.isShowing == true) {
            permissionDialog?.refresh()
            return
        }
        val checklist = PermissionChecklistDialog(this)
        permissionDialog = checklist
        // The content has to be set before the findViewById calls below, or they find nothing.
        checklist.dialog.setContentView(R.layout.dialog_permission)
        val perRecent = checklist.dialog.findViewById<View>(R.id.per_recent)
        val perFloat = checklist.dialog.findViewById<View>(R.id.per_float)
        val goSet = checklist.dialog.findViewById<TextView>(R.id.go_set)
        checklist.refresh()
        perRecent.setOnClickListener(DialogActionListener(1, checklist, appsLauncher))
        perFloat.setOnClickListener { checklist.requestOverlay(floatLauncher) }
        // This handler gets both launchers, so it can open whichever permission page is still
        // needed.
        goSet.setOnClickListener(PermissionClickListener(checklist, appsLauncher, floatLauncher))
        permissionDialog?.let { shown ->
            shown.dialog.show()
            // Screen width minus a 40dp margin
            val width = MyApp.instance.resources.displayMetrics.widthPixels -
                (MyApp.instance.resources.displayMetrics.density * 40 + 0.5f).toInt()
            shown.dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            shown.dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val updater = AppUpdater.instance
        if (requestCode == updater.updateRequestCode) {
            Log.i("alock", "-- update result : $resultCode")
            if (resultCode == RESULT_CANCELED && updater.forceUpdate) {
                val tips = MyApp.instance.getString(R.string.force_update_tips)
                try {
                    Toast.makeText(MyApp.instance, tips, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {
                }
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // isLoading true is the state in which onResume runs the search again, so Back here leaves
        // the search and clears the text instead of closing the screen.
        if (viewModel.isLoading.value == true) {
            viewModel.isLoading.value = false
            binding.inputField.setText("")
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in the layout bindings would not refresh the
        // views.
        binding.lifecycleOwner = this

        binding.itemList.adapter = viewModel.adapter

        binding.clearButton.setOnClickListener {
            binding.inputField.setText("")
            viewModel.clearSearch()
            // Runs in lifecycleScope, so it stops if the activity is destroyed first.
            lifecycleScope.launch { ShowKeyboardCoroutine(this@MainActivity).run() }
        }
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.inputField.addTextChangedListener(SearchTextWatcher(this))
        binding.titleText.setOnClickListener { finish() }

        viewModel.adapter.onItemClick = ListItemClickHandler(this)

        binding.spy.setOnClickListener {
            startActivity(Intent(this, SpyActivity::class.java))
        }

        binding.vault.setOnClickListener { startActivity(Intent(this, VaultActivity::class.java)) }
        binding.theme.setOnClickListener {
            startActivity(Intent(this, ThemeActivity::class.java))
        }
        binding.setting.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }

        viewModel.pendingEvents.observe(this) { shouldShow ->
            if (shouldShow == true) {
                // The dialog is shown only when a true value arrives and at least one of the two
                // permissions is missing.
                if (!Settings.canDrawOverlays(this) || !hasUsageStatsPermission()) {
                    showPermissionDialog()
                }
            }
        }

        // Uses the application context, so the image loader does not hold on to this activity.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))

        // Request battery optimization exemption if permissions are already granted
        if (Settings.canDrawOverlays(this) && hasUsageStatsPermission()) requestBatteryOptimizationExemption()

        // Each ad manager below is created only if its shared instance is still null, so a
        // recreated activity reuses the same instances and only calls load again.
        if (AdManagerHolder.instance == null) {
            AdManagerHolder.instance = AdManagerHolder()
        }
        AdManagerHolder.instance!!.load(this)
        if (InterstitialAdManager.instance == null) {
            InterstitialAdManager.instance = InterstitialAdManager()
        }
        InterstitialAdManager.instance!!.load(this)
        if (RewardAdManager.instance == null) {
            RewardAdManager.instance = RewardAdManager()
        }
        RewardAdManager.instance!!.load(this)
        if (SplashAdManager.instance == null) {
            SplashAdManager.instance = SplashAdManager()
        }
        SplashAdManager.instance!!.load(this)
        if (ExitAdManager.instance == null) {
            ExitAdManager.instance = ExitAdManager()
        }
        ExitAdManager.instance!!.load(this)
        if (AppOpenAdManager.instance == null) {
            AppOpenAdManager.instance = AppOpenAdManager()
        }
        AppOpenAdManager.instance!!.load(this)
        if (LockNativeSlot.instance == null) {
            LockNativeSlot.instance = LockNativeSlot()
        }
        LockNativeSlot.instance!!.load(this)
        if (FeedAdManager.instance == null) {
            FeedAdManager.instance = FeedAdManager()
        }
        FeedAdManager.instance!!.load(this)
        if (AdManager.instance == null) {
            AdManager.instance = AdManager()
        }
        AdManager.instance!!.load(this)
        if (BannerAdManager.instance == null) {
            BannerAdManager.instance = BannerAdManager()
        }
        BannerAdManager.instance!!.load(this)
        if (LockNativeSlot.instance == null) {
            LockNativeSlot.instance = LockNativeSlot()
        }
        // The native view is delivered to BannerViewHandler for this activity.
        LockNativeSlot.instance!!.fetchNativeView(this, BannerViewHandler(this))

        val configHolder = LazyServiceHolder.instance
        val onConfigFetched: (Boolean) -> Unit = { fetched ->
            if (fetched) {
                val configJson = LazyServiceHolder.instance.service.getString("app_update_config")
                // An empty config string gives a default UpdateBean instead of parsing.
                val bean: UpdateBean = if (configJson.isEmpty()) UpdateBean() else Gson().fromJson(
                    configJson, UpdateBean::class.java
                )
                val updater = AppUpdater.instance
                Log.i("alock", "-- update remote update config: $bean")
                val context = MyApp.instance
                // The manager is made once under a lock on its class, so concurrent callers all
                // get the same value. Play's update service is not here, so it is Play's own fake
                // manager: no update until a run or a test sets one on it.
                val manager = synchronized(AppUpdater::class.java) {
                    if (updater.appUpdateManager == null) {
                        val applicationContext = context.applicationContext
                        updater.appUpdateManager = FakeAppUpdateManager(applicationContext ?: context)
                    }
                    updater.appUpdateManager
                }
                // The listener is kept in downloadListener so that onDestroy can unregister it
                // from the manager, which outlives this activity.
                manager?.registerListener(DownloadStatusListener(updater, this).also { downloadListener = it })
                val task = updater.appUpdateManager?.appUpdateInfo
                if (task != null) {
                    val promptListener = UpdatePromptListener(this, bean, updater)
                    // The prompt runs only when the update-info task succeeds; a failure is
                    // ignored.
                    task.addOnSuccessListener { promptListener.invoke(it) }
                }
            }
        }
        configHolder.service.fetchConfig().addOnCompleteListener { onConfigFetched(it.isSuccessful) }
    }

    override fun onResume() {
        super.onResume()
        val query = viewModel.searchText
        // The search runs again only if the screen is in its search state and a query exists;
        // otherwise the list is reloaded in viewModelScope, which outlives a single resume.
        if (viewModel.isLoading.value == true && query != null) {
            viewModel.search(query)
        } else {
            val counter = viewModel.counter
            viewModel.viewModelScope.launch { viewModel.initData(counter) }
        }
        // Reads listData as it is at this moment, and emits true once for each locked app.
        // Repeated emissions only refresh a dialog that is already showing.
        viewModel.listData.forEach { if (it.locked) viewModel.pendingEvents.setValue(true) }

        // guide lock permission
        if (!hasUsageStatsPermission() && !Settings.canDrawOverlays(this)
            && !AppLockPrefs.getBooleanPref("has_show_guide_lock", false)
        ) {
            // The same Observer instance is passed on every resume, and LiveData ignores a second
            // observe call with an observer already added for this owner, so the guide check is
            // not registered twice.
            viewModel.isSearching.observe(this, guideCheck)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the listener from this activity is removed; if the config callback never ran, there
        // is nothing to remove.
        downloadListener?.let { AppUpdater.instance.appUpdateManager?.unregisterListener(it) }
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
