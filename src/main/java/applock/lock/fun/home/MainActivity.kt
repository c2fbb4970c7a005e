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
import androidx.lifecycle.ViewModelProvider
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
import applock.lock.model.UpdateBean
import applock.lock.vault.safe.R
import app.binding.ListScreenBinding
import app.common.AppLockPrefs
import app.common.LazyServiceHolder
import kotlinx.coroutines.launch
import app.lockui.BaseActivity
import app.lockui.DownloadStatusListener
import lockui.UpdatePromptListener
import app.permission.BatteryPermissionDialog
import app.permission.PermissionChecklistDialog
import app.ui.BannerViewHandler
import app.ui.GuideCheckHandler
import app.ui.ListItemClickHandler
import app.ui.MainViewModel
import app.ui.SearchTextWatcher

class MainActivity : BaseActivity() {
    private lateinit var binding: ListScreenBinding
    private lateinit var viewModel: MainViewModel
    private var permissionDialog: PermissionChecklistDialog? = null
    private var batteryDialog: BatteryPermissionDialog? = null

    /**
     * The dialog is dismissed only if the exemption was actually granted, so declining in settings
     * leaves it open.
     */
    private val batteryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            batteryDialog?.dialog?.dismiss()
        }
    }

    private val appsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onPermissionsChecked() }

    private val floatLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onPermissionsChecked() }

    /**
     * Both settings screens return here. Locking proceeds only when overlay and usage-stats access
     * are both granted; otherwise the checklist is shown or refreshed.
     */
    private fun onPermissionsChecked() {
        // This is set on every return, whether or not the permissions were granted.
        MyApp.skipNextLock = true
        if (Settings.canDrawOverlays(this) && hasUsageStatsPermission()) {
            val pkg = viewModel.pendingPkg
            if (pkg != null) {
                // The pending app is locked only if it is still in the list, but the global toggle
                // is switched on even when it is not found.
                val idx = viewModel.listData.indexOfFirst { it.pkgName == pkg }
                if (idx >= 0) viewModel.lockApp(idx)
                AppLockPrefs.putBooleanPref("applock_toggle", true)
                MyApp.applockToggleEnabled = true
            }
            permissionDialog?.dialog?.dismiss()
            requestBatteryOptimizationExemption()
            MyApp.getInstance().startKeepAliveService()
        } else {
            showPermissionDialog()
        }
    }

    private fun hasUsageStatsPermission(): Boolean {
        val appOps = getSystemService(APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), packageName
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * The dialog appears only while the app is not yet exempt from battery optimization.
     */
    private fun requestBatteryOptimizationExemption() {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            val dialog = BatteryPermissionDialog(this)
            batteryDialog = dialog
            val onChoice: (Boolean) -> Unit = { enabled ->
                if (enabled) {
                    val launcher = batteryLauncher
                    val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                    // This is re-checked at click time because the exemption may have been granted
                    // while the dialog was open.
                    if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            .apply { data = Uri.parse("package:$packageName") }
                        // If nothing can handle the request intent, the click does nothing and the
                        // dialog stays up.
                        if (intent.resolveActivity(packageManager) != null) launcher.launch(intent)
                    }
                }
            }
            dialog.dialog.setContentView(dialog.binding.root)
            dialog.binding.confirmButton.setOnClickListener { onChoice(true) }
            dialog.dialog.show()
            // Screen width minus a 40dp margin
            val width = MyApp.getInstance().resources.displayMetrics.widthPixels -
                (MyApp.getInstance().resources.displayMetrics.density * 40 + 0.5f).toInt()
            dialog.dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun showPermissionDialog() {
        // A checklist that is already showing is refreshed in place instead of opening a second
        // one.
        if (permissionDialog?.dialog?.isShowing == true) {
            permissionDialog?.refresh()
            return
        }
        val checklist = PermissionChecklistDialog(this)
        permissionDialog = checklist
        checklist.dialog.setContentView(R.layout.dialog_permission)
        val perRecent = checklist.dialog.findViewById<View>(R.id.per_recent)
        val perFloat = checklist.dialog.findViewById<View>(R.id.per_float)
        val goSet = checklist.dialog.findViewById<TextView>(R.id.go_set)
        checklist.refresh()
        perRecent.setOnClickListener { checklist.requestUsageAccess(appsLauncher) }
        perFloat.setOnClickListener { checklist.requestOverlay(floatLauncher) }
        goSet.setOnClickListener { checklist.requestAll(appsLauncher, floatLauncher) }
        permissionDialog?.let { shown ->
            shown.dialog.show()
            // Screen width minus a 40dp margin
            val width = MyApp.getInstance().resources.displayMetrics.widthPixels -
                (MyApp.getInstance().resources.displayMetrics.density * 40 + 0.5f).toInt()
            shown.dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            shown.dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val updater = AppUpdater.instanceHolder.value
        if (requestCode == updater.updateRequestCode) {
            Log.i("alock", "-- update result : $resultCode")
            // Cancelling a forced update closes the activity. A failing toast is swallowed so that
            // finish() still runs.
            if (resultCode == RESULT_CANCELED && updater.forceUpdate) {
                val tips = MyApp.getInstance().getString(R.string.force_update_tips)
                try {
                    Toast.makeText(MyApp.getInstance(), tips, Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {
                }
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Back while searching leaves search mode and clears the query instead of closing the
        // screen.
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
        binding.lifecycleOwner = this

        binding.itemList.adapter = viewModel.adapter

        binding.clearButton.setOnClickListener {
            binding.inputField.setText("")
            viewModel.clearSearch()
        }
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.inputField.addTextChangedListener(SearchTextWatcher(this))
        binding.titleText.setOnClickListener { finish() }

        viewModel.adapter.itemClickListener = ListItemClickHandler(this)

        binding.iconButton.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }

        binding.actionLayout.setOnClickListener { viewModel.persistState() }
        binding.bottomLayout.setOnClickListener {
            showPermissionDialog()
        }
        binding.footerLayout.setOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }

        // Any true value reopens the checklist unless both permissions are already granted.
        viewModel.pendingEvents.observe(this) { shouldShow ->
            if (shouldShow == true) {
                if (!Settings.canDrawOverlays(this) || !hasUsageStatsPermission()) {
                    showPermissionDialog()
                }
            }
        }

        k4.a_2.d = k4.a_2(n4.a_2(applicationContext))

        // Request battery optimization exemption if permissions are already granted
        if (Settings.canDrawOverlays(this) && hasUsageStatsPermission()) requestBatteryOptimizationExemption()

        // Each manager is created once and kept for the process, but load() runs on every
        // onCreate.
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
        LockNativeSlot.instance!!.fetchNativeView(this, BannerViewHandler(this))

        val configHolder = LazyServiceHolder.instance.value
        val onConfigFetched: (Boolean) -> Unit = { fetched ->
            if (fetched) {
                val configJson = LazyServiceHolder.instance.value.service.getString("app_update_config")
                // An empty config string falls back to a default UpdateBean instead of being
                // parsed.
                val bean: UpdateBean = if (configJson.isEmpty()) UpdateBean() else z9.j_2().b(
                    UpdateBean::class.java, configJson
                )
                val updater = AppUpdater.instanceHolder.value
                Log.i("alock", "-- update remote update config: $bean")
                val context = MyApp.getInstance()
                // The field is filled once under a lock on its class, so concurrent callers all
                // get the same value.
                val component = synchronized(r8.d_2::class.java) {
                    if (r8.d_2.c == null) {
                        val applicationContext = context.applicationContext
                        r8.d_2.c = r8.q_2(k4.a_2(applicationContext ?: context))
                    }
                    r8.d_2.c
                }
                val manager = component.a.zza_3() as r8.b_2?
                updater.updateManager = manager
                manager?.d(DownloadStatusListener(updater, this))
                val task = updater.updateManager?.c()
                // The update prompt is wired up only when a task is returned, and it runs on that
                // task's success.
                if (task != null) {
                    val promptListener = UpdatePromptListener(this, bean, updater)
                    task.addOnSuccessListener { promptListener.invoke(it) }
                }
            }
        }
        // If the config fetch fails, no update check happens.
        configHolder.service.fetchConfig().addOnCompleteListener { onConfigFetched(it.isSuccessful) }
    }

    override fun onResume() {
        super.onResume()
        val query = viewModel.searchText
        // Resuming in search mode with a query reruns the search. Otherwise the list is reloaded
        // with the current counter.
        if (viewModel.isLoading.value == true && query != null) {
            viewModel.search(query)
        } else {
            val counter = viewModel.counter
            viewModel.viewModelScope.launch { viewModel.initData(counter) }
        }
        // Any locked item pushes a pending event, which leads the observer in onCreate to check
        // permissions again.
        viewModel.listData.forEach { if (it.locked) viewModel.pendingEvents.value = true }

        // guide lock permission
        if (!hasUsageStatsPermission() && !Settings.canDrawOverlays(this)
            && !AppLockPrefs.getBooleanPref("has_show_guide_lock", false)
        ) {
            viewModel.isSearching.observe(this, GuideCheckHandler(this))
        }
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
