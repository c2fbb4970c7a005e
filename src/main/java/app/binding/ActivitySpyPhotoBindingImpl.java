/*
 * Concrete binding for the spy photo layout, with no variables or observables. The public
 * constructor lets ViewDataBinding.mapBindings gather the root and the id-mapped views into a
 * four-slot array, and the private one casts them into the parent's final fields. mDirtyFlags is
 * read and written under this object's lock and only records whether a pass is pending.
 * invalidateAll sets it and requests a pass, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import applock.lock.vault.safe.R;

import com.github.piasy.biv.view.BigImageView;

/**
 * Binding with no variables that maps the back button, delete button and image view.
 */
public final class ActivitySpyPhotoBindingImpl extends ActivitySpyPhotoBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root LinearLayout, found by tag. The ids fill slots 1 to 3.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.del, 2);
        sViewsWithIds.put(R.id.imageView, 3);
    }

    /**
     * Chains to the private constructor so the array exists before super() runs, since the parent
     * takes the views as constructor arguments.
     */
    public ActivitySpyPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, 0 through 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivitySpyPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Views are cast by slot index, so these indices must follow the map above.
        super(bindingComponent, root, (ImageView) bindings[1], (ImageView) bindings[2], (BigImageView) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Marks the root view with this binding once the root's own tag is cleared.
        setRootTag(root);
        // Overwrites the all-ones initial flag with 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Flag 0 is the only flag and marks a full rebind.
            mDirtyFlags = 1L;
        }
        // Requested outside the lock, since only the flag write needs it.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, so the pass only clears the flags.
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
