/*
 * Abstract data binding that exposes a single TextView, goSet, to callers. The subclass looks the
 * view up and passes it to the constructor, which stores it once in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the go_set text view.
 */
public abstract class DialogPermissionStorageWhyBinding extends ViewDataBinding {
    @NonNull
    public final TextView goSet;

    public DialogPermissionStorageWhyBinding(Object component, View rootView, TextView goSetText) {
        // 0 means this binding tracks no observable fields.
        super(component, rootView, 0);
        goSet = goSetText;
    }
}
