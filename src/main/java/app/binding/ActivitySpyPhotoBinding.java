/*
 * Declares the typed view handles of the spy photo layout. A concrete subclass looks the views up
 * and passes them in, and the fields are final, so they never change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.piasy.biv.view.BigImageView;

/**
 * Holds the back and delete buttons and the large image view. Passing 0 means no observable fields
 * are tracked.
 */
public abstract class ActivitySpyPhotoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final BigImageView imageView;

    public ActivitySpyPhotoBinding(Object _bindingComponent, View _root,
                              ImageView backButton, ImageView deleteButton, BigImageView imageView) {
        super(_bindingComponent, _root, 0);
        // The superclass constructor has already run at this point, so these fields were still
        // unset while it executed.
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.imageView = imageView;
    }

}
