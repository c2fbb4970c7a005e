/*
 * Abstract base binding for a single vault folder screen that holds final references to its
 * buttons, the folder title, the empty-folder view, the list and the refresh layout. It also keeps
 * the nested binding of the included action bar and the bindable VaultDetailViewModel. A generated
 * subclass casts its bindings array into the constructor, implements setItem and reads mItem
 * during its rebind pass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.lock.vm.VaultDetailViewModel;

/**
 * Holds the vault folder screen's views, the included action bar and its VaultDetailViewModel.
 * Local fields: 0 is item.empty, 1 the included bar.
 */
public abstract class ActivityVaultsDetailBinding extends ViewDataBinding {
    /** add */
    @NonNull
    public final ImageView actionButton;
    /** back */
    @NonNull
    public final ImageView backButton;
    /** The empty-folder view, shown while item.empty is true. */
    @NonNull
    public final LinearLayout headerLayout;
    /** folder_name */
    @NonNull
    public final TextView titleText;
    /** more */
    @NonNull
    public final ImageView optionsButton;
    @NonNull
    public final RecyclerView recyclerView;
    /** swipeRefreshLayout */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /** The included layout_vault_bar. */
    @NonNull
    public final LayoutVaultBarBinding vaultBarBinding;

    /**
     * Null until setItem runs. The subclass reads it once per rebind.
     */
    @Bindable
    public VaultDetailViewModel mItem;

    /**
     * add, folderName and more are stored as actionButton, titleText and optionsButton. The
     * included bar arrives as an already built binding, not as a view.
     */
    public ActivityVaultsDetailBinding(Object _bindingComponent, View _root, ImageView add, ImageView back,
                                  LinearLayout headerLayout, TextView folderName, ImageView more,
                                  RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
                                  LayoutVaultBarBinding vaultBarBinding) {
        // The 2 sizes the observer slot table to two entries, one for each local field.
        super(_bindingComponent, _root, 2);
        this.actionButton = add;
        this.backButton = back;
        this.headerLayout = headerLayout;
        this.titleText = folderName;
        this.optionsButton = more;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefreshLayout;
        this.vaultBarBinding = vaultBarBinding;
    }

    /**
     * A subclass stores the model and schedules a rebind. Null is allowed.
     */
    public abstract void setItem(@Nullable VaultDetailViewModel item);

    /**
     * Returns the stored model directly, or null if none has been set.
     */
    @Nullable
    public VaultDetailViewModel getItem() {
        return mItem;
    }
}
