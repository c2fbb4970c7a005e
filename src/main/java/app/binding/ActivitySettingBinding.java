/*
 * Declares one final field for each row, switch, label and the back button of the settings layout,
 * plus the bindable view model reference. A subclass locates the views, passes them through the
 * constructor by position and implements setViewModel; getViewModel returns whatever was last
 * stored. The view fields are assigned once, while mViewModel changes each time setViewModel runs.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.lock.setting.SettingsViewModel;

/**
 * Holds the rows, switches and texts of the toggle settings screen, bound to a SettingsViewModel.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {

  /**
   * Rows such as this one are found by id only; the concrete binding attaches no values to them.
   */
  @NonNull
  public final LinearLayout appLock;

  @NonNull
  public final LinearLayout rate;

  @NonNull
  public final LinearLayout relock;

  @NonNull
  public final LinearLayout security;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final LinearLayout uninstallProtect;

  @NonNull
  public final LinearLayout changePwd;

  /**
   * Unlike the other rows, its visibility follows the view model's fingerprintAvailable in the
   * concrete binding.
   */
  @NonNull
  public final LinearLayout fingerprintLayout;

  @NonNull
  public final LinearLayout hideApp;

  @NonNull
  public final LinearLayout invisibleLine;

  @NonNull
  public final LinearLayout language;

  @NonNull
  public final LinearLayout lockNew;

  @NonNull
  public final LinearLayout passwordType;

  @NonNull
  public final LinearLayout privacy;

  /**
   * Each SwitchCompat field is bound both ways by the concrete binding: the model value sets the
   * checked state, and a user toggle writes back to the model.
   */
  @NonNull
  public final SwitchCompat appLockSwitch;

  @NonNull
  public final SwitchCompat fingerprintSwitch;

  @NonNull
  public final SwitchCompat patternInvisibleSwitch;

  @NonNull
  public final SwitchCompat lockNewSwitch;

  @NonNull
  public final SwitchCompat uninstallProtectSwitch;

  /**
   * Text comes from the view model's autoLockLabel; lockTypeText likewise from lockTypeLabel.
   */
  @NonNull
  public final TextView autoLockText;

  @NonNull
  public final TextView lockTypeText;

  @NonNull
  public final LinearLayout vibrate;

  @NonNull
  public final SwitchCompat vibrateSwitch;

  /**
   * Found by id only; it receives no bound values.
   */
  @NonNull
  public final ImageView back;

  /**
   * Set through setViewModel, which the concrete subclass implements.
   */
  @Bindable
  public SettingsViewModel mViewModel;

  /**
   * Parameter order differs from field order. Subclasses pass views by position, so a reorder here
   * must match every caller.
   */
  public ActivitySettingBinding(Object _bindingComponent, View _root,
      LinearLayout appLock, SwitchCompat appLockSwitch, ImageView back, LinearLayout changePwd,
      LinearLayout fingerprintLayout, SwitchCompat fingerprintSwitch, LinearLayout hideApp, LinearLayout invisibleLine,
      SwitchCompat patternInvisibleSwitch, LinearLayout language, LinearLayout lockNew, SwitchCompat lockNewSwitch,
      LinearLayout passwordType, LinearLayout privacy, LinearLayout rate, LinearLayout relock,
      TextView autoLockText, LinearLayout security, LinearLayout share, TextView lockTypeText,
      LinearLayout uninstallProtect, SwitchCompat uninstallProtectSwitch, LinearLayout vibrate, SwitchCompat vibrateSwitch) {
    // Reserves 9 observed-field slots. Registration indexes in a subclass must stay below 9.
    super(_bindingComponent, _root, 9);
    this.appLock = appLock;
    this.appLockSwitch = appLockSwitch;
    this.back = back;
    this.changePwd = changePwd;
    this.fingerprintLayout = fingerprintLayout;
    this.fingerprintSwitch = fingerprintSwitch;
    this.hideApp = hideApp;
    this.invisibleLine = invisibleLine;
    this.patternInvisibleSwitch = patternInvisibleSwitch;
    this.language = language;
    this.lockNew = lockNew;
    this.lockNewSwitch = lockNewSwitch;
    this.passwordType = passwordType;
    this.privacy = privacy;
    this.rate = rate;
    this.relock = relock;
    this.autoLockText = autoLockText;
    this.security = security;
    this.share = share;
    this.lockTypeText = lockTypeText;
    this.uninstallProtect = uninstallProtect;
    this.uninstallProtectSwitch = uninstallProtectSwitch;
    this.vibrate = vibrate;
    this.vibrateSwitch = vibrateSwitch;
  }

  /**
   * The implementation stores the model in mViewModel, flags a rebind and notifies property
   * listeners.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  /**
   * Returns the field as is: null until a model is set, or after null is set.
   */
  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }
}
