/*
 * Holds an avatar image, a RecyclerView and a horizontal scroller from one layout, plus protected
 * fields for a click listener and an ItemModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemModel;

public abstract class HorizontalListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final HorizontalScrollView scroller;

  protected View.OnClickListener mClickListener;

  protected ItemModel mItemModel;

  /**
   * The three views are stored as given; the two bound-variable fields start as null because the
   * constructor does not set them.
   */
  protected HorizontalListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, RecyclerView itemsList, HorizontalScrollView scroller) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.itemsList = itemsList;
    this.scroller = scroller;
  }
}
