/* Stand-in of the AppLovin MAX ad SDK (com.applovin:applovin-sdk), an ad service that is not served: only the
 * classes and members the app calls. No network: loads succeed at once, shows put up a plain placeholder. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A native ad: a view that says "Ad". Showing it pays its loader's revenue once. */
public class MaxNativeAdView extends FrameLayout {
    private Runnable onShown;

    MaxNativeAdView(Context context, Runnable onShown) {
        super(context);
        this.onShown = onShown;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Runnable shown = onShown;
        onShown = null;
        if (shown != null) shown.run();
    }
}
