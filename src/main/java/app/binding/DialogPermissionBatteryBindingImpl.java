/*
 * Concrete binding for the battery permission dialog. The constructor maps two slots, root and
 * go_set, passes go_set to the base as confirmButton and runs invalidateAll. Nothing is bound, so
 * the flag cycle is only bookkeeping: invalidateAll sets 0x1 and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether that pass is still due.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import applock.lock.vault.safe.R;

public final class DialogPermissionBatteryBindingImpl extends DialogPermissionBatteryBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The go_set view fills slot 1 and becomes confirmButton. Slot 0 is the root.
        sViewsWithIds.put(R.id.go_set, 1);
    }

    /**
     * Starts at -1 and is replaced with 0x1 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;

    public DialogPermissionBatteryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 covers slot 0, the root, and slot 1, go_set. There are no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DialogPermissionBatteryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // If the view at go_set is not a TextView, the cast throws ClassCastException here.
        super(bindingComponent, root, (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The only dirty bit is 0x1, set here. No expressions depend on it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
            // Any variable id is accepted, the value is discarded and true is returned.
            return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so a pass only clears the pending flag.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
