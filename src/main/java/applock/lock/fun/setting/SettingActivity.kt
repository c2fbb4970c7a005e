/*
 * Settings screen that binds its layout to a SettingsViewModel, fills the view model with
 * localized label strings, then attaches a click listener to each setting row and an observer to
 * each toggle's LiveData. Three activity-result launchers are held as fields, so they are
 * registered while the activity is being constructed. finish() is intercepted so that some exits
 * show an interstitial first. The ad callbacks set adDismissed and call finish() again, and that
 * second call closes the screen.
 */
package applock.lock.`fun`.setting

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ads.AdShowCallback
import app.adslot.AdSlotHolder
import analytics.Analytics
import app.binding.ActivitySettingBinding
import app.callback.ActionClickListener
import app.callback.LockSelfForgotClick
import app.common.AppLockPrefs
import app.lock.setting.FingerprintToggleListener
import app.lock.setting.InvisibleLinesToggleListener
import app.lock.setting.AppLockToggleListener
import app.lock.setting.VibrateToggleListener
import app.lock.setting.LockNewToggleListener
import app.lock.setting.UninstallProtectToggleListener
import app.lock.setting.PasswordActionListener
import app.lock.setting.PrivacyClickListener
import app.lock.setting.RatingClickListener
import app.lock.setting.RelockMenuHandler
import app.lock.setting.SecurityClickListener
import app.lock.setting.SettingActionListener
import app.lock.setting.SettingOptionClickListener
import app.lock.setting.SettingResultHandler
import app.lock.setting.SettingsViewModel
import app.lock.setting.ShareClickListener
import app.lockui.BaseActivity
import app.permission.DeviceAdminPermissionDialog
import app.permission.FingerprintPermissionDialog
import app.support.util.AdPriorityMapper
import app.ui.ActionDispatcher
import applock.lock.`fun`.guide.GuideActivity
import applock.lock.vault.safe.R

class SettingActivity : BaseActivity() {
    lateinit var viewModel: SettingsViewModel
    lateinit var binding: ActivitySettingBinding
    /**
     * Set to true only by the ad callbacks in finish(). The re-entrant finish() call then closes
     * the screen at once, instead of incrementing the shared counter again and possibly requesting
     * another ad.
     */
    @JvmField
    var adDismissed = false
    /**
     * Built on first access only. The list order is the order the languages are listed in. "in"
     * is the legacy Java locale code for Indonesian.
     */
    val languages: Lazy<List<Pair<String, String>>> = lazy {
        listOf(
            "en" to "English",
            "de" to "Deutsch",
            "es" to "español",
            "fil" to "Filipino",
            "fr" to "Français",
            "in" to "Indonesia",
            "it" to "Italia",
            "sw" to "kiswahili",
            "ms" to "Melayu",
            "nl" to "Nederlands",
            "no" to "Norge",
            "pt" to "Português",
            "ru" to "Русский",
            "tr" to "Türk",
            "th" to "ประเทศไทย",
            "vi" to "Tiếng Việt",
            "hi" to "हिंदी",
            "ar" to "عرب",
            "fa" to "فارسی",
            "ja" to "日本語",
            "ko" to "한국인",
            "zh" to "中文"
        )
    }

    /**
     * These launchers are field initializers, so registration happens during construction.
     * AndroidX requires registering before the activity reaches STARTED.
     */
    val adminResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(this, 1))
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RelockMenuHandler(this))
    val unlockTypeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingResultHandler(this, 0))
    @JvmField
    var fingerprintDialog: FingerprintPermissionDialog? = null
    @JvmField
    var deviceAdminDialog: DeviceAdminPermissionDialog? = null
    /**
     * Read from preferences once, when the activity is constructed, so later preference changes
     * are not seen here unless the field is reassigned.
     */
    @JvmField
    var unlockType: Int = AppLockPrefs.getUnlockType()

    /**
     * With a launcher, the guide's result comes back to that launcher's callback. With a null
     * launcher, startActivity is used and no result is delivered.
     */
    fun openGuide(type: String?, launcher: ActivityResultLauncher<Intent>?) {
        val intent = Intent(this, GuideActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("from", "security")
        // launch() returns Unit, so the elvis branch runs only when launcher is null, never after
        // a successful launch.
        launcher?.launch(intent) ?: startActivity(intent)
    }

    /**
     * The counter lives on AdPriorityMapper, not on this activity, so every exit through here
     * advances it. If it holds 4 before the call, it becomes 5, and 5 % 4 == 1 shows an ad. At 5
     * it becomes 6 and the screen simply closes.
     */
    override fun finish() {
        if (adDismissed) {
            super.finish()
            return
        }

        // Show an interstitial on every fourth exit, starting with the first
        AdPriorityMapper.adCounter++
        if (AdPriorityMapper.adCounter % 4 == 1) {
            // The shared ad slot is created on first use and then reused on later exits.
            if (AdSlotHolder.slot == null) AdSlotHolder.slot = AdSlotHolder()
            AdSlotHolder.slot!!.showFirstInterstitial(this, object : AdShowCallback {
                // Nothing happens while the ad is on screen, so the activity stays open until the
                // ad is hidden or fails.
                override fun onAdShown() {}
                override fun onAdShowFailed() {
                    adDismissed = true
                    finish()
                }

                override fun onHidden() {
                    adDismissed = true
                    finish()
                }
            })
        } else {
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.getInstance().logEvent(null, "home_setting")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting)

        viewModel = ViewModelProvider(this)[SettingsViewModel::class.java]

        // Init label texts
        val pattern = getString(R.string.pattern)
        val pin = getString(R.string.pin)
        val afterExit = getString(R.string.after_exit)
        val afterScreenOff = getString(R.string.after_screen_off)
        val customTime = getString(R.string.custom_time)

        // An unlock type of 1 shows the pattern label; any other value falls through to the PIN
        // label.
        if (AppLockPrefs.getUnlockType() == 1)
            viewModel.lockTypeLabel.setValue(pattern)
        else
            viewModel.lockTypeLabel.setValue(pin)

        viewModel.afterExitText = afterExit
        viewModel.afterScreenOffText = afterScreenOff
        viewModel.customTimeText = customTime
        // This runs after the three relock texts above have been assigned to the view model.
        viewModel.updateAutoLockLabel()

        // The view model's label values are already set when it is handed to the binding, so the
        // first layout pass shows them.
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views.
        binding.setLifecycleOwner(this)

        // Several listener classes are built more than once with different integer arguments. Each
        // row gets its own instance.
        binding.passwordType.setOnClickListener(SettingActionListener(this, 0))

        binding.changePwd.setOnClickListener(LockSelfForgotClick(this, 4))
        binding.security.setOnClickListener(ActionClickListener(this, 4))

        // Some toggle observers take the activity while others are passed as objects without
        // arguments. All of them are tied to this activity's lifecycle.
        viewModel.fingerprintToggle
            .observe(this, FingerprintToggleListener(this))

        binding.fingerprintLayout.setOnClickListener(SettingActionListener(this, 1))

        viewModel.patternInvisibleToggle
            .observe(this, InvisibleLinesToggleListener)

        binding.invisibleLine.setOnClickListener(PasswordActionListener(this, 1))

        binding.relock.setOnClickListener(SecurityClickListener(this, 1))
        binding.appLock.setOnClickListener(SettingOptionClickListener(this, 1))

        viewModel.applockToggle
            .observe(this, AppLockToggleListener)

        binding.hideApp.setOnClickListener(PrivacyClickListener(this, 1))

        viewModel.vibrateToggle
            .observe(this, VibrateToggleListener)

        binding.vibrate.setOnClickListener(ShareClickListener(this, 1))
        binding.back.setOnClickListener(RatingClickListener(this, 1))

        viewModel.lockNewToggle
            .observe(this, LockNewToggleListener)

        binding.lockNew.setOnClickListener(PasswordActionListener(this, 0))

        viewModel.uninstallProtectToggle
            .observe(this, UninstallProtectToggleListener(this))

        // uninstallProtect and relock both use SecurityClickListener, with arguments 0 and 1.
        binding.uninstallProtect.setOnClickListener(SecurityClickListener(this, 0))
        binding.language.setOnClickListener(SettingOptionClickListener(this, 0))
        binding.privacy.setOnClickListener(PrivacyClickListener(this, 0))
        binding.share.setOnClickListener(ShareClickListener(this, 0))
        binding.rate.setOnClickListener(RatingClickListener(this, 0))
    }

    companion object {
        const val CODE: Int = 0
    }
}
