/*
 * Concrete guide binding. The static map assigns eight ids to slots 1 to 8, and mapBindings fills
 * a nine-slot array from the inflated root. The private constructor passes those views to
 * LayoutGuideBinding in its parameter order. dirtyFlags is shared by invalidateAll,
 * hasPendingBindings and executeBindings, each under the instance lock. setVariable accepts only
 * variable id 1.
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

import app.callback.GuideViewModel;
import com.melrenia.rtb.R;

/**
 * Binds the guide title layout. No view takes a binding expression, so the work is finding the
 * eight id'd views and passing them to LayoutGuideBinding. The title id comes from a different R class
 * than the rest.
 */
public final class LayoutGuideBindingImpl extends LayoutGuideBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.back, 2);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.s1, 3);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.ss1, 4);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.s2, 5);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.ss2, 6);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.s3, 7);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.view_content, 8);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;

    public LayoutGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus the eight ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private LayoutGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the base parameters. Slot 2 is back; 3, 5 and 7 are
        // s1, s2 and s3; 4 and 6 are ss1 and ss2; 1 is the title and 8 is the container. All five
        // TextViews share a type, so a swapped index gives the wrong view with no cast error.
        super(bindingComponent, root
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[1]
                , (FrameLayout) bindings[8]
                );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full rebind. The pass has nothing to apply, so the bit only keeps
                // hasPendingBindings true until the pass runs.
                dirtyFlags = 0x2L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only accepted id. For example, setVariable(1, model) returns true and
        // setVariable(2, model) returns false. A value for id 1 that is neither null nor a
        // GuideViewModel makes the next cast throw.
        if (1 == variableId) {
            GuideViewModel viewModel = (GuideViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Has an empty body, so the effect of setViewModel is the stored mViewModel field alone.
     */
    @Override
    public final void bindViewModel() {}

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the whole pass; it is what lets hasPendingBindings report false
     * afterwards.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
