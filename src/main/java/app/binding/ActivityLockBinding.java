/*
 * Abstract data binding base holding ten views of a layout: a fingerprint image, a forgot-password
 * label, logo parts, a message, a password container and a title. The subclass passes them in the
 * constructor's fixed order, so moving a parameter without matching the subclass puts views in the
 * wrong fields. No variables are declared.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds ten views of the lock screen.
 */
public abstract class ActivityLockBinding extends ViewDataBinding {
    @NonNull
    public final ImageView fingerprint;
    @NonNull
    public final TextView forgotPassword;
    @NonNull
    public final ImageView hideLogo;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout logo;
    @NonNull
    public final ImageView logoTitle;
    @NonNull
    public final TextView msg;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout pwdParent;
    @NonNull
    public final TextView title;

    public ActivityLockBinding(Object component, View rootView, ImageView fingerprint, TextView forgotPassword, ImageView hideLogo, ImageView icon, LinearLayout logo, ImageView logoTitle, TextView msg, LinearLayout rootLayout, FrameLayout pwdParent, TextView title) {
        // 0 means this binding tracks no observable fields.
        super(component, rootView, 0);
        this.fingerprint = fingerprint;
        this.forgotPassword = forgotPassword;
        this.hideLogo = hideLogo;
        this.icon = icon;
        this.logo = logo;
        this.logoTitle = logoTitle;
        this.msg = msg;
        // In ActivityLockBindingImpl this is the same object as the binding's root view.
        this.rootLayout = rootLayout;
        this.pwdParent = pwdParent;
        this.title = title;
    }
}
