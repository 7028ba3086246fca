/*
 * Holds the views of a call overlay, which are a thumbnail, an overlay image, a container and a
 * rounded video surface. It also holds the call models and two click listeners that a subclass
 * binds to those views. The views are fixed in the constructor, while the protected fields start
 * null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import viewmodels.CallViewModel;

public abstract class CallOverlayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView thumbnail;
  @NonNull
  public final android.widget.ImageView overlayImage;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;
  @NonNull
  public final org.linphone.activities.voip.views.RoundCornersTextureView videoView;
  protected CallViewModel callState;

  protected viewmodels.ConferenceViewModel callModel;

  /**
   * This class declares no setter for either listener, so both stay null until a subclass assigns
   * them.
   */
  protected View.OnClickListener onPrimaryClick;

  protected View.OnClickListener onSecondaryClick;

  protected CallOverlayBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull android.widget.ImageView thumbnail,
      @NonNull org.linphone.activities.voip.views.RoundCornersTextureView videoView,
      @NonNull android.widget.ImageView overlayImage,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.videoView = videoView;
    this.overlayImage = overlayImage;
    this.container = container;
  }
}
