/*
 * Binds a status layout of ten text views, a progress bar and a ConstraintLayout root. It keeps
 * three nullable bound variables, a CallModel detail, a ConferenceViewModel profile and a
 * CallViewModel summary, each set through its own abstract setter. The twelve views are final and
 * assigned once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import viewmodels.CallModel;
import viewmodels.CallViewModel;
import viewmodels.ConferenceViewModel;

public abstract class StatusBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  protected CallModel mDetail;

  protected ConferenceViewModel mProfile;

  protected CallViewModel mSummary;

  /**
   * Ten of the twelve view parameters are TextViews, so position alone links each argument to its
   * field. The caller must follow the parameter order, in which the progress bar comes fifth and
   * footer follows label, not the order of the assignments below.
   */
  protected StatusBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, TextView countText, TextView dateText, TextView emailText,
      ProgressBar progressBar, TextView labelText, TextView footerText,
      ConstraintLayout rootLayout, TextView nameText, TextView statusText, TextView subtitleText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.countText = countText;
    this.dateText = dateText;
    this.emailText = emailText;
    this.footerText = footerText;
    this.labelText = labelText;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setDetail(@Nullable CallModel detail);

  public abstract void setProfile(@Nullable ConferenceViewModel profile);

  public abstract void setSummary(@Nullable CallViewModel summary);
}
