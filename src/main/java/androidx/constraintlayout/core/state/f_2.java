package androidx.constraintlayout.core.state;

import analytics.Analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import checks.NullChecks;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.e.b0_2;
import com.applovin.exoplayer2.e.i.w_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.analytics.FirebaseAnalytics;

import components.FailureCause;

import extractor.ContainerExtractor;
import extractor.ExtractorProvider;

import formats.PacketExtractor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import player.BundleModel;
import player.MediaEntry;
import player.PercentScore;
import player.PlaybackConfig;
import player.PlayerEvents;
import player.Score;
import player.StarScore;
import player.UsageAccessHost;

import session.TaskResultSink;

import util.Checks;
import util.EventDispatcher;
import util.TimedEventListener;

import versions.LibraryVersion;

/**
 * Each instance serves only the behaviour picked by c. Unmatched values fall to each switch's
 * default branch.
 */
public final class f_2 implements Interpolator, MaxAdRevenueListener, com.applovin.exoplayer2.g_2.a_2, l_2, EventDispatcher.Event, BundleModel.Parser, TimedEventListener, ExtractorProvider, LibraryVersion.ValueSource, Authenticator {
    // Selects which of the behaviours below this instance provides.
    public final int c;

    public f_2(int variant) {
        this.c = variant;
    }

    @Override
    public final ContainerExtractor[] getExtractorArray(Uri uri, Map map) {
        return d();
    }

    @Override
    public final String extractValue(Context context) {
        return FirebaseCommonRegistrar.a(context);
    }

    public final ContainerExtractor[] d() {
        return new ContainerExtractor[]{new PacketExtractor()};
    }

    @Override
    public final BundleModel parseBundle(Bundle bundle) {
        int variant = this.c;
        // Variant 6 parses clipping, 7 a percent score, and every other value a star score.
        switch (variant) {
            case 6: {
                MediaEntry.Clipping.Builder builder = new MediaEntry.Clipping.Builder();
                String startKey = MediaEntry.Clipping.KEY_START;
                MediaEntry.Clipping defaults = MediaEntry.Clipping.DEFAULT;
                // Missing keys take DEFAULT's values, so those defaults must also pass the checks
                // below.
                long startMs = bundle.getLong(startKey, defaults.startMs);
                // A negative start is rejected.
                Checks.checkArgument(startMs >= 0);
                builder.startMs = startMs;
                long endMs = bundle.getLong(MediaEntry.Clipping.KEY_END, defaults.endMs);
                // The end must be non-negative, with Long.MIN_VALUE as the one negative value
                // allowed.
                Checks.checkArgument(endMs == Long.MIN_VALUE || endMs >= 0);
                builder.endMs = endMs;
                builder.relativeToLive = bundle.getBoolean(MediaEntry.Clipping.KEY_RELATIVE_TO_LIVE, defaults.relativeToLive);
                builder.relativeToDefault = bundle.getBoolean(MediaEntry.Clipping.KEY_RELATIVE_TO_DEFAULT, defaults.relativeToDefault);
                builder.startsAtKeyFrame = bundle.getBoolean(MediaEntry.Clipping.KEY_STARTS_AT_KEY_FRAME, defaults.startsAtKeyFrame);
                return new MediaEntry.ClippingState(builder);
            }
            case 7: {
                String percentKey = PercentScore.KEY_PERCENT;
                // The stored type tag must be 1. A missing tag reads as -1 and fails the check.
                Checks.checkArgument(bundle.getInt(Score.KEY_TYPE, -1) == 1);
                float percent = bundle.getFloat(PercentScore.KEY_PERCENT, -1.0f);
                // A percent of -1.0 means absent and builds the no-argument score. An explicitly
                // stored -1.0 is treated the same way.
                return percent == -1.0f ? new PercentScore() : new PercentScore(percent);
            }
            default: {
                String maxStarsKey = StarScore.KEY_MAX_STARS;
                // The type tag must be 2 here. The maximum falls back to 5 stars when the key is
                // missing.
                Checks.checkArgument(bundle.getInt(Score.KEY_TYPE, -1) == 2);
                int maxStars = bundle.getInt(StarScore.KEY_MAX_STARS, 5);
                float stars = bundle.getFloat(StarScore.KEY_STARS, -1.0f);
                // As with percent, -1.0 stands for "no rating given".
                return stars == -1.0f ? new StarScore(maxStars) : new StarScore(maxStars, stars);
            }
        }
    }

    @Override
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        return b0_2.a(this, uri, map);
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        NullChecks.checkParameter("-- applovin revenue open " + maxAd.getAdUnitId() + ", " + maxAd.getRevenue(), "str");
        FirebaseAnalytics analytics = Analytics.instance();
        // Reports each paid impression as a Firebase "ad_impression" event. The currency is always
        // recorded as "USD".
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "appLovin");
        String adUnitId = maxAd.getAdUnitId();
        // Each string field goes through NullChecks before it is stored. Revenue is stored as a
        // double under "value".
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
        return w_2.b();
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Variant 2 has its own factory. All other values use the default.
        switch (this.c) {
            case 2:
                return ab_2.b(bundle);
            default:
                return an.a_2.b(bundle);
        }
    }

    @Override
    public final float getInterpolation(float value) {
        return Transition.g(value);
    }

    @Override
    public final void invoke(Object obj) {
        PlayerEvents.PlayerEventSink sink = (PlayerEvents.PlayerEventSink) obj;
        int mode = PlaybackConfig.DEFAULT_MODE;
        // Always reports the same error: a UsageAccessHost built with 2, FailureCause(1) and code
        // 1003.
        FailureCause cause = new FailureCause(1);
        sink.onError(new UsageAccessHost(2, cause, 1003));
    }

    @Override
    public final void accept(Object obj) {
        ((TaskResultSink.ErrorListener) obj).onErrorReported();
    }

    @Override
    public final Request authenticate(Route route, Response response) throws IOException {
        // Under OkHttp's Authenticator contract, the returned request is sent as the retry, and
        // null gives up on the challenge.
        return okhttp3.a_2.a(route, response);
    }
}
