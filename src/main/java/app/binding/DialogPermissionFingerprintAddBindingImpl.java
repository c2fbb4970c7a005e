/*
 * Concrete binding for the fingerprint dialog. The static table maps seven ids to slots 1 to 7,
 * and the constructor calls mapBindings with eight slots and casts each slot into the base
 * constructor. It then clears the root tag, tags the root and invalidates. No expressions are
 * bound, so dirtyFlags only records whether a pass is due: invalidateAll sets it to 1 and
 * executeBindings sets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import applock.lock.vault.safe.R;

/**
 * Binds seven ids. The root LinearLayout at index 0 is only used to clear its tag.
 */
public final class DialogPermissionFingerprintAddBindingImpl extends DialogPermissionFingerprintAddBinding {
    /**
     * Static and shared, filled once when the class loads, before any constructor reads it.
     */
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        viewIdIndex.put(R.id.per_fingerprint_add, 1);
        viewIdIndex.put(R.id.finger_text, 2);
        viewIdIndex.put(R.id.cb_per_finger, 3);
        viewIdIndex.put(R.id.toggle_fingerprint_on, 4);
        viewIdIndex.put(R.id.toggle_text, 5);
        viewIdIndex.put(R.id.cb_per_toggle, 6);
        viewIdIndex.put(R.id.go_set, 7);
    }

    public DialogPermissionFingerprintAddBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // Eight slots: index 0 is the root and indexes 1 to 7 follow the viewIdIndex entries.
        this(component, root, mapBindings(
                component,
                root,
                8,
                null,
                viewIdIndex
        ));
    }

    /**
     * Example: slot 3 is cb_per_finger and becomes addFingerprintCheck, and slot 7 is go_set and
     * becomes closeButton.
     */
    private DialogPermissionFingerprintAddBindingImpl(DataBindingComponent component, View root, Object[] children) {
        // The arguments follow the base constructor's parameter order, not index order. Each cast
        // must match the view type at that id, or a ClassCastException is thrown.
        super(
                component,
                root,
                (CheckBox) children[3],
                (CheckBox) children[6],
                (TextView) children[2],
                (TextView) children[7],
                (LinearLayout) children[1],
                (LinearLayout) children[4],
                (TextView) children[5]
        );

        ((LinearLayout) children[0]).setTag(null);
        // Attaches this binding to the root view after the mapping tags are no longer needed.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever schedules a rebind.
        return false;
    }
}
