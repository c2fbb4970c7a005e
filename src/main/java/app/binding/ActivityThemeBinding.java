/*
 * Declares the theme screen's binding with final handles for the back button and the list. A
 * concrete subclass looks them up and passes them to the constructor, so they stay fixed for the
 * binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the back button and the list. Passing 0 means no observable fields are tracked.
 */
public abstract class ActivityThemeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView recyclerView;

    public ActivityThemeBinding(Object _bindingComponent, View _root, ImageView backButton,
                                 RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }

}
