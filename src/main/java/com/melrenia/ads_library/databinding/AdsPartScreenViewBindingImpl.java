/*
 * setVm stores the view model and marks every binding dirty. executeBindings then reads the four
 * LiveData fields, registers an observer on each one and writes the results to the image, the
 * player and the click handler. A later LiveData change comes back through onFieldChange, which
 * sets only that field's bit, so the next pass redoes only the bindings that depend on it. The
 * dirty bits are read and cleared under the object's lock, while all view writes happen inside
 * executeBindings.
 */
package com.melrenia.ads_library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.melrenia.ads_library.ad.AdsBindingAdapter;
import com.melrenia.ads_library.ad.BaseViewModel;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binds vm to the content views: vm.imgUrl into the image (binding_1), shown while vm.showImg;
 * vm.videoUrl into the player (binding_2), shown while vm.showVideo; a tap on the content calls
 * vm.onAdClick.
 */
public final class AdsPartScreenViewBindingImpl extends AdsPartScreenViewBinding {

    // views
    @NonNull
    private final ImageView mboundView1;
    // listeners
    private OnClickListenerImpl mVmOnAdClickAndroidViewViewOnClickListener;

    public AdsPartScreenViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root (adsView), 1 the image and 2 the player, all found by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private AdsPartScreenViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Four observed fields: 0 vm.showImg, 1 vm.imgUrl, 2 vm.videoUrl, 3 vm.showVideo.
        super(bindingComponent, root, 4, (LinearLayout) bindings[0], (YouTubePlayerView) bindings[2]);
        // The tags used to find the views are cleared once the views are held in fields.
        this.adsView.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.youtubePlayerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20 is the invalidate-all bit. Every mask in executeBindings includes it, so one
            // pass refreshes all five bindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this binding has no such
        // variable.
        if (com.melrenia.ads_library.BR.vm == variableId) {
            setVm((BaseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setVm(@Nullable BaseViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x10 is also in every mask, so a new vm redoes all the bindings, the click
            // listener included.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.melrenia.ads_library.BR.vm);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with field id 0, so a change report with any narrower property
        // id is ignored.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
            case 1:
            case 2:
            case 3:
                synchronized (this) {
                    // The local field ids are the flag bits 0 to 3.
                    mDirtyFlags |= 1L << localFieldId;
                }
                // Returning true asks the framework to schedule a rebind for the bit just set.
                return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared in one locked step. Changes that arrive during this
            // pass therefore set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel vm = mVm;
        int vmShowImgViewVISIBLEViewGONE = 0;
        String vmImgUrlGetValue = null;
        String vmVideoUrlGetValue = null;
        int vmShowVideoViewVISIBLEViewGONE = 0;
        OnClickListenerImpl vmOnAdClickAndroidViewViewOnClickListener = null;

        // 0x3f matches any bit. For example, if only imgUrl changed, the flags are 0x2, so only
        // the 0x32 branch runs and only the image is reloaded. The 0x31 branch is skipped because
        // 0x2 & 0x31 is 0.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData<Boolean> vmShowImg = vm != null ? vm.getShowImg() : null;
                // Registering slot 0 moves the observer to the current vm's LiveData and drops the
                // one from any earlier vm. With no vm, nothing is observed.
                updateLiveDataRegistration(0, vmShowImg);
                // safeUnbox turns null into false, so a missing vm or an unset value leaves the
                // image GONE.
                boolean vmShowImgGetValue = ViewDataBinding.safeUnbox(vmShowImg != null ? vmShowImg.getValue() : null);
                // read vm.showImg ? View.VISIBLE : View.GONE
                vmShowImgViewVISIBLEViewGONE = vmShowImgGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<String> vmImgUrl = vm != null ? vm.getImgUrl() : null;
                updateLiveDataRegistration(1, vmImgUrl);
                vmImgUrlGetValue = vmImgUrl != null ? vmImgUrl.getValue() : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> vmVideoUrl = vm != null ? vm.getVideoUrl() : null;
                updateLiveDataRegistration(2, vmVideoUrl);
                vmVideoUrlGetValue = vmVideoUrl != null ? vmVideoUrl.getValue() : null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<Boolean> vmShowVideo = vm != null ? vm.getShowVideo() : null;
                // The same rule applies here: a null vm or a null value keeps the player GONE.
                updateLiveDataRegistration(3, vmShowVideo);
                boolean vmShowVideoGetValue = ViewDataBinding.safeUnbox(vmShowVideo != null ? vmShowVideo.getValue() : null);
                // read vm.showVideo ? View.VISIBLE : View.GONE
                vmShowVideoViewVISIBLEViewGONE = vmShowVideoGetValue ? View.VISIBLE : View.GONE;
            }
            // With no vm, the listener stays null, and the setOnClickListener call below removes
            // any handler set earlier.
            if ((dirtyFlags & 0x30L) != 0 && vm != null) {
                // vm::onAdClick
                if (mVmOnAdClickAndroidViewViewOnClickListener == null) {
                    mVmOnAdClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // A single listener object is reused across passes and is pointed at the current
                // vm.
                vmOnAdClickAndroidViewViewOnClickListener = mVmOnAdClickAndroidViewViewOnClickListener.setValue(vm);
            }
        }
        // The views are written only after all reads are done, and each one only when one of its
        // bits is dirty.
        if ((dirtyFlags & 0x30L) != 0) {
            this.adsView.setOnClickListener(vmOnAdClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView1.setVisibility(vmShowImgViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            AdsBindingAdapter.loadImage(this.mboundView1, vmImgUrlGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            AdsBindingAdapter.loadVideo(this.youtubePlayerView, vmVideoUrlGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.youtubePlayerView.setVisibility(vmShowVideoViewVISIBLEViewGONE);
        }
    }

    // Listener impls:
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private BaseViewModel value;

        public OnClickListenerImpl setValue(BaseViewModel value) {
            this.value = value;
            // Returning null for a null vm lets the binding clear the click handler instead of
            // installing one that has no target.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is the vm that the last bind pass set.
            this.value.onAdClick(arg0);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.showImg
        flag 1 (0x2L): vm.imgUrl
        flag 2 (0x4L): vm.videoUrl
        flag 3 (0x8L): vm.showVideo
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
