package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps no view fields and tracks no observables (0).
 */
public abstract class PinKeypadBinding extends ViewDataBinding {

    public PinKeypadBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

}
