/*
 * Exposes no views; the constructor just forwards the component and root to ViewDataBinding for
 * its subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps no view fields and tracks no observables (0).
 */
public abstract class LayoutPinBinding extends ViewDataBinding {

    public LayoutPinBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

}
