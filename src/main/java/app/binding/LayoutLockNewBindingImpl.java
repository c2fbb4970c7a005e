/*
 * Concrete binding for the name-and-icon dialog. The static map assigns five ids to slots 1 to 5,
 * and mapBindings fills a six-slot array from the inflated root. The private constructor passes
 * slots 2, 4, 5 and 1 up and keeps slot 0 as rootLayout. mDirtyFlags is declared after the
 * methods, and invalidateAll, hasPendingBindings and executeBindings each read or write it under
 * the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrenia.rtb.R;

/**
 * Binding with no variables. It only maps views, so every bind pass just clears flags.
 */
public final class LayoutLockNewBindingImpl extends LayoutLockNewBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root FrameLayout, found by tag. The listed ids fill slots 1 to 5.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.app_name, 2);
        // title takes slot 3, which no field keeps, so the base views' slot numbers skip 3.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.cancel, 4);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.confirm, 5);
    }
    // views
    @NonNull
    public final FrameLayout rootLayout;

    public LayoutLockNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 through 5, match the highest index used in the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LayoutLockNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Views are taken by slot index, so the order here must follow the map and not the order
        // of the ids.
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5],
                (ImageView) bindings[1]);
        // rootLayout is assigned only after super returns, so it is still null while the base
        // constructor runs.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after rootLayout is set. It replaces the all-ones initial value with 1 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Flag 0 is the only flag, and it marks a full rebind.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, so both the initial all-ones value and the 1 set by
            // invalidateAll report true.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables: the value is ignored and true is returned for any id.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so clearing the flags is the whole pass. After it, hasPendingBindings
        // returns false.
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
