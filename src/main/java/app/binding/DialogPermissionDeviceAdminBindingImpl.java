/*
 * Concrete binding for the device admin dialog. The constructor maps root and go_set into a
 * two-slot array, gives go_set to the base as confirm, clears the root tag and invalidates. No
 * view depends on a variable, so the rest is flag bookkeeping: invalidateAll sets 1 and schedules
 * a pass, executeBindings clears it, and hasPendingBindings is true between the two.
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

/**
 * Binds a layout whose only mapped view is go_set. It has no variables or observable fields.
 */
public final class DialogPermissionDeviceAdminBindingImpl extends DialogPermissionDeviceAdminBinding {
    /**
     * This id-to-slot table is read by mapBindings. It is shared by all instances and filled once
     * in the static block.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * -1 marks every flag dirty before the first invalidateAll.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdIndex.put(R.id.go_set, 1);
    }

    public DialogPermissionDeviceAdminBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Two slots: index 0 is the root LinearLayout and index 1 is the go_set TextView.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2, (ViewDataBinding.IncludedLayouts) null, viewIdIndex));
    }

    /**
     * children[1] must be a TextView, or the cast throws ClassCastException.
     */
    private DialogPermissionDeviceAdminBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] children) {
        super(bindingComponent, rootView, (TextView) children[1]);
        ((LinearLayout) children[0]).setTag(null);
        setRootTag(rootView);

        // Sets the flag to 1, so the binding reports pending work until the first pass runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public final void executeBindings() {
        // No views depend on variables, so executing bindings only clears the dirty flags.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }
}
