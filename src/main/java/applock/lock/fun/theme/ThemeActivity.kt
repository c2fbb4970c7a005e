/*
 * Shows the theme picker list and hands a chosen row to the select handler. Leaving the screen
 * goes through an overridden finish() that can show a shared interstitial first and close only
 * when the ad callback re-enters it. The adDismissed flag lets that second call close without
 * showing another ad.
 */
package applock.lock.`fun`.theme

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ads.AdShowCallback
import app.ads.InterstitialAdSlot
import adunit.ThemeInterstitialAd
import analytics.Analytics
import applock.lock.vault.safe.R
import app.binding.ActivityThemeBinding
import app.theme.ThemeAdapter
import app.theme.ThemeSelectHandler
import ui.ActionClickListener

class ThemeActivity : AppCompatActivity() {
    lateinit var binding: ActivityThemeBinding
    lateinit var adapter: ThemeAdapter
    /**
     * When false, finish() closes straight away with no ad.
     */
    var shouldShowAd = false
    /**
     * Set by the ad callbacks so the re-entered finish() goes straight to super.finish().
     */
    var adDismissed = false
    val themes = listOf(
        "theme_white",
        "theme_red",
        "theme_purple",
        "theme_blue",
        "theme_green",
        "theme_waterblue",
        "theme_black",
    )

    override fun finish() {
        if (adDismissed) {
            super.finish()
            return
        }
        if (shouldShowAd) {
            // The interstitial slot is created once and shared by later instances of this screen.
            if (ThemeInterstitialAd.instance == null) {
                ThemeInterstitialAd.instance = ThemeInterstitialAd()
            }
            val manager: InterstitialAdSlot = ThemeInterstitialAd.instance!!
            manager.showFirstInterstitial(
                this, object : AdShowCallback {
                    override fun onAdShowFailed() {
                        adDismissed = true
                        finish()
                    }

                    override fun onHidden() {
                        adDismissed = true
                        finish()
                    }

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
            .setContentView<ActivityThemeBinding>(
                this,
                R.layout.activity_theme,
            )
        this.binding = binding
        adapter = ThemeAdapter()

        binding.recyclerView.apply {
            // With no item animator, the rows redrawn in onResume change without animation.
            itemAnimator = null
            adapter = this@ThemeActivity.adapter
        }

        adapter.themeSelectListener = ThemeSelectHandler(this)
        binding.backButton.setOnClickListener(ActionClickListener(this, 4))
        Analytics.getInstance().logEvent(null, "home_theme")
    }

    override fun onResume() {
        super.onResume()
        // Rows are redrawn on every resume so they reflect the current theme choice.
        adapter.notifyItemRangeChanged(0, 999)
    }
}
