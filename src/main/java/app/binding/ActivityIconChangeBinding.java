/*
 * Abstract data binding base for a screen with four option frames, a back button, a change label
 * and a default frame, stored as final fields. The subclass supplies them from the inflated
 * layout. The parameter order (first to fourth, back, change, default0) must match how the
 * subclass passes them, or views land in the wrong fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds four option frames plus the back button, the change button and the default frame.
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
    public final ImageView back;
    @NonNull
    public final TextView change;
    @NonNull
    public final FrameLayout default0;

    public ActivityIconChangeBinding(Object component, View rootView, FrameLayout first, FrameLayout second, FrameLayout third, FrameLayout fourth, ImageView back, TextView change, FrameLayout default0) {
        // 0 means this binding tracks no observable fields.
        super(component, rootView, 0);
        firstLayout = first;
        secondLayout = second;
        thirdLayout = third;
        fourthLayout = fourth;
        this.back = back;
        this.change = change;
        this.default0 = default0;
    }
}
