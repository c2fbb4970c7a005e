/*
 * Holds the one view that other code fills, container, and leaves rebinding to the concrete
 * subclass, which finds the view in the inflated tree and passes it in.
 */
package com.melrenia.ads_library.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of ads_layout_banner: the container of AdsBannerView's ad view. No variables.
 */
public abstract class AdsLayoutBannerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    /**
     * _localFieldCount is how many observed fields the subclass tracks.
     */
    protected AdsLayoutBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
