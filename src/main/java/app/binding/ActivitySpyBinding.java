/*
 * Holds the views of a data-bound screen layout and the SpyViewModel bound to it. A subclass
 * passes the views to the constructor, which stores them in final fields, and implements
 * setViewModel to write mViewModel; getViewModel reads that field back.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.spy.SpyViewModel;

/**
 * Base for the intruder list screen with banner, footer, setting, back and toggle views;
 * subclasses bind a SpyViewModel through setViewModel.
 */
public abstract class ActivitySpyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final SwitchCompat toggle;

  @Bindable
  public SpyViewModel mViewModel;

  /**
   * Parameter order differs from field order, so subclasses must pass views in this constructor's
   * order.
   */
  public ActivitySpyBinding(Object _bindingComponent, View _root,
      ImageView back, LinearLayout headerLayout, LinearLayout footerLayout,
      RecyclerView itemList, ImageView setting, SwitchCompat toggle) {
    // 2 is the number of observable fields a subclass may register, so its local field ids must
    // stay at 0 or 1.
    super(_bindingComponent, _root, 2);
    this.back = back;
    // The headerLayout argument is stored as bannerLayout. The subclass passes the view from its
    // banner_layout slot here.
    this.bannerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.itemList = itemList;
    this.setting = setting;
    this.toggle = toggle;
  }

  public abstract void setViewModel(@Nullable SpyViewModel viewModel);

  @Nullable
  public SpyViewModel getViewModel() {
    // Returns null until a view model is set, and again after setViewModel(null).
    return mViewModel;
  }
}
