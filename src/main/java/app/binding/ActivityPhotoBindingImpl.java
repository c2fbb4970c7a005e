/*
 * Locates the photo screen's views and passes all binding work through to the included vault bar.
 * The static tables tell mapBindings where the include and the four id-only views go. The
 * constructor casts them out, links vaultBar as a contained binding and invalidates both.
 * Afterwards hasPendingBindings, invalidateAll, setLifecycleOwner and executeBindings each forward
 * to vaultBar, so the two rebind together while this binding holds no values of its own.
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
import androidx.lifecycle.LifecycleOwner;

import applock.lock.vault.safe.R;

import com.github.piasy.biv.view.BigImageView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * dirtyFlags here only feeds hasPendingBindings; executeBindings clears it without testing any
 * bit.
 */
public final class ActivityPhotoBindingImpl extends ActivityPhotoBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIds;

    /**
     * Starts all-ones; the constructor's invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    static  {
        // 6 slots. setIncludes(0, ...) says the root at index 0 contains layout_vault_bar, whose
        // binding fills slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0,
            new String[] {"layout_vault_bar"},
            new int[] {1},
            new int[] {R.layout.layout_vault_bar});
        viewIds = new SparseIntArray();
        // Indexes 2 to 5 are found by view id.
        viewIds.put(R.id.back, 2);
        viewIds.put(R.id.more, 3);
        viewIds.put(R.id.imageView, 4);
        viewIds.put(R.id.video_view, 5);
    }


    /**
     * 6 matches the size given to includedLayouts, and the private constructor reads every index
     * from 0 to 5.
     */
    public ActivityPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
            includedLayouts, viewIds));
    }

    /**
     * bindings[1] holds a LayoutVaultBarBinding, as the cast shows, not a view; the other slots
     * hold views.
     */
    private ActivityPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[2] /* back */
, (BigImageView) bindings[4] /* imageView */
, (ImageView) bindings[3] /* more */
, (LayoutVaultBarBinding) bindings[1] /* vault_bar */
, (PlayerView) bindings[5] /* video_view */
);
        ((LinearLayout) bindings[0]).setTag(null);
        // Links vaultBar to this binding so its rebinds are run from here.
        setContainedBinding(this.vaultBar);
        setRootTag(root);

        // Sets 0x2 and invalidates vaultBar, so both are marked for the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included vault bar also counts as pending here.
        if (vaultBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Invalidating the screen also invalidates the included bar so both rebind.
        vaultBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bar is given the same lifecycle owner so its own LiveData observers follow
        // this screen.
        vaultBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeVaultBar((LayoutVaultBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets 0x1, which keeps hasPendingBindings true until the next pass clears it.
     */
    private boolean onChangeVaultBar(LayoutVaultBarBinding VaultBar, int fieldId) {
        // Only fieldId 0 from the vault bar marks this binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // After this clear, hasPendingBindings depends only on the vault bar's own state.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // This layout has no bindings of its own. Only the included vault bar is executed.
        executeBindingsOn(vaultBar);
    }
}
