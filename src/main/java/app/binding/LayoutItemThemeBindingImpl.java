/*
 * Concrete binding for a preview item that contains a PIN keypad and a pattern view. The static
 * map assigns six ids to slots 1 to 6, and mapBindings fills a seven-slot array. Slot 5 goes up as
 * clickArea, and slot 0, the root, is kept as mboundView0. dirtyFlags is the only state, and all
 * access to it is under the instance lock: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reads it and executeBindings clears it.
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

import com.github.ihsg.patternlocker.PatternLockerView;
import com.karikari.goodpinkeypad.GoodPinKeyPad;

/**
 * Binds the pattern and PIN picker layout, which has no binding expressions. The base class keeps
 * only the click_area FrameLayout, and the root is kept as mboundView0.
 */
public final class LayoutItemThemeBindingImpl extends LayoutItemThemeBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(applock.lock.vault.safe.R.id.preview_parent, 1);
        // The title id comes from a different R class than the other five ids.
        sViewsWithIds.put(com.melrenia.rtb.R.id.title, 2);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.pin, 3);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.pattern, 4);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.click_area, 5);
        sViewsWithIds.put(applock.lock.vault.safe.R.id.select, 6);
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /**
     * The root FrameLayout from slot 0. The cast throws if the layout's root is of another type.
     */
    @NonNull
    public final FrameLayout mboundView0;

    public LayoutItemThemeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 plus the six ids above. Every index read in the private
        // constructor must be below 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LayoutItemThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (FrameLayout) bindings[5]
                );
        // views with ids that the base binding does not keep
        PatternLockerView pattern = (PatternLockerView) bindings[4];
        // Each cast here checks its slot's view type while the binding is built. For example, if
        // the pin view were not a GoodPinKeyPad, construction would fail at this line with a
        // ClassCastException. A slot left null passes its cast.
        GoodPinKeyPad pin = (GoodPinKeyPad) bindings[3];
        LinearLayout previewParent = (LinearLayout) bindings[1];
        ImageView select = (ImageView) bindings[6];
        TextView title = (TextView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag once captured; setRootTag then links the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the pass it schedules sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks a full rebind, but there is nothing to apply, so the pass only
                // clears it.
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is dropped and every id is reported as set. For example, setVariable(5, null)
        // returns true.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
