/*
 * Concrete binding for the action bar. The static map assigns four ids to slots 1 to 4, and
 * mapBindings fills a five-slot array from the inflated root. The private constructor hands the
 * slots to the base class, whose barLayout is the root. mDirtyFlags holds the single
 * pending-rebind bit shared by invalidateAll, hasPendingBindings and executeBindings, each under
 * the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import applock.lock.vault.safe.R;

/**
 * Binding with no variables over the file action bar (unhide, share, delete, move).
 */
public final class LayoutVaultBarBindingImpl extends LayoutVaultBarBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, found by tag. The action ids fill slots 1 to 4.
        sViewsWithIds.put(R.id.unhide, 1);
        sViewsWithIds.put(R.id.share, 2);
        sViewsWithIds.put(R.id.delete, 3);
        sViewsWithIds.put(R.id.move, 4);
    }

    public LayoutVaultBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutVaultBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The argument order (slots 3, 4, 0, 2, 1) differs from slot order. All are LinearLayout,
        // so a wrong index assigns the wrong view without a cast error.
        super(bindingComponent, root, (LinearLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[0],
                (LinearLayout) bindings[2], (LinearLayout) bindings[1]);
        // barLayout is slot 0, the root, so this clears the root's layout tag through the base
        // field, which is already set once super returns.
        this.barLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 1 and asks for the first rebind pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Flag 0 is the only flag and marks a full rebind.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending from construction until the first executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, although nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, because no observable field is registered.
        return false;
    }

    @Override
    public final void executeBindings() {
        // With nothing to bind, the pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
