package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Plain holder for five views. getRoot returns the FrameLayout.
 */
public final class ActivityGuideLockBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView labelView;

    public ActivityGuideLockBinding(
            @NonNull FrameLayout root,
            @NonNull ImageView image,
            @NonNull LinearLayout content,
            @NonNull LinearLayout button,
            @NonNull TextView label
    ) {
        // Fields are assigned as given; nothing here checks the views against a layout.
        rootLayout = root;
        imageView = image;
        contentLayout = content;
        buttonLayout = button;
        labelView = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
