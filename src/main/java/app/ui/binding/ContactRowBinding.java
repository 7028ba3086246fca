/*
 * Holds the views of a list row and the variables a subclass binds to them. The views include an
 * avatar, icons, a badge, three action images, a checkbox, texts and three layout barriers. The
 * variables are a chat bubble model, a list item, a checked state, a count and click and
 * long-click handlers. The views are fixed in the constructor. Each variable has an abstract
 * setter that a concrete subclass implements, and every setter is declared to accept null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ContactRowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatar;
  @NonNull
  public final android.widget.ImageView icon;
  @NonNull
  public final android.widget.ImageView badge;
  @NonNull
  public final android.widget.ImageView actionOne;
  @NonNull
  public final android.widget.ImageView actionTwo;
  @NonNull
  public final android.widget.ImageView actionThree;
  @NonNull
  public final android.widget.CheckBox selectBox;
  @NonNull
  public final android.widget.TextView primaryText;
  @NonNull
  public final android.widget.TextView secondaryText;
  /**
   * Barriers are invisible constraint helpers that line up against the widest or tallest of their
   * referenced views. They are exposed only so code can reach them, not for display.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier topBarrier;
  @NonNull
  public final androidx.constraintlayout.widget.Barrier middleBarrier;
  @NonNull
  public final androidx.constraintlayout.widget.Barrier bottomBarrier;
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final android.widget.TextView subtitle;
  protected chat.ChatBubbleViewModel viewModel;

  protected items.ListItem item;

  /**
   * Checked and count are boxed so they can stay null until set. A subclass must handle null
   * instead of assuming false or 0.
   */
  protected Boolean checked;

  protected Integer count;

  /**
   * The click and long-click handlers are separate fields with separate setters, so either can be
   * set or cleared without the other.
   */
  protected View.OnClickListener clickHandler;

  protected View.OnLongClickListener longClickHandler;

  /**
   * The parameter order does not match the field declarations, and several parameters share a
   * type. A caller that swaps two ImageViews compiles but wires the wrong views.
   */
  protected ContactRowBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull android.widget.ImageView avatar,
      @NonNull android.widget.TextView primaryText,
      @NonNull androidx.constraintlayout.widget.Barrier topBarrier,
      @NonNull androidx.constraintlayout.widget.Barrier middleBarrier,
      @NonNull androidx.constraintlayout.widget.Barrier bottomBarrier,
      @NonNull android.widget.ImageView icon, @NonNull android.widget.ImageView badge,
      @NonNull android.widget.TextView secondaryText,
      @NonNull android.widget.ImageView actionOne, @NonNull android.widget.ImageView actionTwo,
      @NonNull android.widget.ImageView actionThree, @NonNull android.widget.CheckBox selectBox,
      @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.icon = icon;
    this.badge = badge;
    this.actionOne = actionOne;
    this.actionTwo = actionTwo;
    this.actionThree = actionThree;
    this.selectBox = selectBox;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.topBarrier = topBarrier;
    this.middleBarrier = middleBarrier;
    this.bottomBarrier = bottomBarrier;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setViewModel(@Nullable chat.ChatBubbleViewModel viewModel);

  public abstract void setItem(@Nullable items.ListItem item);

  public abstract void setChecked(@Nullable Boolean checked);

  public abstract void setCount(@Nullable Integer count);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  public abstract void setLongClickHandler(@Nullable View.OnLongClickListener longClickHandler);
}
