/*
 * Concrete binding for the storage permission dialog. mapBindings fills three slots from the id
 * table, and the private constructor passes slot 2 and slot 1 to the base as goSet and why, clears
 * the root tag and invalidates. No view depends on a variable, so the flag only records whether a
 * pass is due between invalidateAll and executeBindings.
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
 * Binds the why and go_set text views under a LinearLayout root.
 */
public final class DialogPermissionStorageBindingImpl extends DialogPermissionStorageBinding {
    /**
     * why maps to slot 1 and go_set to slot 2. Changing these numbers means changing the indexes
     * used in the constructor.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * The -1 is replaced with 1 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.why, 1);
        viewIdIndex.put(R.id.go_set, 2);
    }

    public DialogPermissionStorageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Three slots: 0 is the root, 1 is why and 2 is go_set.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, (ViewDataBinding.IncludedLayouts) null, viewIdIndex));
    }

    /**
     * Either slot throws ClassCastException if its view is not a TextView.
     */
    private DialogPermissionStorageBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // The order is reversed: go_set comes first, then why.
        super(bindingComponent, rootView, (TextView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until executeBindings clears the flag.
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public final void executeBindings() {
        // Only the dirty flags are cleared; no views are updated here.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change triggers a rebind.
        return false;
    }
}
