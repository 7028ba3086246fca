/*
 * Abstract binding with no view fields that declares setters for a confirm and a cancel listener,
 * whose values a subclass keeps in the two protected fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ClickActionsBinding extends ViewDataBinding  {

  protected View.OnClickListener mConfirmListener;
  protected View.OnClickListener mCancelListener;

  protected ClickActionsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setConfirmListener(View.OnClickListener confirmListener);

  public abstract void setCancelListener(View.OnClickListener cancelListener);
}
