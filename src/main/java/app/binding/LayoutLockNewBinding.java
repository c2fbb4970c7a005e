/*
 * Subclasses look up the four views by id and pass them to the constructor in the order name,
 * cancel, confirm, icon. Each is stored once in a final field that callers read directly. The
 * three TextView parameters share a type, so only their position decides which field each view
 * lands in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the dialog's name text, cancel and confirm buttons, and icon. Passing 0 to the superclass
 * means no observable fields are tracked.
 */
public abstract class LayoutLockNewBinding extends ViewDataBinding {


    @NonNull
    public final TextView appName;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final ImageView icon;

    public LayoutLockNewBinding(Object _bindingComponent, View _root, TextView appName,
                                TextView cancelButton, TextView confirmButton, ImageView icon) {
        super(_bindingComponent, _root, 0);
        this.appName = appName;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.icon = icon;
    }

}
