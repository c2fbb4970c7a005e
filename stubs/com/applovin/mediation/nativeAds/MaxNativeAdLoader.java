/* Stand-in of the AppLovin MAX ad SDK (com.applovin:applovin-sdk), an ad service that is not served: only the
 * classes and members the app calls. No network: loads succeed at once, shows put up a plain placeholder. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.PlaceholderAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            PlaceholderAd ad = new PlaceholderAd(adUnitId, MaxAdFormat.NATIVE);
            MaxNativeAdView view = new MaxNativeAdView(context, () -> {
                if (!destroyed && revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            });
            if (listener != null) listener.onNativeAdLoaded(view, ad);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }
}
