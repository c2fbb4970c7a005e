/*
 * Abstract binding that holds the time dialog's three NumberPickers, for hours, minutes and
 * seconds, along with its cancel and confirm TextViews. The subclass finds the views and passes
 * them in a fixed order: cancel, confirm, hour, minute, second. Each field is final, so each is
 * set once and never replaced.
 */
package app.binding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the hour, minute and second pickers and the two buttons of the time picker layout.
 */
public abstract class DialogRelockTimeBinding extends ViewDataBinding {

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final NumberPicker secondPicker;

  public DialogRelockTimeBinding(Object _bindingComponent, View _root,
      TextView cancelButton, TextView confirmButton, NumberPicker hourPicker,
      NumberPicker minutePicker, NumberPicker secondPicker) {
    // 0 observed-field slots, so this binding has no LiveData to register.
    super(_bindingComponent, _root, 0);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.secondPicker = secondPicker;
  }
}
