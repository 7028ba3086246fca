/*
 * Holds typed references to every view of an active-call screen, plus two call view models and an
 * Integer value the screen binds against. A concrete subclass looks the views up and passes them
 * all to the single protected constructor. It then assigns the protected model fields and updates
 * the views from them. The view references are final and are set once in the constructor, so they
 * stay fixed for the life of the binding. Only the three model fields can change afterwards.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import calls.CallViewModel;

public abstract class ActiveCallBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Chronometer callTimer;
  @NonNull
  public final android.view.View bottomBarView;
  @NonNull
  public final android.widget.TextView durationText;
  @NonNull
  public final android.widget.TextView nameText;
  @NonNull
  public final android.widget.ImageView micButton;
  @NonNull
  public final android.widget.ImageView cameraButton;
  @NonNull
  public final android.widget.ImageView avatarImage;
  @NonNull
  public final android.widget.ImageView optionsButton;
  @NonNull
  public final android.view.View overlayView;
  /**
   * Both video surfaces use the rounded-corner texture view from the linphone activities package
   * rather than a platform view class.
   */
  @NonNull
  public final org.linphone.activities.voip.views.RoundCornersTextureView remoteVideo;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  public final com.google.android.flexbox.FlexboxLayout actionsLayout;
  @NonNull
  public final androidx.constraintlayout.widget.Group controlsGroup;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline startGuideline;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline endGuideline;
  /**
   * This is the binding of a nested layout rather than a plain view, so the header's own views are
   * reached through this object.
   */
  @NonNull
  public final CallHeaderBinding headerBar;
  @NonNull
  public final android.widget.ImageView muteButton;
  @NonNull
  public final android.widget.ImageView speakerButton;
  @NonNull
  public final android.widget.ImageView videoButton;
  @NonNull
  public final android.widget.ImageView hangupButton;
  @NonNull
  public final org.linphone.activities.voip.views.RoundCornersTextureView localVideo;
  @NonNull
  public final android.view.View pauseOverlay;
  @NonNull
  public final org.linphone.activities.voip.views.ScrollDotsView pageDots;
  @NonNull
  public final android.widget.ImageView backButton;
  @NonNull
  public final android.widget.ProgressBar loadingBar;
  @NonNull
  public final android.widget.TextView statusText;
  @NonNull
  public final android.widget.ImageView switchCameraButton;
  @NonNull
  public final android.view.View bottomSpacer;

  /**
   * This class declares no setter for the model fields below. A subclass assigns them and reads
   * them when it binds, and each one is null until it is assigned.
   */
  protected CallViewModel callState;

  protected calls.ConferenceViewModel callModel;

  /**
   * The value is boxed so it can hold null, which is its value until a subclass sets it.
   */
  protected Integer flags;

  /**
   * The parameters arrive in a different order from the field declarations, and many of them share
   * a type. A caller that passes two ImageViews in each other's positions still compiles and
   * silently swaps them, so callers must follow this exact order.
   */
  protected ActiveCallBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull android.widget.Chronometer callTimer,
      @NonNull android.view.View overlayView, @NonNull android.widget.ImageView avatarImage,
      @NonNull org.linphone.activities.voip.views.RoundCornersTextureView remoteVideo,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      @NonNull com.google.android.flexbox.FlexboxLayout actionsLayout,
      @NonNull androidx.constraintlayout.widget.Group controlsGroup,
      @NonNull androidx.constraintlayout.widget.Guideline startGuideline,
      @NonNull androidx.constraintlayout.widget.Guideline endGuideline,
      @NonNull android.widget.ImageView muteButton, @NonNull android.view.View bottomBarView,
      @NonNull android.widget.ImageView speakerButton, @NonNull android.widget.TextView nameText,
      @NonNull android.widget.ImageView videoButton, @NonNull android.widget.ImageView hangupButton,
      @NonNull org.linphone.activities.voip.views.RoundCornersTextureView localVideo,
      @NonNull android.view.View pauseOverlay, @NonNull android.widget.TextView durationText,
      @NonNull CallHeaderBinding headerBar,
      @NonNull org.linphone.activities.voip.views.ScrollDotsView pageDots,
      @NonNull android.widget.ImageView backButton,
      @NonNull android.widget.ProgressBar loadingBar,
      @NonNull android.widget.TextView statusText, @NonNull android.widget.ImageView micButton,
      @NonNull android.widget.ImageView cameraButton,
      @NonNull android.widget.ImageView switchCameraButton,
      @NonNull android.widget.ImageView optionsButton, @NonNull android.view.View bottomSpacer) {
    // The base constructor runs first and receives the root view and the number of observable
    // fields it tracks for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.callTimer = callTimer;
    this.overlayView = overlayView;
    this.avatarImage = avatarImage;
    this.remoteVideo = remoteVideo;
    this.rootLayout = rootLayout;
    this.actionsLayout = actionsLayout;
    this.controlsGroup = controlsGroup;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.muteButton = muteButton;
    this.bottomBarView = bottomBarView;
    this.speakerButton = speakerButton;
    this.nameText = nameText;
    this.videoButton = videoButton;
    this.hangupButton = hangupButton;
    this.localVideo = localVideo;
    this.pauseOverlay = pauseOverlay;
    this.durationText = durationText;
    this.headerBar = headerBar;
    this.pageDots = pageDots;
    this.backButton = backButton;
    this.loadingBar = loadingBar;
    this.statusText = statusText;
    this.micButton = micButton;
    this.cameraButton = cameraButton;
    this.switchCameraButton = switchCameraButton;
    this.optionsButton = optionsButton;
    this.bottomSpacer = bottomSpacer;
  }
}
