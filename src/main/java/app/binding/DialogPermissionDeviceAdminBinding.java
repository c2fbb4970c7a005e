/*
 * Abstract binding for the device admin permission dialog that holds its single confirm text view,
 * supplied by the generated subclass, with no variables or observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPermissionDeviceAdminBinding extends ViewDataBinding {

        // views
        @NonNull
        public final TextView confirm;

        public DialogPermissionDeviceAdminBinding(Object _bindingComponent, View _root, TextView confirm) {
                // Zero observed fields, so subclasses register no LiveData slots.
                super(_bindingComponent, _root, 0);
                        this.confirm = confirm;
        }
}
