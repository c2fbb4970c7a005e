package androidx.constraintlayout.core.state;

import analytics.Analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import checks.NullChecks;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.aq;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.components.ComponentRegistrar;
import com.inmobi.commons.utils.json.Constructor;

import components.RegistrarProcessor;

import containers.BoxExtractor;

import extractor.ContainerExtractor;
import extractor.ExtractorProvider;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

import player.BundleModel;
import player.MediaEntry;
import player.PlaybackRate;

import stats.PlaybackListener;

import util.EventDispatcher;

import versions.LibraryVersion;

/**
 * Each instance serves only the behaviour picked by c. Unmatched values fall to each switch's
 * default branch.
 */
public final class h_2 implements Interpolator, MaxAdRevenueListener, com.applovin.exoplayer2.g_2.a_2, l_2, com.applovin.exoplayer2.g.e.g_2.a_2, BundleModel.Parser, ExtractorProvider, LibraryVersion.ValueSource, RegistrarProcessor, Constructor, Dns, EventDispatcher.Event {
    // Selects which of the behaviours below this instance provides.
    public final int c;

    public h_2(int variant) {
        this.c = variant;
    }

    @Override
    public ContainerExtractor[] getExtractorArray(Uri uri, Map map) {
        return d();
    }

    @Override
    public String extractValue(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // With no recorded installer the result is an empty string; otherwise the package name is
        // passed through FirebaseCommonRegistrar.b.
        return installerPackageName != null ? FirebaseCommonRegistrar.b(installerPackageName) : "";
    }

    public ContainerExtractor[] d() {
        return new ContainerExtractor[]{new BoxExtractor()};
    }

    @Override
    public BundleModel parseBundle(Bundle bundle) {
        // Variant 10 parses request info. All other values parse a playback rate.
        switch (this.c) {
            case 10: {
                MediaEntry.RequestInfo.Builder builder = new MediaEntry.RequestInfo.Builder();
                // Missing keys leave the uri, query and extras null.
                builder.uri = (Uri) bundle.getParcelable(MediaEntry.RequestInfo.KEY_URI);
                builder.query = bundle.getString(MediaEntry.RequestInfo.KEY_QUERY);
                builder.extras = bundle.getBundle(MediaEntry.RequestInfo.KEY_EXTRAS);
                return new MediaEntry.RequestInfo(builder);
            }
            default: {
                // Speed and pitch each default to 1.0 when absent.
                float speed = bundle.getFloat(PlaybackRate.KEY_SPEED, 1.0f);
                float pitch = bundle.getFloat(PlaybackRate.KEY_PITCH, 1.0f);
                return new PlaybackRate(speed, pitch);
            }
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // This is the same impression event as the other revenue listeners; only the log label
        // differs.
        NullChecks.checkParameter("-- applovin revenue native " + maxAd.getAdUnitId() + ", " + maxAd.getRevenue(), "str");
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

    public h_2(PlaybackListener.Snapshot snapshot, int variant) {
        this.c = variant;
    }

    @Override
    public void invoke(Object obj) {
        // Variant 0 signals activation. Every other value signals deactivation.
        switch (this.c) {
            case 0:
                ((PlaybackListener) obj).onActivated();
                return;
            default:
                ((PlaybackListener) obj).onDeactivated();
                return;
        }
    }

    @Override
    public List getComponents(ComponentRegistrar componentRegistrar) {
        // The registrar's component list is returned unchanged.
        return componentRegistrar.getComponents();
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        switch (this.c) {
            case 5:
                return b0_2.a(this, uri, map);
            case 6:
                return b0_2.a(this, uri, map);
            default:
                return b0_2.a(this, uri, map);
        }
    }

    @Override
    public Object construct() {
        // A new list is built on every call, so no two callers share one.
        return new ArrayList();
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Variants 5 and 6 each have their own extractor set. All other values use b0_2's set.
        switch (this.c) {
            case 5:
                return com.applovin.exoplayer2.e.a.a_2.e();
            case 6:
                return com.applovin.exoplayer2.e.g.g_2.g();
            default:
                return b0_2.b();
        }
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return com.applovin.exoplayer2.g.e.g_2.c(majorVersion, id0, id1, id2, id3);
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Variants 3 and 4 each have their own factory. All other values use the default.
        switch (this.c) {
            case 3:
                return ab_2.e_2.b(bundle);
            case 4:
                return aq.b(bundle);
            default:
                return com.applovin.exoplayer2.i.a_2.b(bundle);
        }
    }

    @Override
    public float getInterpolation(float value) {
        return Transition.e(value);
    }

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        // Under OkHttp's Dns contract, a name that cannot be resolved raises UnknownHostException
        // rather than returning an empty list.
        return okhttp3.b_2.a(hostname);
    }
}
