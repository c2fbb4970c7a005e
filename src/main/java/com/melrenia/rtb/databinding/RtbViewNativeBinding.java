/*
 * Fills the native ad layout from a BaseNativeViewModel. The constructor maps the inflated views
 * into eight slots and marks everything dirty. setVm records the model and sets its dirty bit, and
 * the data binding framework then calls executeBindings, which reads the five values once and
 * pushes them to the images and texts. Changing the model's fields later shows up only after setVm
 * or invalidateAll runs again.
 */
package com.melrenia.rtb.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrenia.rtb.BR;
import com.melrenia.rtb.R;
import com.melrenia.rtb.ad.view.base.BaseNativeViewModel;

/**
 * Binding of rtb_view_native: variable vm (BaseNativeViewModel) fills the main image (binding_1),
 * icon (binding_2), title (binding_3), description (binding_4) and call to action (binding_5).
 */
public final class RtbViewNativeBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, slots 1 to 5 the views tagged binding_N.
        sViewsWithIds.put(R.id.click_area, 6);
        // Slots 6 and 7 hold the views found by id; mapBindings below is told there are 8 slots,
        // so a new id needs a new slot and a larger count.
        sViewsWithIds.put(R.id.close, 7);
    }

    @NonNull
    public final LinearLayout clickArea;
    @NonNull
    public final TextView close;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private BaseNativeViewModel mVm;

    public RtbViewNativeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private RtbViewNativeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The zero is the count of observed fields: the layout observes none, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.clickArea = (LinearLayout) bindings[6];
        this.close = (TextView) bindings[7];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2, so the next executeBindings passes its 0x3 test and fills the views
            // even if setVm is never called.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.vm == variableId) {
            setVm((BaseNativeViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable BaseNativeViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            // Bit 0x1 marks the model as changed; it is OR-ed in so a pending full refresh is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        requestRebind();
    }

    @Nullable
    public BaseNativeViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a setVm arriving meanwhile sets its bit
        // anew and gets another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseNativeViewModel vm = mVm;
        String imgUrl = null;
        String iconUrl = null;
        String title = null;
        String desc = null;
        String cta = null;
        // Either bit refreshes all five views; with a null model every view gets null, so both
        // images are hidden and the texts emptied.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                imgUrl = vm.getImgUrl();
                iconUrl = vm.getIconUrl();
                title = vm.getTitle();
                desc = vm.getDesc();
                cta = vm.getCta();
            }
            BaseNativeViewModel.loadImage(this.mboundView1, imgUrl);
            BaseNativeViewModel.loadImage(this.mboundView2, iconUrl);
            TextViewBindingAdapter.setText(this.mboundView3, title);
            TextViewBindingAdapter.setText(this.mboundView4, desc);
            TextViewBindingAdapter.setText(this.mboundView5, cta);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
