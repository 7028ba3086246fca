/*
 * Binding for a row of five image views whose bindable variables are a call view model and a call
 * model, assigned through two abstract setters that subclasses implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import viewmodels.CallModel;
import viewmodels.CallViewModel;

public abstract class ToolbarImagesBinding extends ViewDataBinding {
  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  public final ImageView imageFourth;

  public final ImageView imageFifth;

  /**
   * The state model is typed CallViewModel and the item model CallModel, so the two setters take
   * different types and cannot be swapped.
   */
  protected CallViewModel mStateModel;

  protected CallModel mItemModel;

  protected ToolbarImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageFirst, ImageView imageSecond, ImageView imageThird, ImageView imageFourth,
      ImageView imageFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
  }

  public abstract void setStateModel(CallViewModel stateModel);

  public abstract void setItemModel(CallModel itemModel);
}
