/*
 * Collects the layout's views into a slot array, finding some by tag and some by id, and hands
 * them to the base class. It then tracks pending work in a bitmask of dirty flags. Setting the
 * view model, or a change in either LiveData, sets a flag and requests a rebind. executeBindings
 * reads and clears the mask, registers observers on the current LiveData, and applies their values
 * to the switch and the footer. Every flag write locks on the instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.spy.SpyViewModel;
import applock.lock.vault.safe.R;

/**
 * Binds a SpyViewModel to a switch and a footer: spyToggle sets whether the switch is checked, and
 * spyFlag sets whether the footer is visible.
 */
public final class ActivitySpyBindingImpl extends ActivitySpyBinding  {

    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 2 (root, switch, footer) are found
     * by tag instead, so the ids here start at slot 3.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.setting, 4);
        // The recyclerView id fills slot 5, which the constructor casts to RecyclerView and the
        // base class stores as itemList.
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.banner_layout, 6);
    }

    public ActivitySpyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 through 6, must cover every index cast in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivitySpyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Each view is taken by slot index, so every index here must match the position given in
        // the map above.
        super(bindingComponent, root, (ImageView) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[2],
                (RecyclerView) bindings[5], (ImageView) bindings[4], (SwitchCompat) bindings[1]);
        // Tags used to find views are cleared once the views are mapped.
        this.footerLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // The first pass runs with flag 3 set. With no view model, both LiveData read as null, so
        // the switch is unchecked and the footer is GONE.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Flag 3 alone marks a full rebind. It lies in both masks 0xd and 0xe, so the switch
            // and the footer are both set.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until executeBindings clears the mask.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable this binding takes. Any other id returns false.
        if (1 == variableId) {
            // An object that is not a SpyViewModel throws ClassCastException here. A null value is
            // accepted and unregisters both LiveData on the next pass.
            setViewModel((SpyViewModel) variable);

            variableSet = true;
        }else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable SpyViewModel ViewModel) {
        // The field is written outside the lock. executeBindings reads it once into a local, so
        // one pass sees a single view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 lies in both masks, so a new view model refreshes both views and re-registers
            // both observers.
            mDirtyFlags |= 0x4L;
        }
        // This uses the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 match the registration ids used in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpyToggle((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSpyFlag((MutableLiveData<Boolean>) object, fieldId);
        }
        // Unknown local ids report no change.
        return false;
    }
    private boolean onChangeViewModelSpyToggle(MutableLiveData<Boolean> ViewModelSpyToggle, int fieldId) {
        // fieldId 0 means the LiveData value itself changed.
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the switch mask 0xd contains flag 0, so a spyToggle change leaves the
                    // footer untouched.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSpyFlag(MutableLiveData<Boolean> ViewModelSpyFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Flag 1 lies only in the footer mask 0xe, so the switch is not reset.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. A change that arrives during binding then
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpyViewModel viewModel = mViewModel;
        // 0 is View.VISIBLE. Only a false spyFlag changes it to GONE.
        int viewModelSpyFlagViewVISIBLEViewGONE = 0;
        boolean viewModelSpyToggleGetValue;
        // When none of flags 0 to 3 is set, no LiveData is read and neither view is touched.
        if ((dirtyFlags & 0xfL) != 0) {
            // The switch depends on flags 0, 2 and 3.
            long toggleDirtyFlags = dirtyFlags & 0xdL;
            if (toggleDirtyFlags != 0) {
                LiveData viewModelSpyToggle;
                if (viewModel != null) {
                    viewModelSpyToggle = viewModel.spyToggle;
                } else {
                    viewModelSpyToggle = null;
                }
                // Registering again drops the observer on the previous view model's LiveData.
                updateLiveDataRegistration(0, viewModelSpyToggle);
                // A null view model or a null value reads as false.
                viewModelSpyToggleGetValue = ViewDataBinding.safeUnbox(viewModelSpyToggle != null ? (Boolean) viewModelSpyToggle.getValue() : null);
                if (toggleDirtyFlags != 0) {
                    // Bits 0x80, 0x40, 0x20 and 0x10 record which value was read. The masks 0xd,
                    // 0xe and 0xf do not include them, so they never change which views are set.
                    dirtyFlags |= viewModelSpyToggleGetValue ? 0x80L : 0x40L;
                }
            } else {
                // Example: if only spyFlag changed (0x2), then 0x2 & 0xd is 0, so this false is
                // never applied to the switch.
                viewModelSpyToggleGetValue = false;
            }
            // The footer depends on flags 1, 2 and 3.
            long flagDirtyFlags = dirtyFlags & 0xeL;
            if (flagDirtyFlags != 0) {
                LiveData viewModelSpyFlag;
                if (viewModel != null) {
                    viewModelSpyFlag = viewModel.spyFlag;
                } else {
                    viewModelSpyFlag = null;
                }
                // Id 1 matches case 1 in onFieldChange, so spyFlag changes reach
                // onChangeViewModelSpyFlag.
                updateLiveDataRegistration(1, viewModelSpyFlag);
                boolean viewModelSpyFlagGetValue = ViewDataBinding.safeUnbox(viewModelSpyFlag != null ? (Boolean) viewModelSpyFlag.getValue() : null);
                if (flagDirtyFlags != 0) {
                    dirtyFlags |= viewModelSpyFlagGetValue ? 0x20L : 0x10L;
                }
                if (!viewModelSpyFlagGetValue) {
                    // Example: a false or unset spyFlag gives GONE, while true keeps the VISIBLE
                    // default.
                    viewModelSpyFlagViewVISIBLEViewGONE = View.GONE;
                }
            }
        } else {
            viewModelSpyToggleGetValue = false;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // This uses the same 0xe test that computed the visibility above, so the VISIBLE
            // default is applied only after spyFlag was read in this pass.
            this.footerLayout.setVisibility(viewModelSpyFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // This is guarded by the same 0xd test as the read above, so the value always comes
            // from spyToggle in this pass.
            CompoundButtonBindingAdapter.setChecked(this.toggle, viewModelSpyToggleGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.spyToggle
        flag 1 (0x2L): viewModel.spyFlag
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
