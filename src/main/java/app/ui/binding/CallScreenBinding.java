/*
 * Holds typed references to every view of a call screen, including the buttons, status texts, both
 * video surfaces and the layout helpers. It also holds two call view models and an Integer value
 * for a concrete subclass to bind. The subclass finds the views and hands them to the protected
 * constructor in one call. It then assigns the model fields and updates the views from them. The
 * view references are final and never change after construction. This layout also carries a
 * horizontal scroll view that pairs with the page-dot indicator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import calls.CallViewModel;

public abstract class CallScreenBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View overlay;
  @NonNull
  public final android.widget.TextView durationText;
  @NonNull
  public final android.widget.TextView statusText;
  @NonNull
  public final android.widget.ImageView avatar;
  @NonNull
  public final android.widget.ImageView muteButton;
  @NonNull
  public final android.widget.ImageView speakerButton;
  @NonNull
  public final android.widget.ImageView videoButton;
  @NonNull
  public final android.widget.ImageView hangupButton;
  @NonNull
  public final android.widget.ImageView micButton;
  @NonNull
  public final android.widget.ImageView cameraButton;
  @NonNull
  public final android.widget.ImageView backButton;
  @NonNull
  public final android.widget.ImageView optionsButton;
  @NonNull
  public final android.widget.ImageView switchButton;
  @NonNull
  public final android.view.View pauseOverlay;
  @NonNull
  public final android.view.View bottomSpacer;
  @NonNull
  public final android.widget.ProgressBar loadingBar;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  public final com.google.android.flexbox.FlexboxLayout actionsLayout;
  /**
   * The action buttons sit in a horizontally scrolling container, and the page dots below track
   * which part of that row is showing.
   */
  @NonNull
  public final HorizontalScrollView scrollView;
  @NonNull
  public final org.linphone.activities.voip.views.RoundCornersTextureView localVideo;
  @NonNull
  public final org.linphone.activities.voip.views.RoundCornersTextureView remoteVideo;
  /**
   * The start and end guidelines are constraint anchors, not visible views. Moving them reshapes
   * the layout without touching the buttons.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline startGuideline;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline endGuideline;
  @NonNull
  public final org.linphone.activities.voip.views.ScrollDotsView pageDots;
  /**
   * This class has no setters for the model fields below. They default to null, and a subclass
   * assigns them before binding.
   */
  protected CallViewModel callState;

  protected calls.ConferenceViewModel callModel;

  /**
   * The value is boxed, so a subclass can leave it null when it has nothing to supply.
   */
  protected Integer flags;

  /**
   * The parameter order differs from the field declaration order, and many parameters share a
   * type, such as the ImageView buttons. Passing two of them in swapped positions compiles without
   * error but wires the wrong view to each field.
   */
  protected CallScreenBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull android.view.View overlay,
      @NonNull android.widget.ImageView avatar,
      @NonNull org.linphone.activities.voip.views.RoundCornersTextureView localVideo,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      @NonNull com.google.android.flexbox.FlexboxLayout actionsLayout,
      @NonNull androidx.constraintlayout.widget.Guideline startGuideline,
      @NonNull androidx.constraintlayout.widget.Guideline endGuideline,
      @NonNull android.widget.ImageView muteButton, @NonNull android.view.View pauseOverlay,
      @NonNull android.widget.ImageView speakerButton,
      @NonNull android.widget.TextView durationText,
      @NonNull android.widget.ImageView videoButton,
      @NonNull android.widget.ImageView hangupButton,
      @NonNull org.linphone.activities.voip.views.RoundCornersTextureView remoteVideo,
      @NonNull HorizontalScrollView scrollView, @NonNull android.widget.ImageView micButton,
      @NonNull android.widget.ImageView cameraButton,
      @NonNull org.linphone.activities.voip.views.ScrollDotsView pageDots,
      @NonNull android.widget.ImageView backButton,
      @NonNull android.widget.ProgressBar loadingBar,
      @NonNull android.widget.TextView statusText,
      @NonNull android.widget.ImageView optionsButton,
      @NonNull android.widget.ImageView switchButton,
      @NonNull android.view.View bottomSpacer) {
    // The base constructor must run before any field is assigned. It receives the root view and
    // the number of observable fields it will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.avatar = avatar;
    this.localVideo = localVideo;
    this.rootLayout = rootLayout;
    this.actionsLayout = actionsLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.muteButton = muteButton;
    this.pauseOverlay = pauseOverlay;
    this.speakerButton = speakerButton;
    this.durationText = durationText;
    this.videoButton = videoButton;
    this.hangupButton = hangupButton;
    this.remoteVideo = remoteVideo;
    this.scrollView = scrollView;
    this.micButton = micButton;
    this.cameraButton = cameraButton;
    this.pageDots = pageDots;
    this.backButton = backButton;
    this.loadingBar = loadingBar;
    this.statusText = statusText;
    this.optionsButton = optionsButton;
    this.switchButton = switchButton;
    this.bottomSpacer = bottomSpacer;
  }
}
