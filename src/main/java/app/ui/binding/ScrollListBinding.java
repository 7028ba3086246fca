/*
 * Abstract list screen binding with add and search images, a RecyclerView, a horizontal scroll
 * view, a search EditText and an included TopBarBinding named wait. It declares setters for a
 * click listener and an ItemModel, whose values a subclass keeps in the protected fields. The
 * constructor stores only the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import calls.ItemModel;

public abstract class ScrollListBinding extends ViewDataBinding  {

  protected View.OnClickListener mClickListener;
  protected ItemModel mScrollItemModel;
  public final ImageView addImage;
  public final RecyclerView chatRoomsList;
  public final HorizontalScrollView emojiScrollView;
  public final ImageView searchImage;
  public final EditText searchFilter;
  public final TopBarBinding wait;

  protected ScrollListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addImage, RecyclerView chatRoomsList, HorizontalScrollView emojiScrollView,
      ImageView searchImage, EditText searchFilter, TopBarBinding wait) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.chatRoomsList = chatRoomsList;
    this.emojiScrollView = emojiScrollView;
    this.searchImage = searchImage;
    this.searchFilter = searchFilter;
    this.wait = wait;
  }

  public abstract void setScrollItemModel(ItemModel scrollItemModel);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
