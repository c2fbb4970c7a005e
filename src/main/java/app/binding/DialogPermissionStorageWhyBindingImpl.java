/*
 * Concrete binding for the go_set layout. The static map sends the go_set id to slot 1, and
 * mapBindings fills a two-slot array from the inflated root. The private constructor then passes
 * slot 1 up as goSet. dirtyFlags is the only state, and each access to it is made under the
 * instance lock: invalidateAll sets it and schedules a rebind, hasPendingBindings reads it, and
 * executeBindings clears it. No variable or observable is bound.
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
 * Binds only go_set, under a LinearLayout root.
 */
public final class DialogPermissionStorageWhyBindingImpl extends DialogPermissionStorageWhyBinding {
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts with all bits set, so the binding counts as pending from the start. The constructor's
     * invalidateAll then narrows the flags to 1.
     */
    public long dirtyFlags = -1L;

    public DialogPermissionStorageWhyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Two slots: 0 is the root and 1 is go_set.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2,
                (ViewDataBinding.IncludedLayouts) null,
                viewIdIndex
        ));
    }

    private DialogPermissionStorageWhyBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Slot 1 holds the view whose id is R.id.go_set. If that view is not a TextView, this cast
        // throws while the binding is built.
        super(bindingComponent, rootView, (TextView) bindings[1]);

        ((LinearLayout) bindings[0]).setTag(null);
        // The root's own layout tag is cleared on the line above before setRootTag ties the root
        // to this binding.
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    static {
        // This static block comes after the constructor in the source but still runs at class
        // initialization, before any constructor reads viewIdIndex.
        viewIdIndex.put(R.id.go_set, 1);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
