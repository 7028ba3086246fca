/*
 * Abstract base for a row binding exposing an icon and a label view. A BadgeViewModel, a boxed
 * icon resource and a long-click listener are held in protected fields for a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import items.BadgeViewModel;

public abstract class ListRowBinding extends ViewDataBinding {
  protected View.OnLongClickListener longClickListener;

  protected BadgeViewModel viewModel;

  protected Integer iconRes;

  public final ImageView iconView;

  public final TextView labelText;

  /**
   * Both views are final, so they stay fixed for the binding's lifetime.
   */
  protected ListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
  }
}
