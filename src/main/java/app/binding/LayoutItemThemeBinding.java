/*
 * Abstract binding that exposes a single FrameLayout, clickArea. The subclass finds it by id and
 * passes it to the constructor, where it is stored once as a final field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the click_area FrameLayout; the 0 means no observable fields are registered.
 */
public abstract class LayoutItemThemeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout clickArea;

  public LayoutItemThemeBinding(Object _bindingComponent, View _root, FrameLayout clickArea) {
    super(_bindingComponent, _root, 0);
    this.clickArea = clickArea;
  }
}
