/*
 * Binding that exposes five image views and the included top bar's own binding, with one chat item
 * model as its bindable variable, set through setGridModel by a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.chat2.ChatItemModel;

public abstract class ImageGridBinding extends ViewDataBinding {
  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  public final ImageView imageFourth;

  public final ImageView imageFifth;

  /**
   * A nested binding object for an included layout rather than a view, so its contents are reached
   * through that binding's own fields.
   */
  public final AssistantTopBarBinding topBar;

  protected ChatItemModel mGridModel;

  protected ImageGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageFirst, ImageView imageSecond, ImageView imageThird, ImageView imageFourth,
      ImageView imageFifth, AssistantTopBarBinding topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.topBar = topBar;
  }

  public abstract void setGridModel(ChatItemModel gridModel);
}
