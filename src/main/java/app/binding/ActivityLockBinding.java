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
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final ImageView themeView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView hideLogoView;
    @NonNull
    public final TextView logoTitleView;
    @NonNull
    public final LinearLayout pwdParentLayout;
    @NonNull
    public final FrameLayout forgotPasswordLayout;
    @NonNull
    public final TextView messageView;

    public ActivityLockBinding(Object component, View rootView, ImageView icon, TextView title, ImageView logo, ImageView theme, LinearLayout content, ImageView hideLogo, TextView logoTitle, LinearLayout pwdParent, FrameLayout forgotPassword, TextView message) {
        // 0 means this binding tracks no observable fields.
        super(component, rootView, 0);
        iconView = icon;
        titleView = title;
        logoView = logo;
        themeView = theme;
        contentLayout = content;
        hideLogoView = hideLogo;
        logoTitleView = logoTitle;
        pwdParentLayout = pwdParent;
        forgotPasswordLayout = forgotPassword;
        messageView = message;
    }
}
