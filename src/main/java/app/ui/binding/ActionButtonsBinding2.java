/*
 * Abstract base for a binding that exposes an included AssistantTopBarBinding as a public field
 * and declares setters for a ConferenceScheduleViewModel and three click listeners, which a
 * subclass implements.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import schedule.ConferenceScheduleViewModel;

public abstract class ActionButtonsBinding2 extends ViewDataBinding {
  protected View.OnClickListener firstClickListener;

  protected ConferenceScheduleViewModel viewModel;

  protected View.OnClickListener secondClickListener;

  protected View.OnClickListener thirdClickListener;

  public final AssistantTopBarBinding actionsLayout;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding; actionsLayout is the already created
   * binding of the included top bar.
   */
  protected ActionButtonsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AssistantTopBarBinding actionsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsLayout = actionsLayout;
  }

  public abstract void setFirstClickListener(View.OnClickListener firstClickListener);

  public abstract void setViewModel(ConferenceScheduleViewModel viewModel);

  public abstract void setSecondClickListener(View.OnClickListener secondClickListener);

  public abstract void setThirdClickListener(View.OnClickListener thirdClickListener);
}
