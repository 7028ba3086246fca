/*
 * Abstract header binding that exposes an avatar image and a contact LinearLayout and declares
 * setters for a DrawerViewModel and a CallStatsViewModel. A subclass keeps both values in the
 * protected fields, while the constructor only stores the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import drawer.DrawerViewModel;
import main.CallStatsViewModel;

public abstract class ListHeaderBinding extends ViewDataBinding  {

  protected DrawerViewModel mDrawerViewModel;
  protected CallStatsViewModel mChatRoomViewModel;
  public final ImageView avatar;
  public final LinearLayout contactLayout;

  protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, LinearLayout contactLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.contactLayout = contactLayout;
  }

  public abstract void setChatRoomViewModel(CallStatsViewModel chatRoomViewModel);

  public abstract void setDrawerViewModel(DrawerViewModel drawerViewModel);
}
