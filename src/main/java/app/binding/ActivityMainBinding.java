package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.MainViewModel;

/**
 * Holds eleven views plus a bindable view model.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LinearLayout bannerLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ImageView iconButton;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final LinearLayout actionLayout;

    /**
     * Set through setViewModel, which is left to subclasses.
     */
    @Bindable
    public MainViewModel mViewModel;

    public ActivityMainBinding(Object component, View rootView, ImageView backButton, LinearLayout headerLayout, View dividerView, TextView titleText, RecyclerView itemList, ImageView clearButton, EditText inputField, LinearLayout footerLayout, ImageView iconButton, LinearLayout bottomLayout, LinearLayout actionLayout) {
        // 2 is the number of observable fields this binding tracks.
        super(component, rootView, 2);
        this.backButton = backButton;
        this.bannerLayout = headerLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.itemList = itemList;
        this.clearButton = clearButton;
        this.inputField = inputField;
        this.footerLayout = footerLayout;
        this.iconButton = iconButton;
        this.bottomLayout = bottomLayout;
        this.actionLayout = actionLayout;
    }

    /**
     * Subclasses store the model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return mViewModel;
    }
}
