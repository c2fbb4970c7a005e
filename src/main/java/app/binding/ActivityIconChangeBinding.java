package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds four option frames plus an icon, a title and a footer frame.
 */
public abstract class ActivityIconChangeBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout firstLayout;
    @NonNull
    public final FrameLayout secondLayout;
    @NonNull
    public final FrameLayout thirdLayout;
    @NonNull
    public final FrameLayout fourthLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final FrameLayout footerLayout;

    public ActivityIconChangeBinding(Object component, View rootView, FrameLayout first, FrameLayout second, FrameLayout third, FrameLayout fourth, ImageView icon, TextView title, FrameLayout footer) {
        // 0 means this binding tracks no observable fields.
        super(component, rootView, 0);
        firstLayout = first;
        secondLayout = second;
        thirdLayout = third;
        fourthLayout = fourth;
        iconView = icon;
        titleView = title;
        footerLayout = footer;
    }
}
