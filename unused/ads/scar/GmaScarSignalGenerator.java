/*
 * Produces GMA query-info bidding signals for interstitial or rewarded formats. generateSignal
 * picks a fixed key by format and delegates to generateSignalForAdUnit. That method builds a fresh
 * AdRequest from the provider and calls QueryInfo.generate. The result goes to a CallbackTask
 * tagged with the key, which wraps the caller's SignalCallback and SignalReporter.
 */
package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import adrequest.AdRequestBuilderProvider;
import callbacks.CallbackTask;
import reporting.SignalReporter;
import scarbase.ScarSignalGenerator;
import scarbase.SignalCallbackWrapper;
import signals.SignalCallback;

public final class GmaScarSignalGenerator extends ScarSignalGenerator {
    public AdRequestBuilderProvider adRequestProvider;

    public GmaScarSignalGenerator(AdRequestBuilderProvider adRequestProvider) {
        this.adRequestProvider = adRequestProvider;
    }

    @Override
    public final void generateSignal(Context context, boolean isInterstitial, SignalCallback signalCallback, SignalReporter signalReporter) {
        // For example, isInterstitial true passes "gmaScarBiddingInterstitialSignal" as the ad
        // unit key; false passes the rewarded key.
        generateSignalForAdUnit(context, isInterstitial ? "gmaScarBiddingInterstitialSignal" : "gmaScarBiddingRewardedSignal", isInterstitial, signalCallback, signalReporter);
    }

    @Override
    public final void generateSignalForAdUnit(Context context, String adUnitId, boolean isInterstitial, SignalCallback signalCallback, SignalReporter signalReporter) {
        // A new builder is requested on every call, so each signal uses its own AdRequest.
        AdRequest adRequest = this.adRequestProvider.createBuilder().build();
        QueryInfo.generate(context, isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, adRequest, new CallbackTask(adUnitId, new SignalCallbackWrapper<>(signalCallback, null, signalReporter), 1));
    }
}
