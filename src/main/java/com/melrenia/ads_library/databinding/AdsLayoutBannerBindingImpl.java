/*
 * Concrete binding of the banner layout. The constructor maps the root and the container out of
 * the inflated tree and hands the container to the base class. After that, the rebinding cycle
 * only sets and clears one pending bit, because there are no variables or observed fields to
 * apply.
 */
package com.melrenia.ads_library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrenia.ads_library.R;

/**
 * Binding with no variables. It only maps views, so every bind pass just clears flags.
 */
public final class AdsLayoutBannerBindingImpl extends AdsLayoutBannerBinding {

    /**
     * These views are found by id rather than by tag, and 1 is the slot in the bindings array that
     * the container lands in.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root FrameLayout, found by tag.
        sViewsWithIds.put(R.id.container, 1);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public AdsLayoutBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the slot count: the root goes to slot 0 and the container to slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AdsLayoutBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // bindings[1] is the container found through sViewsWithIds, and 0 observed fields are
        // declared.
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's lookup tag is cleared once the view is in a field, and setRootTag then ties
        // the root to this binding so the binding can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the single pending bit and schedules a pass, so hasPendingBindings answers
        // true until executeBindings clears the bit.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // There are no variables: the value is ignored and true is returned for any id.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        // The pass has nothing to write to the views. It only clears the flags, which is what ends
        // the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
