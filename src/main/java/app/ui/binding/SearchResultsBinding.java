/*
 * Binds a search screen with a query input, a clear button, a hint text, a results list and two
 * container layouts. Three click listeners (back, search, send), a ChatRoomViewModel filter and a
 * ChatMessageViewModel list are held as nullable bound variables, each with its own abstract
 * setter. The views are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ChatMessageViewModel;
import app.chat2.ChatRoomViewModel;

public abstract class SearchResultsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText queryInput;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final LinearLayout toolbar;

  protected View.OnClickListener mBackClickListener;

  protected ChatRoomViewModel mFilter;

  protected ChatMessageViewModel mList;

  protected View.OnClickListener mSearchClickListener;

  protected View.OnClickListener mSendClickListener;

  /**
   * The results list comes first among the view parameters; because the two LinearLayouts share a
   * type, passing container and toolbar in swapped positions compiles but binds each to the wrong
   * field.
   */
  protected SearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView resultsList, LinearLayout container, EditText queryInput, TextView hintText,
      ImageView clearButton, LinearLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.container = container;
    this.queryInput = queryInput;
    this.hintText = hintText;
    this.resultsList = resultsList;
    this.toolbar = toolbar;
  }

  public abstract void setBackClickListener(@Nullable View.OnClickListener backClickListener);

  public abstract void setFilter(@Nullable ChatRoomViewModel filter);

  public abstract void setList(@Nullable ChatMessageViewModel list);

  public abstract void setSearchClickListener(@Nullable View.OnClickListener searchClickListener);

  public abstract void setSendClickListener(@Nullable View.OnClickListener sendClickListener);
}
