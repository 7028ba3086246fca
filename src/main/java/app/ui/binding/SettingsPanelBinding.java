/*
 * Declares an abstract binding whose twelve views, including two dividers and two info titles, are
 * fixed at construction as final public fields. A SideMenuViewModel and nine click listeners live
 * in protected fields. Abstract setters are declared for the view model and eight of the
 * listeners.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ld.SideMenuViewModel;

/**
 * The side menu panel with its view model and named click listeners. Subclasses assign each
 * listener to a view.
 */
public abstract class SettingsPanelBinding extends ViewDataBinding {
  protected View.OnClickListener meetingsClickListener;

  protected View.OnClickListener purchaseClickListener;

  protected View.OnClickListener firstClickListener;

  protected View.OnClickListener logoClickListener;

  public final View horizontalDivider1;

  public final View horizontalDivider2;

  public final ImageView imageRemove;

  public final RelativeLayout infoLayout;

  public final LinearLayout infosLayout;

  public final LinearLayout infosPanel;

  public final TextView infoTitle1;

  public final TextView infoTitle2;

  public final RelativeLayout infoWithButton1;

  public final ImageView menuIcon;

  /**
   * The one listener field with no abstract setter declared in this class.
   */
  protected View.OnClickListener iconClickListener;

  protected View.OnClickListener userClickListener;

  protected View.OnClickListener didClickListener;

  protected View.OnClickListener creditsClickListener;

  protected View.OnClickListener desktopClickListener;

  public final TextView textAddress;

  public final TextView textAddressSub;

  protected SideMenuViewModel viewModel;

  /**
   * Views arrive in a different order from the field declarations, starting with infosPanel. They
   * are matched only by position, so swapping two arguments of the same type, such as the two
   * dividers or the info titles, would compile but bind the wrong views.
   */
  protected SettingsPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout infosPanel, View horizontalDivider1, ImageView imageRemove,
      RelativeLayout infoWithButton1, LinearLayout infosLayout, View horizontalDivider2,
      RelativeLayout infoLayout, TextView infoTitle1, ImageView menuIcon, TextView textAddress,
      TextView textAddressSub, TextView infoTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infosPanel = infosPanel;
    this.horizontalDivider1 = horizontalDivider1;
    this.imageRemove = imageRemove;
    this.infoWithButton1 = infoWithButton1;
    this.infosLayout = infosLayout;
    this.horizontalDivider2 = horizontalDivider2;
    this.infoLayout = infoLayout;
    this.infoTitle1 = infoTitle1;
    this.menuIcon = menuIcon;
    this.textAddress = textAddress;
    this.textAddressSub = textAddressSub;
    this.infoTitle2 = infoTitle2;
  }

  public abstract void setViewModel(SideMenuViewModel viewModel);

  public abstract void setFirstClickListener(View.OnClickListener firstClickListener);

  public abstract void setUserClickListener(View.OnClickListener userClickListener);

  public abstract void setDesktopClickListener(View.OnClickListener desktopClickListener);

  public abstract void setLogoClickListener(View.OnClickListener logoClickListener);

  public abstract void setPurchaseClickListener(View.OnClickListener purchaseClickListener);

  public abstract void setCreditsClickListener(View.OnClickListener creditsClickListener);

  public abstract void setDidClickListener(View.OnClickListener didClickListener);

  public abstract void setMeetingsClickListener(View.OnClickListener meetingsClickListener);
}
