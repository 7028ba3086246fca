/*
 * Binding for a checkable list row that exposes its layout, check box and icon, and carries one
 * friend model and one click listener as bindable variables, which subclasses set through the two
 * abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import contacts.FriendViewModel;

public abstract class CheckableRowBinding extends ViewDataBinding {
  public final RelativeLayout rowLayout;

  public final CheckBox checkBox;

  public final ImageView iconView;

  /**
   * Holds null until something assigns it, so any binding code reading it has to handle null.
   */
  protected FriendViewModel mItemModel;

  protected View.OnClickListener mClickListener;

  protected CheckableRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rowLayout, CheckBox checkBox, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowLayout = rowLayout;
    this.checkBox = checkBox;
    this.iconView = iconView;
  }

  public abstract void setItemModel(FriendViewModel itemModel);

  public abstract void setClickListener(android.view.View.OnClickListener clickListener);
}
