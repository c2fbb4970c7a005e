/*
 * Shows the intruder-photo list, loaded from the app's "spy" folder each time the screen resumes,
 * with a camera toggle, a settings button and a native ad. On create it wires the layout to the
 * view model, whose adapter opens a tapped photo. The overridden finish() may first show a shared
 * interstitial and only really closes once the ad's callback re-enters finish() with the finishing
 * flag set.
 */
package applock.lock.`fun`.spy

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ads.AdShowCallback
import app.ads.InterstitialAdSlot
import app.ads.NativeAdSlot
import adunit.SpyInterstitialAd
import adunit.SpyNativeAd
import analytics.Analytics
import applock.lock.vault.safe.R
import app.lockui.BaseActivity
import app.binding.ActivitySpyBinding
import listener.IndexedClickListener
import app.spy.BannerAdHandler
import app.spy.OpenPhotoHandler
import app.spy.SpyCameraToggleListener
import app.spy.SpyViewModel
import state.AdState
import ui.ActionClickListener
import java.io.File

class SpyActivity : BaseActivity() {
    lateinit var binding: ActivitySpyBinding
    lateinit var viewModel: SpyViewModel
    /**
     * Set only by the ad callbacks so that their second call to finish() skips the counter and
     * closes at once.
     */
    var finishing = false

    override fun finish() {
        if (finishing) {
            super.finish()
            return
        }
        // An interstitial is offered on the first exit and every fourth one after it.
        if (++AdState.spyExitCount % 4 == 1) {
            // One shared ad slot is created lazily and reused by later instances of this screen.
            if (SpyInterstitialAd.instance == null) {
                SpyInterstitialAd.instance = SpyInterstitialAd()
            }
            val manager: InterstitialAdSlot = SpyInterstitialAd.instance!!
            manager.showFirstInterstitial(
                this, object : AdShowCallback {
                    override fun onAdShowFailed() {
                        finishing = true
                        // Calling finish() again, rather than super.finish(), goes through the
                        // finishing guard without touching the exit counter.
                        finish()
                    }

                    override fun onHidden() {
                        finishing = true
                        finish()
                    }

                    // Nothing happens on show; the screen stays open until the ad is hidden or
                    // fails.
                    override fun onAdShown() {}
                },
            )
        } else {
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil
            .setContentView<ActivitySpyBinding>(this, R.layout.activity_spy)
        this.binding = binding
        viewModel = ViewModelProvider(this).get(SpyViewModel::class.java)

        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        binding.back.setOnClickListener(ActionClickListener(this, 3))
        binding.setting.setOnClickListener(IndexedClickListener(this, 1))
        binding.toggle.setOnCheckedChangeListener(SpyCameraToggleListener(this))
        binding.itemList.apply {
            adapter = viewModel.adapter
        }
        viewModel.adapter.onItemClick = OpenPhotoHandler(this)
        // The native ad slot is created lazily in the same way as the interstitial.
        if (SpyNativeAd.instance == null) {
            SpyNativeAd.instance = SpyNativeAd()
        }
        val nativeAd: NativeAdSlot = SpyNativeAd.instance!!
        NativeAdSlot.fetchNativeView(nativeAd, this, BannerAdHandler(this))
        Analytics.getInstance().logEvent(null, "home_intruders")
    }

    override fun onResume() {
        super.onResume()
        val app = viewModel.app
        // listFiles() returns null when the folder is missing, and then the current list is left
        // uncleared.
        val files = File(app.filesDir, "spy").listFiles()
        files?.let {
            viewModel.spyFiles.clear()
            viewModel.spyFiles.addAll(it)
            viewModel.adapter.notifyDataSetChanged()
        }
        // The flag is true when there is nothing to show: a missing folder or an empty one, for
        // example 0 files gives true and 3 files gives false.
        viewModel.spyFlag.value = (files == null || files.isEmpty())
    }

    /**
     * Registering in a property initializer runs during construction, before the activity is
     * started, which the result API requires.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        androidx.constraintlayout.core.state.CameraPermissionResultCallback(this, 2),
    )
}
