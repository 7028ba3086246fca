/*
 * Holds the two icon views of a call-button layout and the call view model they are bound to. A
 * concrete subclass passes both views to the constructor and implements setCallState, which is
 * declared to accept null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import viewmodels.CallViewModel;

public abstract class CallButtonsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView leftIcon;
  @NonNull
  public final android.widget.ImageView rightIcon;
  protected CallViewModel callState;

  protected CallButtonsBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull android.widget.ImageView leftIcon,
      @NonNull android.widget.ImageView rightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  public abstract void setCallState(@Nullable CallViewModel callState);
}
