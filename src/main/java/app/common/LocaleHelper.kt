/*
 * Applies the saved app locale to a Context and stores a newly chosen one. The language "sys"
 * stands for the device default locale. On API 24 and up, applyLocale builds and returns a new
 * context for the locale. Below that, saveLocale updates the resources directly. saveLocale then
 * persists the choice for later reads.
 */
package app.common

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.util.DisplayMetrics
import applock.lock.MyApp
import java.util.Locale

object LocaleHelper {
    @JvmStatic
    fun applyLocale(context: Context) : Context {

        var ctx = context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            var locale = AppLockPrefs.getLocale()
            // A "sys" language is replaced by Locale.getDefault() rather than used as a real
            // language.
            if(locale.language == "sys"){
                locale = Locale.getDefault()
            }
            val configuration: Configuration = ctx.resources.configuration
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            // Callers must use the returned context; below API 24 the original context is returned
            // unchanged.
            ctx = context.createConfigurationContext(configuration)
        }
        return ctx
    }

    @JvmStatic
    fun saveLocale(lang: Locale, context: Context) {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        val configuration: Configuration = context.resources.getConfiguration()
        // Below API 24 the locale is set on the current resources here; newer versions rely on
        // applyLocale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            configuration.setLocale(if (lang.language == "sys") Locale.getDefault() else lang)
        }
        context.resources.updateConfiguration(configuration, metrics)

        // Saved as language and country joined by a comma, e.g. Locale("en","US") gives "en,US";
        // an empty country gives "en,".
        var local = lang.language + "," + lang.country
        (MyApp.instance.getSharedPreferences(
            "app_lock_setting",
            Context.MODE_PRIVATE
        ).edit()).putString("local_", local).apply()
    }
}
