/*
 * Holds typed references to a row's call icon, delete icon, name text and enclosing layout, plus
 * four bindable variables: two click listeners and two view models. Subclasses implement the four
 * setters that fill the protected fields, while the constructor only stores the views after
 * handing the root and observable-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import history.CallHistoryViewModel;
import viewmodels.CallStatsViewModel;

public abstract class CallActionBinding extends ViewDataBinding {
  public final ImageView callIcon;

  public final ImageView deleteIcon;

  public final TextView nameText;

  public final RelativeLayout rowLayout;

  protected View.OnClickListener mDeleteClickListener;

  protected View.OnClickListener mCallClickListener;

  protected CallHistoryViewModel mContactItem;

  protected CallStatsViewModel mContactViewModel;

  /**
   * The views arrive already resolved from the inflated layout; _localFieldCount tells
   * ViewDataBinding how many observable slots to reserve for the subclass.
   */
  protected CallActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView callIcon, ImageView deleteIcon, TextView nameText, RelativeLayout rowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callIcon = callIcon;
    this.deleteIcon = deleteIcon;
    this.nameText = nameText;
    this.rowLayout = rowLayout;
  }

  public abstract void setDeleteClickListener(android.view.View.OnClickListener deleteClickListener);

  public abstract void setCallClickListener(android.view.View.OnClickListener callClickListener);

  public abstract void setContactViewModel(CallStatsViewModel contactViewModel);

  public abstract void setContactItem(CallHistoryViewModel contactItem);
}
