package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import settings.SettingsPanelViewModel;

/**
 * Info panel with a settings view model and numbered click listeners. Subclasses assign each
 * listener to a view.
 */
public abstract class SettingsPanelBinding extends ViewDataBinding {
  protected View.OnClickListener eighthClickListener;

  protected View.OnClickListener fifthClickListener;

  protected View.OnClickListener firstClickListener;

  protected View.OnClickListener fourthClickListener;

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

  protected View.OnClickListener ninthClickListener;

  protected View.OnClickListener secondClickListener;

  protected View.OnClickListener seventhClickListener;

  protected View.OnClickListener sixthClickListener;

  protected View.OnClickListener thirdClickListener;

  public final TextView textAddress;

  public final TextView textAddressSub;

  protected SettingsPanelViewModel viewModel;

  /**
   * Arguments are positional and follow layout order, not field order. Several share a type (View,
   * RelativeLayout, LinearLayout, TextView, ImageView), so a misordered call still compiles and
   * binds the wrong view.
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

  /**
   * These setters are abstract, so each subclass decides which dirty bit a change sets and when
   * the rebind runs.
   */
  public abstract void setViewModel(SettingsPanelViewModel viewModel);

  public abstract void setFirstClickListener(View.OnClickListener firstClickListener);

  public abstract void setSecondClickListener(View.OnClickListener secondClickListener);

  public abstract void setThirdClickListener(View.OnClickListener thirdClickListener);

  public abstract void setFourthClickListener(View.OnClickListener fourthClickListener);

  public abstract void setFifthClickListener(View.OnClickListener fifthClickListener);

  public abstract void setSixthClickListener(View.OnClickListener sixthClickListener);

  public abstract void setSeventhClickListener(View.OnClickListener seventhClickListener);

  public abstract void setEighthClickListener(View.OnClickListener eighthClickListener);
}
