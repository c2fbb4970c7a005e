/*
 * The abstract base that AdsActivityInstlBindingImpl extends. It holds the views found in the
 * inflated layout and the vm variable, and the Impl supplies the setter.
 */
package com.melrenia.ads_library.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrenia.ads_library.ad.instl.AdsInstlViewModel;

/**
 * Binding of ads_activity_instl: the included ad content and the close button.
 */
public abstract class AdsActivityInstlBinding extends ViewDataBinding {

    @NonNull
    public final AdsPartScreenViewBinding adContent;

    @NonNull
    public final ImageView close;

    @Bindable
    protected AdsInstlViewModel mVm;

    /**
     * _localFieldCount is the number of observable fields the binding watches, and the Impl passes
     * 0; the views arrive already cast from the mapped slots.
     */
    protected AdsActivityInstlBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AdsPartScreenViewBinding adContent, ImageView close) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContent = adContent;
        this.close = close;
    }

    public abstract void setVm(@Nullable AdsInstlViewModel vm);

    /**
     * Returns the last vm set, or null before any has been set.
     */
    @Nullable
    public AdsInstlViewModel getVm() {
        return mVm;
    }
}
