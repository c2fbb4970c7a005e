/*
 * Concrete binding for the time dialog. The static map assigns the title, hour, min, sec, cancel
 * and confirm ids to slots 1 to 6, and mapBindings fills a seven-slot array from the inflated
 * root. The private constructor hands slots 5, 6, 2, 3 and 4 to the base class. dirtyFlags is the
 * only state, and each step runs under the instance lock: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrenia.rtb.R;

/**
 * Has no variables and no observed fields. It only resolves the picker views and clears the root's
 * tag.
 */
public final class DialogRelockTimeBindingImpl extends DialogRelockTimeBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * All bits are set until the constructor's invalidateAll narrows the flags to 0x1.
     */
    public long dirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        // The title id comes from a different R class than the other five ids.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.hour, 2);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.min, 3);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.sec, 4);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.cancel, 5);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.confirm, 6);
    }


    public DialogRelockTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots cover the root at index 0 and the id-mapped views at indexes 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
            null, sViewsWithIds));
    }

    private DialogRelockTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. Slots 5 and 6 are the
        // two buttons, and slots 2 to 4 are the hour, minute and second pickers. The two buttons
        // share a type, and so do the three pickers, so swapping indexes within a group assigns
        // the wrong view without a cast error.
        super(bindingComponent, root, (TextView) bindings[5] /* cancel */
,  (TextView) bindings[6] /* confirm */
,  (NumberPicker) bindings[2] /* hour */
,  (NumberPicker) bindings[3] /* min */
,  (NumberPicker) bindings[4] /* sec */
);
        final TextView title = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);

        // Sets the flag and requests a rebind, so a first executeBindings pass is queued as soon
        // as the binding is built.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It exists just to schedule one pass that clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as handled, although nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind. Clearing the flags makes hasPendingBindings return false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
