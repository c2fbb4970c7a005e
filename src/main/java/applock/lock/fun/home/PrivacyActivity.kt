/*
 * A static screen that inflates activity_privacy, in the locale chosen in BaseActivity, and has
 * one control.
 */
package applock.lock.`fun`.home

import android.os.Bundle
import android.view.View
import app.lockui.BaseActivity
import applock.lock.vault.safe.R

/**
 * Shows the privacy policy; opened from the settings' privacy row. Back closes it.
 */
class PrivacyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        // finish closes only this activity, which returns to whatever screen opened it.
        findViewById<View>(R.id.back).setOnClickListener { finish() }
    }
}
