/*
 * Records each paid AppLovin MAX app-open impression as a Bundle of platform, unit id, format
 * label, network, revenue and currency, then passes it to Analytics. The constructor only stores
 * the variant.
 */
package androidx.constraintlayout.core.state;

import analytics.Analytics;

import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * AppLovin MAX paid-impression listener of app-open ads (MaxAdProvider.presentOpenAd).
 */
public final class OpenAdRevenueListener implements MaxAdRevenueListener {
    // The variant the caller passes.
    public final int variant;

    public OpenAdRevenueListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter("-- applovin revenue open " + maxAd.getAdUnitId() + ", " + maxAd.getRevenue(), "str");
        // Reports each paid impression as a Firebase "ad_impression" event. The currency is always
        // recorded as "USD".
        Bundle bundle = new Bundle();
        // "appLovin" is a fixed label; the ad's own network name goes under ad_source further
        // down.
        bundle.putString("ad_platform", "appLovin");
        String adUnitId = maxAd.getAdUnitId();
        // Each string field goes through a null check before it is stored. Revenue is stored as a
        // double under "value".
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
        // Analytics.logEvent appends the bundle's text after the event name, so one impression
        // yields a single info log line.
        Analytics.getInstance().logEvent(bundle, "ad_impression");
    }
}
