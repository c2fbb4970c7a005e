/*
 * Runs the lock setup, both first-run and password change, letting the user set a pattern or a
 * PIN, optionally after a fingerprint step, inside one container. onCreate reads the "type" and
 * "from" extras, sets the GuideViewModel flags for which methods are offered, builds one
 * GuidePatternView and one PinGuideView, then shows the fingerprint view or the first lock view.
 * showPatternView and showPinView swap the views and install callbacks that switch between them,
 * refresh the enabled flags of s1 to s3, ss1 and ss2, and end the activity once a code is
 * confirmed.
 */
package applock.lock.`fun`.guide

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.LayoutGuideBinding
import app.callback.FingerprintCallback
import app.callback.GuideFingerprintView
import app.callback.GuideViewModel
import app.lockui.BaseActivity
import applock.lock.`fun`.home.MainActivity
import applock.lock.vault.safe.R

class GuideActivity : BaseActivity() {

    private lateinit var binding: LayoutGuideBinding
    private lateinit var viewModel: GuideViewModel

    private lateinit var guidePatternView: GuidePatternView
    private lateinit var guidePinView: PinGuideView

    private var type = "default"
    private var fromPage: String? = ""


    // 启用所有按钮
    companion object {
        /**
         * Called from the view callbacks on the first drawn pattern or entered PIN; it turns ss1
         * and ss2 back on, which updateButtonStates always leaves disabled.
         */
        fun enableButtons(activity: GuideActivity) {
            activity.binding.s1.isEnabled = true
            activity.binding.s2.isEnabled = true
            activity.binding.s3.isEnabled = true
            activity.binding.ss1.isEnabled = true
            activity.binding.ss2.isEnabled = true
        }
    }

    /**
     * The view is removed and re-added on every switch, and its callback is replaced each time.
     * Also the step after the fingerprint step (FingerprintCallback).
     */
    fun showPatternView() {
        updateButtonStates()
        binding.container.removeAllViews()
        binding.container.addView(guidePatternView)
        guidePatternView.setCallback(object : GuidePatternView.PatternCallback {
            override fun onStateChanged() {
                updateButtonStates()
            }

            override fun onPatternVerified() {
                // From "security", finish() starts the home screen itself.
                if (type == "default" && fromPage != "security") {
                    startActivity(Intent(this@GuideActivity, MainActivity::class.java))
                }
                finish()
            }

            override fun onFirstPatternDrawn() {
                enableButtons(this@GuideActivity)
            }

            // Going to the PIN view discards any half-entered PIN, so the next entry counts as a
            // first one again. updateButtonStates runs last so that ss1 and ss2 end up disabled.
            override fun onSwitchToPin() {
                showPinView()
                guidePinView.storedPin = null
                guidePinView.pinInputView.clear()
                guidePinView.titleView.text = guidePinView.context.getString(R.string.enter_your_pin)
                guidePinView.resetView.visibility = View.INVISIBLE
                updateButtonStates()
            }
        })
    }

    private fun showPinView() {
        updateButtonStates()
        binding.container.removeAllViews()
        binding.container.addView(guidePinView)
        guidePinView.setCallback(object : PinGuideView.GuideCallback {
            override fun onFirstPinEntered() {
                enableButtons(this@GuideActivity)
            }

            override fun onPinConfirmed() {
                // From "security", finish() starts the home screen itself.
                if (type == "default" && fromPage != "security") {
                    startActivity(Intent(this@GuideActivity, MainActivity::class.java))
                }
                finish()
            }

            // Clearing storedPattern and attaching a fresh PatternListener makes the next drawing
            // count as a first pattern rather than a confirmation.
            override fun onChangeClicked() {
                showPatternView()
                guidePatternView.storedPattern = null
                guidePatternView.patternView.setOnPatternChangedListener(PatternListener(guidePatternView))
                updateButtonStates()
            }

            override fun onResetClicked() {
                updateButtonStates()
            }
        })
    }


    /**
     * Derives all five flags from isDefaultMode alone. For example, type "set_pwd_pin" leaves
     * isDefaultMode false, so s1 and s2 end enabled and s3, ss1 and ss2 disabled; the default
     * guide enables s1 to s3.
     */
    private fun updateButtonStates() {
        if (viewModel.isDefaultMode) {
            binding.s1.isEnabled = true
            binding.s2.isEnabled = true
            binding.s3.isEnabled = true

            // 在默认模式下，Change/Reset按钮默认禁用
            // 只有在用户绘制后才会启用
            binding.ss1.isEnabled = false
            binding.ss2.isEnabled = false

        } else {
            binding.s1.isEnabled = true
            binding.s2.isEnabled = true
            binding.s3.isEnabled = false
            binding.ss1.isEnabled = false
            binding.ss2.isEnabled = false
        }
    }

    /**
     * Wraps every finish() call, including those in the callbacks, so a guide opened from
     * "security" returns to MainActivity however it ends.
     */
    override fun finish() {
        if (fromPage == "security") {
            var homeIntent = Intent(this, MainActivity::class.java)
            startActivity(homeIntent)
        }
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从 extras 获取 type
        type = intent.getStringExtra("type") ?: "default"
        fromPage = intent.getStringExtra("from")

        // The theme is set before DataBindingUtil.setContentView so that the inflated layout uses
        // it. Only type "default" not opened from "security" gets Theme_Guide; every other
        // combination gets the change-password theme.
        if (type == "default" && fromPage != "security") {
            setTheme(R.style.Theme_Guide)
        } else setTheme(R.style.Theme_Guide_ChangePwd)

        binding = DataBindingUtil.setContentView(this, R.layout.layout_guide)
        viewModel = ViewModelProvider(this)[GuideViewModel::class.java]
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // 将模式设置给 ViewModel
        if (type == "set_pwd_pattern") {
            viewModel.isDefaultMode = false
            viewModel.patternVisible.value = true
            viewModel.pinVisible.value = false
        } else if (type == "set_pwd_pin") {
            viewModel.isDefaultMode = false
            viewModel.patternVisible.value = false
            viewModel.pinVisible.value = true
        }else if (type == "default") {
            viewModel.isDefaultMode = true
            viewModel.patternVisible.value = true
            viewModel.pinVisible.value = true
        } else {
            viewModel.isDefaultMode = true
            viewModel.patternVisible.value = true
            viewModel.pinVisible.value = true
        }

        if (type == "default" && fromPage != "security") {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
        }

        // 1. 初始化 View
        guidePatternView = GuidePatternView(this)
        guidePatternView.applyTheme()
        guidePatternView.canChangePin = viewModel.pinVisible.value
        if (viewModel.pinVisible.value == false) {
            guidePatternView.changeView.visibility = View.GONE
        }
        guidePinView = PinGuideView(this)
        guidePinView.applyTheme()
        guidePinView.canChangePattern = viewModel.patternVisible.value
        if (guidePinView.canChangePattern == false) {
            guidePinView.changeView.visibility = View.GONE
        }

        // 2. 检查生物识别支持
        val fingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
        val isBiometricSupported = (fingerprintManager != null &&
                checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED &&
                fingerprintManager.isHardwareDetected &&
                fingerprintManager.hasEnrolledFingerprints())


        // 3. 根据环境设置 UI
        if (isBiometricSupported && viewModel.isDefaultMode) {
            binding.s1.isEnabled = true
            binding.s2.isEnabled = false
            binding.s3.isEnabled = false

            binding.ss1.isEnabled = false
            binding.ss2.isEnabled = false

            binding.s1.isEnabled = true

            val fingerprintView = GuideFingerprintView(this)
            binding.container.removeAllViews()
            binding.container.addView(fingerprintView)

            fingerprintView.setCallback(FingerprintCallback(this))
        } else {
            binding.ss1.visibility = View.GONE
            binding.ss2.visibility = View.GONE

            if (viewModel.patternVisible.value == true) showPatternView() else showPinView()
        }

        // The back control always returns to the pattern view.
        binding.back.setOnClickListener {
            showPatternView()
        }
    }
}
