package app.lock.setting

import applock.lock.`fun`.setting.SettingActivity

class PerformBindingClickAction(private val activity: SettingActivity) : Function0<kotlin.Unit> {
 override fun invoke() {
     // Simulates a tap on the fingerprint row, running its click listener.
     activity.binding.fingerprintLayout.performClick()
 }
}
