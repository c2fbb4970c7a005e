/*
 * A ViewBinding that stores five views given by the caller: a root FrameLayout, an arrow image,
 * two LinearLayouts and an ok label. Nothing here inflates a layout or looks views up, so the
 * caller must find each view itself and pass it in the constructor's order.
 */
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
    public final ImageView arrow;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView ok;

    public ActivityGuideLockBinding(
            @NonNull FrameLayout root,
            @NonNull ImageView arrow,
            @NonNull LinearLayout content,
            @NonNull LinearLayout button,
            @NonNull TextView ok
    ) {
        // Fields are assigned as given; nothing here checks the views against a layout.
        rootLayout = root;
        this.arrow = arrow;
        contentLayout = content;
        buttonLayout = button;
        this.ok = ok;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns whatever frame was passed as root, so that must be the view the screen actually
        // attaches.
        return rootLayout;
    }
}
