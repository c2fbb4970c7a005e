/*
 * Concrete binding for the icon layout. viewIdIndex maps view ids to slots, mapBindings fills a
 * twelve-entry array from the inflated root, and the private constructor casts entries into the
 * base fields. No data is bound: dirtyFlags starts at -1, invalidateAll sets it to 1 and requests
 * a rebind, and executeBindings only clears it, so hasPendingBindings turns false after the first
 * pass.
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

import applock.lock.vault.safe.R;

/**
 * Four option frames (a1 to a4), back, default0 and change are passed to the base class.
 */
public final class ActivityIconChangeBindingImpl extends ActivityIconChangeBinding {
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as dirty from construction until executeBindings
     * runs.
     */
    public long dirtyFlags = -1;
    static {
        // Each number is the slot the view takes in the bindings array; the private constructor
        // reads the same numbers back when it casts.
        viewIdIndex.put(R.id.back, 1);
        viewIdIndex.put(R.id.default0, 2);
        viewIdIndex.put(R.id.a1, 3);
        viewIdIndex.put(R.id.check_a1, 4);
        viewIdIndex.put(R.id.a2, 5);
        viewIdIndex.put(R.id.check_a2, 6);
        viewIdIndex.put(R.id.a3, 7);
        viewIdIndex.put(R.id.check_a3, 8);
        viewIdIndex.put(R.id.a4, 9);
        viewIdIndex.put(R.id.check_a4, 10);
        viewIdIndex.put(R.id.change, 11);
    }

    public ActivityIconChangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Twelve slots: index 0 is the root and 1 to 11 follow viewIdIndex.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 12, (IncludedLayouts) null, viewIdIndex));
    }

    private ActivityIconChangeBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Mapping: a1 to a4 (indexes 3, 5, 7 and 9) become the four frames; back, change and
        // default0 follow them as the base class orders its parameters.
        super(
                bindingComponent,
                rootView,
                (FrameLayout) bindings[3],
                (FrameLayout) bindings[5],
                (FrameLayout) bindings[7],
                (FrameLayout) bindings[9],
                (ImageView) bindings[1],
                (TextView) bindings[11],
                (FrameLayout) bindings[2]
        );
        ImageView firstCheck = (ImageView) bindings[4];
        ImageView secondCheck = (ImageView) bindings[6];
        ImageView thirdCheck = (ImageView) bindings[8];
        ImageView fourthCheck = (ImageView) bindings[10];

        ((LinearLayout) bindings[0]).setTag(null);
        // Links this binding to rootView so it can be found from the view later.
        setRootTag(rootView);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // dirtyFlags is a long, and Java does not make plain long writes atomic, so reads and
        // writes take this object's lock.
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called after the lock is released, once the flag is already 1, so the scheduled pass
        // sees pending work.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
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
        // No observable fields are registered, so returning false means a field change never
        // triggers a rebind.
        return false;
    }
}
