/*
 * The generated binding for the interstitial ad screen. Construction maps the inflated views into
 * slots, links the included ad content as a child binding and schedules a full bind. setVm records
 * the view model and marks flag 0x1. executeBindings then reads and clears the flags, passes vm to
 * the child and runs the child's bindings in the same pass, so vm reaches the ad views only
 * through adContent.
 */
package com.melrenia.ads_library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melrenia.ads_library.R;
import com.melrenia.ads_library.ad.instl.AdsInstlViewModel;

/**
 * Hands vm on to the included ad content, which binds it to its views.
 */
public final class AdsActivityInstlBindingImpl extends AdsActivityInstlBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 for the root FrameLayout, 1 for the included content and 2 for the close
        // button.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // ads_part_screen_view_large is included in the root (slot 0); its binding fills slot 1.
        sIncludes.setIncludes(0,
            new String[] {"ads_part_screen_view_large"},
            new int[] {1},
            new int[] {R.layout.ads_part_screen_view_large});
        sViewsWithIds = new SparseIntArray();
        // Close gets slot 2, after the include, and is only found; executeBindings sets nothing on
        // it.
        sViewsWithIds.put(R.id.close, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public AdsActivityInstlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a three-slot array according to these tables.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AdsActivityInstlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AdsPartScreenViewBinding) bindings[1], (ImageView) bindings[2]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's layout tag has already been used to pick this class, so it is cleared here.
        this.mboundView0.setTag(null);
        // setContainedBinding ties the included binding to this one as its parent before the first
        // bind.
        setContainedBinding(this.adContent);
        setRootTag(root);
        // Java runs the field initializer before this body, so the all-ones flags it sets are
        // replaced here by 0x2 before any bind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind flag. executeBindings tests it with mask 0x3, so even a null
            // vm is pushed to adContent.
            mDirtyFlags = 0x2L;
        }
        adContent.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts too, so this binding reports nothing pending only when
        // both are up to date.
        return adContent.hasPendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (com.melrenia.ads_library.BR.vm == variableId) {
            setVm((AdsInstlViewModel) variable);
        } else {
            // Any id other than BR.vm returns false, telling the caller the variable is not in
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setVm(@Nullable AdsInstlViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Example: after construction the flags are 0x2; setVm(vm) makes them 0x3, and the
            // next executeBindings calls adContent.setVm(vm) and resets them to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.melrenia.ads_library.BR.vm);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        adContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, since the local field count is 0, so no change is ever
        // reported.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setVm during this pass sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdsInstlViewModel vm = mVm;
        if ((dirtyFlags & 0x3L) != 0) {
            this.adContent.setVm(vm);
        }
        // Runs outside the flag test, so the child's own pending bindings run even when vm did not
        // change.
        ViewDataBinding.executeBindingsOn(adContent);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
