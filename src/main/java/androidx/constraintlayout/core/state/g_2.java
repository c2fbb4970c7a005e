package androidx.constraintlayout.core.state;

import analytics.Analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import audio.AudioSettings;

import checks.NullChecks;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import extractor.ContainerExtractor;
import extractor.ExtractorProvider;

import helpers.SettingDialogHelper;

import java.util.Map;

import player.BundleModel;
import player.MediaEntry;

import session.TaskResultSink;

import util.TimedEventListener;

import versions.LibraryVersion;

/**
 * Each instance serves only the behaviour picked by c. Unmatched values fall to each switch's
 * default branch.
 */
public final class g_2 implements Interpolator, MaxAdRevenueListener, com.applovin.exoplayer2.g_2.a_2, l_2, BundleModel.Parser, TimedEventListener, ExtractorProvider, LibraryVersion.ValueSource {
    // Selects which of the behaviours below this instance provides.
    public final int c;

    public g_2(int variant) {
        this.c = variant;
    }

    @Override
    public final ContainerExtractor[] getExtractorArray(Uri uri, Map map) {
        return d();
    }

    @Override
    public final String extractValue(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Features are tested in a fixed order, so a device reporting several types gets the first
        // match: tv, watch, auto, then embedded. Embedded is checked only on API 26 and above. No
        // match gives an empty string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : (sdkInt < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
    }

    public final ContainerExtractor[] d() {
        return new ContainerExtractor[]{new SettingDialogHelper()};
    }

    @Override
    public final BundleModel parseBundle(Bundle bundle) {
        // Variant 6 parses live settings. All other values parse audio settings.
        switch (this.c) {
            case 6:
                // Absent offsets fall back to Long.MIN_VALUE + 1, and absent speeds fall back to
                // the most negative finite float.
                return new MediaEntry.LiveSettings(bundle.getLong(MediaEntry.LiveSettings.KEY_TARGET_OFFSET, -9223372036854775807L), bundle.getLong(MediaEntry.LiveSettings.KEY_MIN_OFFSET, -9223372036854775807L), bundle.getLong(MediaEntry.LiveSettings.KEY_MAX_OFFSET, -9223372036854775807L), bundle.getFloat(MediaEntry.LiveSettings.KEY_MIN_SPEED, -3.4028235E38f), bundle.getFloat(MediaEntry.LiveSettings.KEY_MAX_SPEED, -3.4028235E38f));
            default: {
                String contentTypeKey = AudioSettings.KEY_CONTENT_TYPE;
                // Absent keys default to 0 for content type, flags and spatialization, and to 1
                // for usage and capture policy.
                int contentType = bundle.containsKey(contentTypeKey) ? bundle.getInt(contentTypeKey) : 0;
                String flagsKey = AudioSettings.KEY_FLAGS;
                int flags = bundle.containsKey(flagsKey) ? bundle.getInt(flagsKey) : 0;
                String usageKey = AudioSettings.KEY_USAGE;
                int usage = bundle.containsKey(usageKey) ? bundle.getInt(usageKey) : 1;
                String capturePolicyKey = AudioSettings.KEY_CAPTURE_POLICY;
                int capturePolicy = bundle.containsKey(capturePolicyKey) ? bundle.getInt(capturePolicyKey) : 1;
                String spatializationKey = AudioSettings.KEY_SPATIALIZATION;
                return new AudioSettings(contentType, flags, usage, capturePolicy, bundle.containsKey(spatializationKey) ? bundle.getInt(spatializationKey) : 0);
            }
        }
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        switch (this.c) {
            case 4:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        // This is the same impression event as the other revenue listeners; only the log label
        // differs.
        NullChecks.checkParameter("-- applovin revenue inter " + maxAd.getAdUnitId() + ", " + maxAd.getRevenue(), "str");
        FirebaseAnalytics analytics = Analytics.instance();
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "appLovin");
        String adUnitId = maxAd.getAdUnitId();
        NullChecks.checkExpressionValue(adUnitId, "impressionData.adUnitId");
        bundle.putString("ad_unit_name", adUnitId);
        String label = maxAd.getFormat().getLabel();
        NullChecks.checkExpressionValue(label, "impressionData.format.label");
        bundle.putString("ad_format", label);
        String networkName = maxAd.getNetworkName();
        NullChecks.checkExpressionValue(networkName, "impressionData.networkName");
        bundle.putString("ad_source", networkName);
        bundle.putDouble("value", maxAd.getRevenue());
        bundle.putString("currency", "USD");
        analytics.a(bundle, "ad_impression");
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Variant 4 picks one extractor set. All other values pick the other set.
        switch (this.c) {
            case 4:
                return com.applovin.exoplayer2.e.g.e_2.e();
            default:
                return com.applovin.exoplayer2.e.j.a_2.d();
        }
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Variant 2 has its own factory. All other values use the default.
        switch (this.c) {
            case 2:
                return ab_2.c_2.b(bundle);
            default:
                return an.e_2.b(bundle);
        }
    }

    @Override
    public final float getInterpolation(float value) {
        return Transition.h(value);
    }

    @Override
    public final void accept(Object obj) {
        ((TaskResultSink.ErrorListener) obj).onErrorCleared();
    }
}
