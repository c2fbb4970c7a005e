/* Stand-in of the AppLovin MAX ad SDK (com.applovin:applovin-sdk), an ad service that is not served: only the
 * classes and members the app calls. No network: loads succeed at once, shows put up a plain placeholder. */
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);
}
