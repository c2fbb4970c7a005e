/*
 * Abstract data binding base for the main screen. It keeps eleven views and a bindable
 * MainViewModel: the subclass stores the model through setViewModel, and getViewModel reads it
 * back. The constructor tells the base class to track two observable fields, and every view
 * reference is fixed at construction.
 */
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
    public final LinearLayout setting;
    @NonNull
    public final ImageView spy;
    @NonNull
    public final LinearLayout theme;
    @NonNull
    public final LinearLayout vault;

    /**
     * Set through setViewModel, which is left to subclasses.
     */
    @Bindable
    public MainViewModel mViewModel;

    public ActivityMainBinding(Object component, View rootView, ImageView backButton, LinearLayout headerLayout, View dividerView, TextView titleText, RecyclerView itemList, ImageView clearButton, EditText inputField, LinearLayout setting, ImageView spy, LinearLayout theme, LinearLayout vault) {
        // 2 is the number of observable fields this binding tracks.
        super(component, rootView, 2);
        this.backButton = backButton;
        // The parameter is named headerLayout but stored as bannerLayout, so callers must read it
        // under the field's name.
        this.bannerLayout = headerLayout;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.itemList = itemList;
        this.clearButton = clearButton;
        this.inputField = inputField;
        this.setting = setting;
        this.spy = spy;
        this.theme = theme;
        this.vault = vault;
    }

    /**
     * Subclasses store the model and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getViewModel() {
        // Returns null until setViewModel has run, since mViewModel has no initial value.
        return mViewModel;
    }
}
