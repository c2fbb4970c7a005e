/*
 * Turns each paid AppLovin MAX interstitial impression into an "ad_impression" event. The ad unit
 * id, format label, network name and revenue go into a Bundle, which Analytics writes to the
 * Android log. The variant given at construction is kept in a public field.
 */
package androidx.constraintlayout.core.state;

import analytics.Analytics;

import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * AppLovin MAX paid-impression listener of interstitials (MaxAdProvider.presentInterstitial).
 */
public final class InterstitialRevenueListener implements MaxAdRevenueListener {
    // The variant the caller passes.
    public final int variant;

    public InterstitialRevenueListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        // This is the same impression event as the other revenue listeners; only the log label
        // differs.
        Intrinsics.checkNotNullParameter("-- applovin revenue inter " + maxAd.getAdUnitId() + ", " + maxAd.getRevenue(), "str");
        // Keys are ad_platform, ad_unit_name, ad_format, ad_source, value and currency. value
        // holds the revenue as a double, e.g. 0.0012, and currency is fixed to "USD".
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "appLovin");
        String adUnitId = maxAd.getAdUnitId();
        // A null id makes this check throw NullPointerException, so no event is logged for that
        // impression; the two later checks behave the same way.
        Intrinsics.checkNotNullExpressionValue(adUnitId, "impressionData.adUnitId");
        bundle.putString("ad_unit_name", adUnitId);
        String label = maxAd.getFormat().getLabel();
        Intrinsics.checkNotNullExpressionValue(label, "impressionData.format.label");
        bundle.putString("ad_format", label);
        String networkName = maxAd.getNetworkName();
        Intrinsics.checkNotNullExpressionValue(networkName, "impressionData.networkName");
        bundle.putString("ad_source", networkName);
        bundle.putDouble("value", maxAd.getRevenue());
        bundle.putString("currency", "USD");
        Analytics.getInstance().logEvent(bundle, "ad_impression");
    }
}
