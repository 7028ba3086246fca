/*
 * Abstract binding for a drawer screen built from a DrawerLayout, a CoordinatorLayout, a scrim
 * view, a navigation background RelativeLayout and two FragmentContainerView hosts, plus an
 * included HeaderBinding. It declares setters for a MainViewModel and a CallStatsViewModel, whose
 * values a subclass keeps in the protected fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import main.CallStatsViewModel;
import main.MainViewModel;

public abstract class MainDrawerBinding extends ViewDataBinding  {

  protected CallStatsViewModel mChatRoomViewModel;
  protected MainViewModel mMainViewModel;
  /**
   * The header is an included layout, so it is held as its own binding and its views are reached
   * through it.
   */
  public final HeaderBinding headerLayout;
  public final View scrim;
  public final CoordinatorLayout coordinatorLayout;
  public final DrawerLayout drawer;
  public final RelativeLayout navBackground;
  public final FragmentContainerView navHostFragment;
  public final FragmentContainerView sideNavFragment;

  protected MainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderBinding headerLayout, View scrim, CoordinatorLayout coordinatorLayout,
      DrawerLayout drawer, RelativeLayout navBackground, FragmentContainerView navHostFragment,
      FragmentContainerView sideNavFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.scrim = scrim;
    this.coordinatorLayout = coordinatorLayout;
    this.drawer = drawer;
    this.navBackground = navBackground;
    this.navHostFragment = navHostFragment;
    this.sideNavFragment = sideNavFragment;
  }

  public abstract void setMainViewModel(MainViewModel mainViewModel);

  public abstract void setChatRoomViewModel(CallStatsViewModel chatRoomViewModel);
}
