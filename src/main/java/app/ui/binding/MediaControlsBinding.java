/*
 * Binds a media player layout: nine child views, including an included overlay binding, are stored
 * in final fields. Two click listeners and a SettingsModel are kept as nullable bound variables,
 * each with an abstract setter. A concrete subclass passes the views to the constructor and
 * implements the setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import account.viewmodels.SettingsModel;

public abstract class MediaControlsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RelativeLayout controlsLayout;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final AssistantTopBarBinding overlay;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LinearLayout topBar;

  protected View.OnClickListener mPrimaryClickListener;

  protected View.OnClickListener mSecondaryClickListener;

  protected SettingsModel mSettings;

  /**
   * Parameters are positional: the caller passes thumbnail, controls layout, pause, play, top bar,
   * bottom bar, mute, video frame and overlay in that order, which is not the order of the
   * assignments below, so swapping two same-typed arguments would bind the wrong view without any
   * error.
   */
  protected MediaControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail, RelativeLayout controlsLayout, ImageView pauseButton,
      ImageView playButton, LinearLayout topBar, LinearLayout bottomBar, ImageView muteButton,
      FrameLayout videoFrame, AssistantTopBarBinding overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.controlsLayout = controlsLayout;
    this.muteButton = muteButton;
    this.overlay = overlay;
    this.videoFrame = videoFrame;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.thumbnail = thumbnail;
    this.topBar = topBar;
  }

  public abstract void setPrimaryClickListener(@Nullable View.OnClickListener primaryClickListener);

  public abstract void setSecondaryClickListener(@Nullable View.OnClickListener secondaryClickListener);

  public abstract void setSettings(@Nullable SettingsModel settings);
}
