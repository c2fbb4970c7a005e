/*
 * Concrete binding for the vault list layout that keeps one view, mboundView1, in step with the
 * model's editMode LiveData. setItem and editMode changes set bits in dirtyFlags and request a
 * rebind. executeBindings then swaps the flags out under the lock, re-registers the slot 0
 * observer, reads the current Boolean and sets mboundView1 to GONE while editing and VISIBLE
 * otherwise. The constructor maps the inflated views into a ten-slot array, hands them to the base
 * class and starts with a full invalidate, so the first pass always binds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.lock.vm.VaultViewModel;
import applock.lock.vault.safe.R;

public final class ActivityVaultsBindingImpl extends ActivityVaultsBinding {

    /**
     * Maps view ids to bindings-array slots. Slot 1 has no entry because mboundView1 is found
     * through its binding tag, as the base class notes.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.unhide, 4);
        sViewsWithIds.put(R.id.del, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.banner_layout, 8);
        // This id comes from a library's R class rather than the app's, and its view fills slot 9,
        // which becomes add.
        sViewsWithIds.put(com.bytedance.R.id.add, 9);
    }

    /**
     * Bit layout: 0x1 item.editMode, 0x2 item, 0x4 full invalidate. 0x8 and 0x10 are set only on
     * the local copy.
     */
    public long dirtyFlags = -1L;

    // views
    @NonNull
    public final FrameLayout rootLayout;

    public ActivityVaultsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array. Slot 0 is the root layout, slot 1 the bound view,
        // and the rest come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    /**
     * Arguments follow the base constructor's order, not slot order: 9 is add, 2 back, 5 del, 1
     * mboundView1, 7 the list, 6 the refresh layout, 3 the bar and 4 unhide. Changing a slot
     * number in sViewsWithIds means changing the matching cast here.
     */
    private ActivityVaultsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[9], (ImageView) bindings[2], (ImageView) bindings[5], (ImageView) bindings[1],
                (RecyclerView) bindings[7], (SwipeRefreshLayout) bindings[6], (LinearLayout) bindings[3], (ImageView) bindings[4]);
        this.rootLayout = (FrameLayout) bindings[0];
        // The root and mboundView1 tags are cleared after mapping, and setRootTag then attaches
        // this binding to the root.
        this.rootLayout.setTag(null);
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The full invalidate makes the first pass set mboundView1's visibility even if setItem is
        // never called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the 0x7 mask, so a full invalidate rebinds mboundView1.
                dirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several changes
        // made before the pass share one rebind.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, from construction until a pass clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Other ids return false.
        if (1 == variableId) {
            // A non-null argument that is not a VaultViewModel throws ClassCastException here.
            setItem((VaultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable VaultViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // A new or null item re-registers slot 0 against its editMode LiveData.
            dirtyFlags |= 0x2L;
        }
        // Notifies listeners that bindable property 1 changed, the same id that setVariable
        // accepts for item.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemEditMode((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemEditMode(MutableLiveData<Boolean> ItemEditMode, int fieldId) {
        // Only fieldId 0, a change to the LiveData value, marks 0x1. Returning true makes the base
        // class request a rebind, and other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared in one synchronized step, so a change that arrives
        // during this pass sets fresh bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemEditModeViewGONEViewVISIBLE = 0;
        boolean itemEditMode = false;
        LiveData<Boolean> itemEditMode1 = null;
        Boolean itemEditModeGetValue = null;
        // mItem is read once, so the whole pass works with one model even if setItem runs at the
        // same time.
        VaultViewModel item = mItem;

        // Any of the three input bits triggers the read. With a null item or a null value,
        // editMode is false and the view is visible.
        if ((dirtyFlags & 0x7L) != 0) {


                if (item != null) {
                    // read item.editMode
                    itemEditMode1 = item.editMode;
                }
                // Moves slot 0 to the current editMode LiveData, or stops observing when it is
                // null.
                updateLiveDataRegistration(0, itemEditMode1);


                if (itemEditMode1 != null) {
                    // read item.editMode.getValue()
                    itemEditModeGetValue = itemEditMode1.getValue();
                }


                // read safeUnbox(item.editMode.getValue())
                itemEditMode = ViewDataBinding.safeUnbox(itemEditModeGetValue);
            // Example: editMode true records 0x10 here and gives GONE below, while a null LiveData
            // or a null value unboxes to false, records 0x8 and gives VISIBLE.
            if((dirtyFlags & 0x7L) != 0) {
                if(itemEditMode) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.editMode ? View.GONE : View.VISIBLE
                itemEditModeViewGONEViewVISIBLE = (itemEditMode) ? (View.GONE) : (View.VISIBLE);
        }
        // Example: setItem alone leaves 0x2, and 0x2 & 0x7 is 0x2, so the view is written. A pass
        // with no bits set skips the write.
        if ((dirtyFlags & 0x7L) != 0) {
            // mboundView1 is hidden while in edit mode.
            this.mboundView1.setVisibility(itemEditModeViewGONEViewVISIBLE);
        }
    }
}
