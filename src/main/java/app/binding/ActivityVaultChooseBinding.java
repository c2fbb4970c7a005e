/*
 * Declares the file list screen's binding: final handles for eight views, set once from the views
 * a subclass looks up, plus a bindable mViewModel. A subclass implements setViewModel, which must
 * store the model and schedule a rebind. getViewModel simply returns whatever was last stored, or
 * null before any call.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.settings.VaultChooseViewModel;

/**
 * Holds the file list screen's views and its VaultChooseViewModel.
 */
public abstract class ActivityVaultChooseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    public final ImageView ok;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final RecyclerView fileList;
    @NonNull
    public final ImageView selectButton;
    @NonNull
    public final CheckBox selectAllCheck;

    /**
     * Null until a subclass's setViewModel stores a model. The subclass's bind pass reads this
     * field to reach the LiveData it observes.
     */
    @Bindable
    public VaultChooseViewModel mViewModel;

    public ActivityVaultChooseBinding(Object _bindingComponent, View _root, ImageView backButton,
                           FrameLayout contentFrame, LinearLayout emptyView, ImageView ok,
                           ProgressBar loadingProgress, RecyclerView fileList, ImageView selectButton,
                           CheckBox selectAllCheck) {
        // Reserves 5 local field ids, so a subclass can observe up to five observables by id 0 to
        // 4.
        super(_bindingComponent, _root, 5);
        // These assignments run after the superclass constructor returns, so the views are not yet
        // set while it runs.
        this.backButton = backButton;
        this.contentFrame = contentFrame;
        this.emptyView = emptyView;
        this.ok = ok;
        this.loadingProgress = loadingProgress;
        this.fileList = fileList;
        this.selectButton = selectButton;
        this.selectAllCheck = selectAllCheck;
    }

    /**
     * A subclass stores the model and schedules a rebind. Null is allowed.
     */
    public abstract void setViewModel(@Nullable VaultChooseViewModel viewModel);

    @Nullable
    public VaultChooseViewModel getViewModel() {
        return mViewModel;
    }

}
