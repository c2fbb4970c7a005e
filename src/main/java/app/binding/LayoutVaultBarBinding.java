/*
 * Subclasses look up the five LinearLayouts and pass them to the constructor in the order delete,
 * move, bar, share, unhide. Each is stored once in a final field. Every parameter has the same
 * type, so position alone decides the wiring. For example, swapping the first two arguments would
 * put the move view in deleteButton without any error.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the vault action bar (the root, barLayout) and its unhide, share, delete and move buttons.
 * 0 means no observable fields are tracked.
 */
public abstract class LayoutVaultBarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout deleteButton;
    @NonNull
    public final LinearLayout moveButton;
    @NonNull
    public final LinearLayout barLayout;
    @NonNull
    public final LinearLayout shareButton;
    @NonNull
    public final LinearLayout unhideButton;

    public LayoutVaultBarBinding(Object _bindingComponent, View _root, LinearLayout delete, LinearLayout move,
                           LinearLayout barLayout, LinearLayout share, LinearLayout unhide) {
        super(_bindingComponent, _root, 0);
        this.deleteButton = delete;
        this.moveButton = move;
        this.barLayout = barLayout;
        this.shareButton = share;
        this.unhideButton = unhide;
    }
}
