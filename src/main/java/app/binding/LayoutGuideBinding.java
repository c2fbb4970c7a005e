/*
 * Abstract binding for the guide screen that keeps eight views as final fields, together with a
 * bindable GuideViewModel. setViewModel stores the model in mViewModel and then calls the
 * subclass's bindViewModel, which is how the subclass reaches the new model. getViewModel returns
 * whatever was last stored, which is null before any call.
 */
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
    public final ImageView back;
    /** s1 */
    @NonNull
    public final TextView s1;
    /** s2 */
    @NonNull
    public final TextView s2;
    /** s3 */
    @NonNull
    public final TextView s3;
    /** ss1 */
    @NonNull
    public final TextView ss1;
    /** ss2 */
    @NonNull
    public final TextView ss2;
    /** title: the header, hidden on first setup */
    @NonNull
    public final LinearLayout title;
    /** view_content */
    @NonNull
    public final FrameLayout container;

    @Bindable
    public GuideViewModel mViewModel;

    public LayoutGuideBinding(Object _bindingComponent, View _root, ImageView back, TextView s1, TextView s2,
                        TextView s3, TextView ss1, TextView ss2, LinearLayout title, FrameLayout viewContent) {
        super(_bindingComponent, _root, 0);
        this.back = back;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.ss1 = ss1;
        this.ss2 = ss2;
        this.title = title;
        // The view_content container is stored as container, so the field name differs from both
        // its id and the constructor parameter.
        this.container = viewContent;
    }

    /**
     * Keeps the view model and lets the subclass bind it.
     */
    public void setViewModel(@Nullable GuideViewModel viewModel) {
        this.mViewModel = viewModel;
        // The field is written first so that bindViewModel, which takes no arguments, can read the
        // new model from mViewModel. A null model is stored like any other value before the call.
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
