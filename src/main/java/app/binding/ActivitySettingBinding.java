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

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row10;

  @NonNull
  public final LinearLayout row11;

  @NonNull
  public final LinearLayout row12;

  @NonNull
  public final LinearLayout row13;

  @NonNull
  public final LinearLayout row14;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout fingerprintLayout;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final LinearLayout row7;

  @NonNull
  public final LinearLayout row8;

  @NonNull
  public final LinearLayout row9;

  @NonNull
  public final SwitchCompat wifiSwitch;

  @NonNull
  public final SwitchCompat fingerprintSwitch;

  @NonNull
  public final SwitchCompat patternInvisibleSwitch;

  @NonNull
  public final SwitchCompat lockNewSwitch;

  @NonNull
  public final SwitchCompat uninstallProtectSwitch;

  @NonNull
  public final TextView autoLockText;

  @NonNull
  public final TextView lockTypeText;

  @NonNull
  public final LinearLayout row15;

  @NonNull
  public final SwitchCompat vibrateSwitch;

  @NonNull
  public final ImageView icon;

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
      LinearLayout row1, SwitchCompat switch1, ImageView icon, LinearLayout row2,
      LinearLayout row3, SwitchCompat switch2, LinearLayout row4, LinearLayout row5,
      SwitchCompat switch3, LinearLayout row6, LinearLayout row7, SwitchCompat switch4,
      LinearLayout row8, LinearLayout row9, LinearLayout row10, LinearLayout row11,
      TextView text1, LinearLayout row12, LinearLayout row13, TextView text2,
      LinearLayout row14, SwitchCompat switch5, LinearLayout row15, SwitchCompat switch6) {
    // Reserves 9 observed-field slots. Registration indexes in a subclass must stay below 9.
    super(_bindingComponent, _root, 9);
    this.row1 = row1;
    this.wifiSwitch = switch1;
    this.icon = icon;
    this.row2 = row2;
    this.fingerprintLayout = row3;
    this.fingerprintSwitch = switch2;
    this.row4 = row4;
    this.row5 = row5;
    this.patternInvisibleSwitch = switch3;
    this.row6 = row6;
    this.row7 = row7;
    this.lockNewSwitch = switch4;
    this.row8 = row8;
    this.row9 = row9;
    this.row10 = row10;
    this.row11 = row11;
    this.autoLockText = text1;
    this.row12 = row12;
    this.row13 = row13;
    this.lockTypeText = text2;
    this.row14 = row14;
    this.uninstallProtectSwitch = switch5;
    this.row15 = row15;
    this.vibrateSwitch = switch6;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }
}
