/*
 * Concrete binding for the vault folder layout that shows headerLayout only while the model's
 * empty LiveData is true and drives the included layout_vault_bar binding as a child. A model
 * change, a change to the empty value and a change reported by the child each set a separate bit
 * in dirtyFlags. executeBindings clears the flags under the lock, re-registers the empty LiveData
 * in slot 0 and updates headerLayout when a relevant bit is set. It then always runs the child's
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner are forwarded to the
 * child, so the two act as one unit.
 */
package app.binding;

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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.lock.vm.VaultDetailViewModel;
import applock.lock.vault.safe.R;

public final class ActivityVaultsDetailBindingImpl extends ActivityVaultsDetailBinding {

    /**
     * mapBindings uses this to build the included bar's binding in slot 2, which the constructor
     * casts to LayoutVaultBarBinding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 9 matches the bindings array size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // layout_vault_bar is included inside the view in slot 0, and its binding fills slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_vault_bar"},
            new int[] {2},
            new int[] {R.layout.layout_vault_bar});
        // Slots 3 to 8 come from these ids. Slot 1, headerLayout, is not listed here, and like the
        // root its tag is cleared after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.folder_name, 4);
        sViewsWithIds.put(R.id.more, 5);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        // This id comes from a library's R class, and slot 8 becomes actionButton.
        sViewsWithIds.put(com.bytedance.R.id.add, 8);
    }

    /**
     * Bit layout: 0x1 item.empty, 0x2 change in the included bar binding, 0x4 item, 0x8 full
     * invalidate. 0x10 and 0x20 are local only.
     */
    public long dirtyFlags = -1L;

    // views
    @NonNull
    public final FrameLayout rootLayout;

    public ActivityVaultsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityVaultsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Casts follow the base constructor's order: slot 8 is add, 3 back, 1 headerLayout, 4
        // folderName, 5 more, 7 the list, 6 the refresh layout and 2 the bar binding.
        super(bindingComponent, root, (ImageView) bindings[8], (ImageView) bindings[3], (LinearLayout) bindings[1], (TextView) bindings[4],
                (ImageView) bindings[5], (RecyclerView) bindings[7], (SwipeRefreshLayout) bindings[6], (LayoutVaultBarBinding) bindings[2]);
        // headerLayout was mapped by its tag, so the tag is cleared once the binding holds the
        // view.
        this.headerLayout.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the included bar binding to this one so it is tracked with this layout.
        setContainedBinding(this.vaultBarBinding);
        setRootTag(root);
        // This first invalidate also invalidates the child, so both bind on the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because 0x8 & 0xd is nonzero, so headerLayout is rebound.
                dirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind also covers the bar.
        vaultBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own bits are checked first. The child is asked only when they are all
            // clear.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (vaultBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the item, is accepted. Any other id returns false and nothing is
        // stored.
        if (1 == variableId) {
            // A non-null argument of another type throws ClassCastException.
            setItem((VaultDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable VaultDetailViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // A new or null item re-registers slot 0 against its empty LiveData.
            dirtyFlags |= 0x4L;
        }
        // Listeners hear that bindable id 1 changed before the rebind pass is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the empty LiveData and slot 1 the child binding. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemEmpty((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVaultBarBinding((LayoutVaultBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemEmpty(MutableLiveData<Boolean> ItemEmpty, int fieldId) {
        // fieldId 0 is the value-change id. Returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVaultBarBinding(LayoutVaultBarBinding LayoutVaultBarBinding, int fieldId) {
        // A fieldId 0 change in the child marks 0x2. headerLayout ignores that bit, but the rebind
        // it causes still reaches executeBindingsOn for the child.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are swapped out under the lock, so a change made during the pass sets new bits
        // for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemEmptyViewVISIBLEViewGONE = 0;
        boolean itemEmpty = false;
        LiveData<Boolean> itemEmpty1 = null;
        Boolean itemEmptyGetValue = null;
        // mItem is read once so the whole pass uses one model.
        VaultDetailViewModel item = mItem;

        // 0xd = 0x8|0x4|0x1. It leaves out 0x2, so changes inside the bar binding do not rebind
        // headerLayout.
        if ((dirtyFlags & 0xdL) != 0) {


                if (item != null) {
                    // read item.empty
                    itemEmpty1 = item.empty;
                }
                // Moves slot 0 to the current empty LiveData, or stops observing when it is null.
                updateLiveDataRegistration(0, itemEmpty1);


                if (itemEmpty1 != null) {
                    // read item.empty.getValue()
                    itemEmptyGetValue = itemEmpty1.getValue();
                }


                // read safeUnbox(item.empty.getValue())
                itemEmpty = ViewDataBinding.safeUnbox(itemEmptyGetValue);
            // Example: empty true records 0x20 and gives VISIBLE, while false, a null LiveData or
            // a null value records 0x10 and gives GONE.
            if((dirtyFlags & 0xdL) != 0) {
                if(itemEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.empty ? View.VISIBLE : View.GONE
                itemEmptyViewVISIBLEViewGONE = (itemEmpty) ? (View.VISIBLE) : (View.GONE);
        }
        // Example: setItem leaves 0x4, and 0x4 & 0xd is 0x4, so the visibility is written.
        if ((dirtyFlags & 0xdL) != 0) {
            // headerLayout is shown only when the folder is empty. A null item or null value hides
            // it.
            this.headerLayout.setVisibility(itemEmptyViewVISIBLEViewGONE);
        }
        // Runs on every pass. The included binding uses its own flags to skip work it does not
        // need.
        ViewDataBinding.executeBindingsOn(vaultBarBinding);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Calling super first keeps this binding's own LiveData registration on the new owner
        // before the child gets it.
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the bar binding's LiveData observers follow the same lifecycle.
        vaultBarBinding.setLifecycleOwner(lifecycleOwner);
    }
}
