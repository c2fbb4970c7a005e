/*
 * A listener passed to AppLovin SDK initialization. The kind given at construction appears only in
 * the text built when onSdkInitialized fires, and the configuration is not read.
 */
package app.ads

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

/**
 * Same shape as InitAdsLogger, for the AppLovin MAX init result; kind tells the callers apart.
 */
class AppLovinInitListener(private val kind: Int) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        // log text is built but not written out
        "--- init applovin $kind"
    }
}
