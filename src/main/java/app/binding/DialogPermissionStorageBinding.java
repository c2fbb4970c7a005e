/*
 * Abstract binding for the storage permission dialog that stores its go_set and why text views,
 * received as first and second, with nothing else bound.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds two text views.
 */
public abstract class DialogPermissionStorageBinding extends ViewDataBinding {
    @NonNull
    public final TextView goSet;
    @NonNull
    public final TextView why;

    public DialogPermissionStorageBinding(Object component, View rootView, TextView first, TextView second) {
        // 0 means this binding tracks no observable fields.
        super(component, rootView, 0);
        goSet = first;
        why = second;
    }
}
