package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts that keep one FrameLayout; the 0 means no observable fields are registered.
 */
public abstract class LayoutItemThemeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  public LayoutItemThemeBinding(Object _bindingComponent, View _root, FrameLayout frameLayout) {
    super(_bindingComponent, _root, 0);
    this.frameLayout = frameLayout;
  }
}
