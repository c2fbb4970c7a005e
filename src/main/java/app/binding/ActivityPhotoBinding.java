/*
 * Declares the fields a photo-screen binding exposes and assigns each exactly once in the
 * constructor; ActivityPhotoBindingImpl finds the views and passes them in. No bindable variable
 * is declared, so only views and the child binding are held.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.piasy.biv.view.BigImageView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the viewer views and the included vault bar binding. Images and video share one screen.
 */
public abstract class ActivityPhotoBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final BigImageView imageView;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final LayoutVaultBarBinding vaultBar;

  @NonNull
  public final PlayerView videoView;

  public ActivityPhotoBinding(Object _bindingComponent, View _root,
      ImageView backButton, BigImageView imageView, ImageView moreButton, LayoutVaultBarBinding vaultBar,
      PlayerView videoView) {
    // 1 observed-field slot. The subclass uses slot 0 for the included vaultBar binding.
    super(_bindingComponent, _root, 1);
    this.backButton = backButton;
    this.imageView = imageView;
    this.moreButton = moreButton;
    // vaultBar is a child binding, not a view; the subclass links it with setContainedBinding.
    this.vaultBar = vaultBar;
    this.videoView = videoView;
  }
}
