/* Stand-in of the AppLovin MAX ad SDK (com.applovin:applovin-sdk), an ad service that is not served: only the
 * classes and members the app calls. No network: loads succeed at once, shows put up a plain placeholder. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/** Load and show of the full-screen formats: loaded, then displayed and revenue paid, then hidden. */
abstract class FullscreenAd {
    private final String adUnitId;
    private final Context context;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private PlaceholderAd ad;

    FullscreenAd(String adUnitId, Context context, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.context = context;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new PlaceholderAd(adUnitId, format);
            // Always succeeds after one turn of the main looper, so onAdLoadFailed is never called
            // here, unlike the SDK, which reports a failed network load through it.
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    boolean hasAd() {
        return ad != null;
    }

    public void showAd() {
        final PlaceholderAd shown = ad;
        if (shown == null) {
            if (listener != null) listener.onAdDisplayFailed(null, null);
            return;
        }
        ad = null;
        PlaceholderAdActivity.show(context, new PlaceholderAdActivity.Host() {
            @Override
            public void onShown() {
                if (listener != null) listener.onAdDisplayed(shown);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            }

            @Override
            public void onClosed() {
                if (listener != null) listener.onAdHidden(shown);
            }
        });
    }
}
