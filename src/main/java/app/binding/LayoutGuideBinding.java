package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.callback.GuideViewModel;

/**
 * Holds the guide screen's views: the back arrow, the three step labels with the two marks between
 * them, the header and the container that shows the pattern, PIN or fingerprint view. 0 means no
 * observable fields are tracked.
 */
public abstract class LayoutGuideBinding extends ViewDataBinding {
    /** back */
    @NonNull
    public final ImageView nextButton;
    /** s1 */
    @NonNull
    public final TextView primaryButton;
    /** s2 */
    @NonNull
    public final TextView secondaryButton;
    /** s3 */
    @NonNull
    public final TextView tertiaryButton;
    /** ss1 */
    @NonNull
    public final TextView changeButton;
    /** ss2 */
    @NonNull
    public final TextView resetButton;
    /** title: the header, hidden on first setup */
    @NonNull
    public final LinearLayout hintText;
    /** view_content */
    @NonNull
    public final FrameLayout container;

    @Bindable
    public GuideViewModel mViewModel;

    public LayoutGuideBinding(Object _bindingComponent, View _root, ImageView back, TextView s1, TextView s2,
                        TextView s3, TextView ss1, TextView ss2, LinearLayout title, FrameLayout viewContent) {
        super(_bindingComponent, _root, 0);
        this.nextButton = back;
        this.primaryButton = s1;
        this.secondaryButton = s2;
        this.tertiaryButton = s3;
        this.changeButton = ss1;
        this.resetButton = ss2;
        this.hintText = title;
        this.container = viewContent;
    }

    /**
     * Keeps the view model and lets the subclass bind it.
     */
    public void setViewModel(@Nullable GuideViewModel viewModel) {
        this.mViewModel = viewModel;
        bindViewModel();
    }

    @Nullable
    public GuideViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Applies the current view model to the views; called after each setViewModel.
     */
    public abstract void bindViewModel();
}
