/*
 * The abstract base that AdsActivityRewardBindingImpl extends. It holds the views found in the
 * inflated rewarded layout and the vm variable, and the Impl supplies the setter.
 */
package com.melrenia.ads_library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrenia.ads_library.ad.reward.AdsRewardViewModel;

/**
 * Binding of ads_activity_reward: the included ad content, the close button, the countdown text and its area.
 */
public abstract class AdsActivityRewardBinding extends ViewDataBinding {

    @NonNull
    public final AdsPartScreenViewBinding adContent;

    @NonNull
    public final ImageView close;

    /**
     * Found by id into slot 3; it is the container of the close controls, and the bindings set
     * nothing on it.
     */
    @NonNull
    public final LinearLayout closeArea;

    /**
     * Found by id into slot 4; none of the shown bindings write text to it.
     */
    @NonNull
    public final TextView rewardTime;

    @Bindable
    protected AdsRewardViewModel mVm;

    /**
     * _localFieldCount is the number of observable fields the binding watches, and the Impl passes
     * 0; the four views arrive already cast from the mapped slots, in slot order.
     */
    protected AdsActivityRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AdsPartScreenViewBinding adContent, ImageView close, LinearLayout closeArea, TextView rewardTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContent = adContent;
        this.close = close;
        this.closeArea = closeArea;
        this.rewardTime = rewardTime;
    }

    public abstract void setVm(@Nullable AdsRewardViewModel vm);

    /**
     * Returns the last vm set, or null before any has been set.
     */
    @Nullable
    public AdsRewardViewModel getVm() {
        return mVm;
    }
}
