/*
 * Reads and writes the app-lock settings kept in one private SharedPreferences file, which nearly
 * every call reaches through MyApp.getInstance(). Typed get and put helpers at the bottom wrap
 * single keys, and the feature accessors above build on them. Writes go through apply, so later
 * reads in the same process see the new value while the disk write finishes in the background.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import applock.lock.MyApp
import java.util.Locale

object AppLockPrefs {

    fun getPrefs(app: MyApp): SharedPreferences =
        app.getSharedPreferences("app_lock_setting", Context.MODE_PRIVATE)

    // ── PIN / pattern ──

    fun hasPin(): Boolean = !getStringPref("pin", "").isNullOrEmpty()

    /**
     * A missing key and an empty stored string both read as not set, here and in hasPin.
     */
    fun hasPattern(): Boolean = !getStringPref("pattern", "").isNullOrEmpty()

    // ── Unlock type ──

    fun getUnlockType(): Int = getPrefs(MyApp.getInstance()).getInt("unlock_type", 0)

    fun setUnlockType(type: Int) {
        getPrefs(MyApp.getInstance()).edit().putInt("unlock_type", type).apply()
    }

    // ── Fingerprint ──

    fun isFingerprintEnabled(): Boolean = getBooleanPref("finger_print", false)

    // ── Theme ──

    fun getThemeType(): Int = getPrefs(MyApp.getInstance()).getInt("theme_type", 0)

    // ── Locale / language ──

    fun getLanguageCode(): String {
        // The value is a comma-separated pair and only the text before the first comma is
        // returned, so "en,US" gives "en", while "en" alone splits into one part and falls back to
        // "sys".
        val stored = getStringPref("local_", "sys,")
        if (!stored.isNullOrEmpty()) {
            val parts = stored.split(",")
            if (parts.size > 1) return parts[0]
        }
        return "sys"
    }

    fun getLocale(): Locale {
        var locale = Locale.getDefault()
        val stored = getStringPref("local_", "sys,")
        if (!stored.isNullOrEmpty()) {
            val parts = stored.split(",")
            if (parts.size > 1) {
                // Only the part before the comma becomes the language, e.g. "fr,FR" gives
                // Locale("fr"); a stored value with no comma keeps the device default locale.
                locale = Locale(parts[0])
            }
        }
        return locale
    }

    // ── Re-lock type ──

    fun getRelockType(): String? {
        var type = getStringPref("relock_type", "")
        // A missing or empty value is replaced by "exit", which is saved and copied into
        // MyApp.exitAction, so the first read also seeds the setting.
        if (type.isNullOrEmpty()) {
            putStringPref("relock_type", "exit")
            MyApp.exitAction = "exit"
            type = "exit"
        }
        return type
    }

    fun hasNoLockConfigured(): Boolean = !hasPin() && !hasPattern()

    // ── Spy toggle ──

    fun setSpyToggle(enabled: Boolean) {
        putBooleanPref("spy_toggle", enabled)
    }

    // ── Generic pref helpers ──

    fun getStringPref(key: String, default: String): String? {
        return getPrefs(MyApp.getInstance()).getString(key, default)
    }

    fun putStringPref(key: String, value: String) {
        getPrefs(MyApp.getInstance()).edit().putString(key, value).apply()
    }

    fun getBooleanPref(key: String, default: Boolean): Boolean {
        return getPrefs(MyApp.getInstance()).getBoolean(key, default)
    }

    fun putBooleanPref(key: String, value: Boolean) {
        getPrefs(MyApp.getInstance()).edit().putBoolean(key, value).apply()
    }

    fun getIntPref(key: String, default: Int): Int {
        return getPrefs(MyApp.getInstance()).getInt(key, default)
    }

    fun incPref(key: String, step: Int) {
        // A missing key counts as 0, so a stored 3 with step 2 saves 5, and a first call with step
        // 1 saves 1.
        getPrefs(MyApp.getInstance()).edit().putInt(key, getIntPref(key, 0) + step).apply()
    }
}
