/*
 * Abstract binding around a single badge TextView that keeps a BadgeViewModel, a long-click
 * listener and a boxed badge count in protected fields, with no setters declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import badges.BadgeViewModel;

public abstract class TitleBadgeBinding extends ViewDataBinding  {

  protected BadgeViewModel mBadgeViewModel;
  protected View.OnLongClickListener mLongClickListener;
  protected Integer mBadgeCount;
  public final TextView badge;

  protected TitleBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView badge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
  }
}
