/*
 * Abstract binding for the fingerprint permission dialog that stores final references to its seven
 * mapped views under descriptive names. The generated subclass passes them in the base
 * constructor's parameter order, which keeps the layout's id names, and the class declares no
 * variables.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the fingerprint dialog's two rows (add a fingerprint, turn fingerprint unlock on), each
 * with its text and check box, and the close button. 0 means no observable fields are tracked.
 */
public abstract class DialogPermissionFingerprintAddBinding extends ViewDataBinding {
    /** cb_per_finger */
    @NonNull
    public final CheckBox addFingerprintCheck;
    /** cb_per_toggle */
    @NonNull
    public final CheckBox enableFingerprintCheck;
    /** finger_text */
    @NonNull
    public final TextView addFingerprintText;
    /** go_set */
    @NonNull
    public final TextView closeButton;
    /** per_fingerprint_add */
    @NonNull
    public final LinearLayout addFingerprintButton;
    /** toggle_fingerprint_on */
    @NonNull
    public final LinearLayout enableFingerprintButton;
    /** toggle_text */
    @NonNull
    public final TextView enableFingerprintText;

    /**
     * The parameters keep the layout's id names, and each is assigned to a renamed field. For
     * example, cbPerFinger becomes addFingerprintCheck, goSet becomes closeButton and
     * toggleFingerprintOn becomes enableFingerprintButton.
     */
    public DialogPermissionFingerprintAddBinding(Object _bindingComponent, View _root, CheckBox cbPerFinger,
                                          CheckBox cbPerToggle, TextView fingerText, TextView goSet,
                                          LinearLayout perFingerprintAdd, LinearLayout toggleFingerprintOn,
                                          TextView toggleText) {
        super(_bindingComponent, _root, 0);
        this.addFingerprintCheck = cbPerFinger;
        this.enableFingerprintCheck = cbPerToggle;
        this.addFingerprintText = fingerText;
        this.closeButton = goSet;
        this.addFingerprintButton = perFingerprintAdd;
        this.enableFingerprintButton = toggleFingerprintOn;
        this.enableFingerprintText = toggleText;
    }
}
