/*
 * Abstract base for a list item binding around a ChatBubbleViewModel. It exposes five views as
 * final public fields and declares setters for the view model and four click listeners, which a
 * subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import chat.ChatBubbleViewModel;

public abstract class CallItemBinding extends ViewDataBinding {
  protected ChatBubbleViewModel viewModel;

  public final TextView audioCallDuration;

  public final ImageView audioCallStart;

  protected View.OnClickListener firstClickListener;

  protected View.OnClickListener fourthClickListener;

  public final LinearLayout otherCallActionsLayout;

  protected View.OnClickListener secondClickListener;

  protected View.OnClickListener thirdClickListener;

  public final TextView secondaryText;

  public final RelativeLayout itemLayout;

  /**
   * The views arrive in a different order from the field declarations and are matched only by
   * position. Passing two same-typed views the wrong way round would compile but bind the wrong
   * views.
   */
  protected CallItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView audioCallStart, LinearLayout otherCallActionsLayout, TextView audioCallDuration,
      TextView secondaryText, RelativeLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioCallDuration = audioCallDuration;
    this.audioCallStart = audioCallStart;
    this.otherCallActionsLayout = otherCallActionsLayout;
    this.secondaryText = secondaryText;
    this.itemLayout = itemLayout;
  }

  public abstract void setViewModel(ChatBubbleViewModel viewModel);

  public abstract void setFirstClickListener(View.OnClickListener firstClickListener);

  public abstract void setFourthClickListener(View.OnClickListener fourthClickListener);

  public abstract void setSecondClickListener(View.OnClickListener secondClickListener);

  public abstract void setThirdClickListener(View.OnClickListener thirdClickListener);
}
