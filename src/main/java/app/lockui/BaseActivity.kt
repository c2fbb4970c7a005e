/*
 * Every screen that extends this class gets its context through LocaleHelper.applyLocale before
 * attaching it, so its resources load in that locale.
 */
package app.lockui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.common.LocaleHelper

/**
 * Base of the app's screens: each one is created in the language stored in the settings.
 */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase))
    }
}
