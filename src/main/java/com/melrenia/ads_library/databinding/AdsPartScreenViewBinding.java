/*
 * Exposes the two views that callers use, adsView and youtubePlayerView, and holds the vm that the
 * concrete subclass binds them from. Callers set vm through setVm, and the subclass turns that
 * into a rebind of every binding.
 */
package com.melrenia.ads_library.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrenia.ads_library.ad.BaseViewModel;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding of the house-ad content layouts ads_part_screen_view_small, _medium and _large (the
 * same views in three sizes; _large is also the ad_content of the full-screen ads).
 */
public abstract class AdsPartScreenViewBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout adsView;

    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    @Bindable
    protected BaseViewModel mVm;

    protected AdsPartScreenViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adsView, YouTubePlayerView youtubePlayerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adsView = adsView;
        this.youtubePlayerView = youtubePlayerView;
    }

    /**
     * The implementation stores vm, marks every binding dirty and schedules a pass, so the views
     * follow the new model on the next frame.
     */
    public abstract void setVm(@Nullable BaseViewModel vm);

    @Nullable
    public BaseViewModel getVm() {
        return mVm;
    }
}
