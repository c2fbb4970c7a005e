/*
 * Abstract binding for the battery permission dialog that exposes only its confirm text view. The
 * generated subclass maps that view and passes it in, and there are no variables.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPermissionBatteryBinding extends ViewDataBinding {

        // views
        @NonNull
        public final TextView confirmButton;

        public DialogPermissionBatteryBinding(Object _bindingComponent, View _root, TextView confirmButton) {
                // Zero observed fields, so subclasses register no LiveData slots.
                super(_bindingComponent, _root, 0);
                        this.confirmButton = confirmButton;
        }
}
