/*
 * Declares the typed holder for a call video layout: the constructor passes the binding component,
 * root view and count of locally observed fields to ViewDataBinding, then stores six child views
 * in final public fields. The protected m-prefixed fields hold the bound variables. Each abstract
 * setter takes one nullable variable of the matching type and must be supplied by a concrete
 * subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import viewmodels.CallModel;
import viewmodels.CallViewModel;
import viewmodels.ConferenceViewModel;

public abstract class CallVideoBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final LinearLayout controlBar;

  @NonNull
  public final ImageView endCallButton;

  @NonNull
  public final AssistantTopBarBinding overlay;

  @NonNull
  public final RoundCornersTextureView remoteVideo;

  protected CallModel mCallDetail;

  protected View.OnClickListener mHangupClickListener;

  protected View.OnClickListener mMuteClickListener;

  protected ConferenceViewModel mParticipant;

  protected CallViewModel mSummary;

  /**
   * Views are matched by position, so a caller must pass them in parameter order (avatar, control
   * bar, remote video, camera, end call, overlay), which differs from the order of the assignments
   * below.
   */
  protected CallVideoBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, LinearLayout controlBar, RoundCornersTextureView remoteVideo,
      ImageView cameraButton, ImageView endCallButton, AssistantTopBarBinding overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.cameraButton = cameraButton;
    this.controlBar = controlBar;
    this.endCallButton = endCallButton;
    this.overlay = overlay;
    this.remoteVideo = remoteVideo;
  }

  public abstract void setCallDetail(@Nullable CallModel callDetail);

  public abstract void setHangupClickListener(@Nullable View.OnClickListener hangupClickListener);

  public abstract void setMuteClickListener(@Nullable View.OnClickListener muteClickListener);

  public abstract void setParticipant(@Nullable ConferenceViewModel participant);

  public abstract void setSummary(@Nullable CallViewModel summary);
}
