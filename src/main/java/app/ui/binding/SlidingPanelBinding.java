/*
 * Abstract binding for a SlidingPaneLayout screen with a contacts RecyclerView, two
 * FragmentContainerView hosts and a top bar LinearLayout. It keeps five click listeners (more,
 * search, add, menu and back) and a ChatListViewModel in protected fields. No setters are declared
 * here, so only subclasses write those fields, and the constructor stores just the five views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.chat2.ChatListViewModel;

public abstract class SlidingPanelBinding extends ViewDataBinding  {

  protected View.OnClickListener mMoreClickListener;
  protected View.OnClickListener mSearchClickListener;
  protected View.OnClickListener mAddClickListener;
  protected View.OnClickListener mMenuClickListener;
  protected View.OnClickListener mBackClickListener;
  protected ChatListViewModel mFilterViewModel;
  public final RecyclerView contacts;
  public final FragmentContainerView listFragment;
  public final FragmentContainerView navFragment;
  public final SlidingPaneLayout slidingPane;
  public final LinearLayout topBarLayout;

  protected SlidingPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contacts, FragmentContainerView listFragment, FragmentContainerView navFragment,
      SlidingPaneLayout slidingPane, LinearLayout topBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contacts = contacts;
    this.listFragment = listFragment;
    this.navFragment = navFragment;
    this.slidingPane = slidingPane;
    this.topBarLayout = topBarLayout;
  }
}
