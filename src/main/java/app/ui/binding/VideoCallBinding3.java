/*
 * Abstract base for a binding that exposes a progress bar, a microphone mute icon, a
 * video-unavailable label, a RoundCornersTextureView surface and a participant icon as final
 * public fields. It holds a ConferenceParticipantViewModel for a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import conference.ConferenceParticipantViewModel;

public abstract class VideoCallBinding3 extends ViewDataBinding {
  protected ConferenceParticipantViewModel viewModel;

  public final ProgressBar progressBar;

  public final ImageView muteMicrophone;

  public final RoundCornersTextureView videoSurface;

  public final TextView videoUnavailable;

  public final ImageView participantIcon;

  /**
   * videoUnavailable comes before videoSurface here, though the fields are declared the other way
   * round. Each argument is matched by position.
   */
  protected VideoCallBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ImageView muteMicrophone, TextView videoUnavailable,
      RoundCornersTextureView videoSurface, ImageView participantIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.muteMicrophone = muteMicrophone;
    this.videoUnavailable = videoUnavailable;
    this.videoSurface = videoSurface;
    this.participantIcon = participantIcon;
  }
}
