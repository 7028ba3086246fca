/*
 * Abstract binding for a layout with four RelativeLayout buttons and an included TopBarBinding
 * called wait. It declares setters for right, left and bottom click listeners and for an
 * AboutViewModel. A subclass implements those setters, and the protected m-fields hold the values
 * they store.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import about.AboutViewModel;

public abstract class ButtonRowBinding extends ViewDataBinding  {

  protected View.OnClickListener mRightClickListener;
  protected View.OnClickListener mLeftClickListener;
  protected View.OnClickListener mBottomClickListener;
  protected AboutViewModel mButtonRowModel;
  public final RelativeLayout firstButton;
  public final RelativeLayout secondButton;
  /**
   * The included top bar is held as its own binding, so its views are reached through wait rather
   * than through fields of this class.
   */
  public final TopBarBinding wait;
  public final RelativeLayout thirdButton;
  public final RelativeLayout fourthButton;

  protected ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout firstButton, RelativeLayout secondButton, TopBarBinding wait,
      RelativeLayout thirdButton, RelativeLayout fourthButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.wait = wait;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  public abstract void setRightClickListener(View.OnClickListener rightClickListener);

  public abstract void setLeftClickListener(View.OnClickListener leftClickListener);

  public abstract void setButtonRowModel(AboutViewModel buttonRowModel);

  /**
   * Returns mButtonRowModel as it was last stored, or null if nothing has stored a model yet.
   */
  public AboutViewModel getButtonRowModel() {
    return mButtonRowModel;
  }

  public abstract void setBottomClickListener(View.OnClickListener bottomClickListener);
}
