/*
 * The abstract base that AdsActivityOpenBindingImpl extends. It holds the views found in the
 * inflated app-open layout and the vm variable, and the Impl supplies the setter.
 */
package com.melrenia.ads_library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrenia.ads_library.ad.open.AdsOpenViewModel;

/**
 * Binding of ads_activity_open: the included ad content, the close button and the app name.
 */
public abstract class AdsActivityOpenBinding extends ViewDataBinding {

    @NonNull
    public final AdsPartScreenViewBinding adContent;

    @NonNull
    public final ImageView close;

    /**
     * Found by id into slot 3; none of the shown bindings write text to it.
     */
    @NonNull
    public final TextView appName;

    @Bindable
    protected AdsOpenViewModel mVm;

    /**
     * _localFieldCount is the number of observable fields the binding watches, and the Impl passes
     * 0; the three views arrive already cast from the mapped slots.
     */
    protected AdsActivityOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AdsPartScreenViewBinding adContent, ImageView close, TextView appName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContent = adContent;
        this.close = close;
        this.appName = appName;
    }

    public abstract void setVm(@Nullable AdsOpenViewModel vm);

    /**
     * Returns the last vm set, or null before any has been set.
     */
    @Nullable
    public AdsOpenViewModel getVm() {
        return mVm;
    }
}
