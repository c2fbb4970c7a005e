/*
 * Abstract base binding for the vault list screen that keeps final references to the toolbar
 * buttons, the list, the refresh layout and the edit-mode selection bar, plus the bindable
 * VaultViewModel in mItem. A generated subclass casts its bindings array into the constructor,
 * implements setItem, and reads mItem each time it rebinds, so getItem returns whatever setItem
 * last stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.lock.vm.VaultViewModel;

/**
 * Holds the vault folder list screen's views and its VaultViewModel. Local field 0 is
 * item.editMode.
 */
public abstract class ActivityVaultsBinding extends ViewDataBinding {
    /** add */
    @NonNull
    public final ImageView add;
    /** back */
    @NonNull
    public final ImageView backButton;
    /** del */
    @NonNull
    public final ImageView del;
    /** The menu button (binding_1), hidden in edit mode. */
    @NonNull
    public final ImageView mboundView1;
    @NonNull
    public final RecyclerView recyclerView;
    /** swipeRefreshLayout */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /** tool_bar: the unhide and delete bar of edit mode. */
    @NonNull
    public final LinearLayout selectionBar;
    /** unhide */
    @NonNull
    public final ImageView unhide;

    /**
     * Null until setItem runs. The subclass reads it once at the start of each rebind pass.
     */
    @Bindable
    public VaultViewModel mItem;

    /**
     * The parameters arrive already cast from the subclass's bindings array. back and toolBar are
     * stored as backButton and selectionBar, and nothing is checked here.
     */
    public ActivityVaultsBinding(Object _bindingComponent, View _root, ImageView add, ImageView back,
                                ImageView del, ImageView mboundView1, RecyclerView recyclerView,
                                SwipeRefreshLayout swipeRefreshLayout, LinearLayout toolBar, ImageView unhide) {
        // The 1 sizes the observer slot table to one entry, which the subclass uses for the
        // editMode LiveData.
        super(_bindingComponent, _root, 1);
        this.add = add;
        this.backButton = back;
        this.del = del;
        this.mboundView1 = mboundView1;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefreshLayout;
        this.selectionBar = toolBar;
        this.unhide = unhide;
    }

    /**
     * A subclass stores the model and schedules a rebind. Null is allowed.
     */
    public abstract void setItem(@Nullable VaultViewModel item);

    /**
     * Returns the stored model as it is, or null if no model has been set.
     */
    @Nullable
    public VaultViewModel getItem() {
        return mItem;
    }
}
