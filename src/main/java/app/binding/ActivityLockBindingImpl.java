/*
 * Concrete binding for the lock layout. viewIdIndex maps ten view ids to array slots, mapBindings
 * collects them from the inflated root into an eleven-entry array, and the private constructor
 * casts each entry into a base-class field. It carries no data: dirtyFlags is -1 at creation, 1
 * after invalidateAll and 0 after executeBindings, and setVariable and onFieldChange change
 * nothing.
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
 * Each field is named after its view id; the root LinearLayout is rootLayout.
 */
public final class ActivityLockBindingImpl extends ActivityLockBinding {
    @Nullable
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * -1 sets all 64 bits, so hasPendingBindings reports true until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        // Each id's number is its index in the bindings array; for example, fingerprint at 5
        // becomes the first constructor argument after rootView.
        viewIdIndex.put(R.id.logo, 1);
        viewIdIndex.put(R.id.logo_title, 2);
        viewIdIndex.put(R.id.hide_logo, 3);
        viewIdIndex.put(R.id.theme, 4);
        viewIdIndex.put(R.id.fingerprint, 5);
        // The icon and title ids come from a different R class than the other entries.
        viewIdIndex.put(com.melrenia.rtb.R.id.icon, 6);
        viewIdIndex.put(com.melrenia.rtb.R.id.title, 7);
        viewIdIndex.put(R.id.msg, 8);
        viewIdIndex.put(R.id.pwd_parent, 9);
        viewIdIndex.put(R.id.forgot_password, 10);
    }

    public ActivityLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Eleven slots: 0 is the root and 1 to 10 follow viewIdIndex.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 11, (IncludedLayouts) null, viewIdIndex));
    }

    private ActivityLockBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Mapping: each view goes to the field named after its id, the root to rootLayout. Each
        // cast must match the layout's view type.
        super(
                bindingComponent,
                rootView,
                (ImageView) bindings[5],
                (TextView) bindings[10],
                (ImageView) bindings[3],
                (ImageView) bindings[6],
                (LinearLayout) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[8],
                (LinearLayout) bindings[0],
                (FrameLayout) bindings[9],
                (TextView) bindings[7]
        );
        // Slot 4 holds the view with the theme id; it must be an ImageView, or this cast throws
        // ClassCastException.
        ImageView themeImage = (ImageView) bindings[4];

        // rootLayout is the root view, so this clears the root's tag.
        rootLayout.setTag(null);
        // Links this binding to rootView so it can be looked up from the view.
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind runs after the lock is released and schedules executeBindings, which
        // resets the flags to 0.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that no field change needs a rebind.
        return false;
    }
}
