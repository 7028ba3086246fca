/*
 * Holds the views of a video-call screen: a root layout, a bottom bar, a thumbnail, a message
 * input inside its own layout and a camera capture preview. It also holds a call view model and
 * three click listeners for a subclass to assign and bind. The view references are fixed in the
 * constructor, while the model and listeners start null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import videocall.CallViewModel;

public abstract class VideoCallBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout bottomBar;
  @NonNull
  public final android.widget.EditText messageInput;
  @NonNull
  public final android.widget.RelativeLayout inputLayout;
  /**
   * The local preview is the mediastream camera capture view, not a plain platform view.
   */
  @NonNull
  public final org.linphone.mediastream.video.capture.CaptureTextureView localPreview;
  @NonNull
  public final android.widget.RelativeLayout rootLayout;
  @NonNull
  public final android.widget.ImageView thumbnail;
  protected CallViewModel viewModel;
  /**
   * This class declares no setters for the listeners, so each stays null until a subclass assigns
   * it.
   */
  protected View.OnClickListener onPrimaryClick;
  protected View.OnClickListener onTertiaryClick;
  protected View.OnClickListener onSecondaryClick;

  protected VideoCallBinding2(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull android.widget.RelativeLayout rootLayout,
      @NonNull android.widget.LinearLayout bottomBar, @NonNull android.widget.ImageView thumbnail,
      @NonNull android.widget.EditText messageInput,
      @NonNull android.widget.RelativeLayout inputLayout,
      @NonNull org.linphone.mediastream.video.capture.CaptureTextureView localPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.bottomBar = bottomBar;
    this.thumbnail = thumbnail;
    this.messageInput = messageInput;
    this.inputLayout = inputLayout;
    this.localPreview = localPreview;
  }
}
