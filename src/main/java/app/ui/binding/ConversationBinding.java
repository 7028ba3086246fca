/*
 * Holds a conversation layout made of eight nested item bindings arranged in two rows, plus three
 * icons and two labels. It also holds an unread-badge view model that a subclass receives through
 * setDataModel. The constructor stores the views once. Each slot is itself a binding, so its inner
 * views and variables are reached through that object rather than through this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.UnreadBadgeViewModel;

public abstract class ConversationBinding extends ViewDataBinding {
  /**
   * Each slot is a nested binding with its own views and variables. Binding values into a slot
   * means calling setters on the slot's binding.
   */
  @NonNull
  public final ItemDetailBinding slotOne;
  @NonNull
  public final ItemDetailBinding slotTwo;
  @NonNull
  public final ItemDetailBinding slotThree;
  @NonNull
  public final ItemDetailBinding slotFour;
  @NonNull
  public final ItemDetailBinding slotFive;
  @NonNull
  public final ItemDetailBinding slotSix;
  @NonNull
  public final ItemDetailBinding slotSeven;
  @NonNull
  public final ItemDetailBinding slotEight;
  @NonNull
  public final ImageView iconOne;
  @NonNull
  public final ImageView iconTwo;
  @NonNull
  public final ImageView iconThree;
  @NonNull
  public final LinearLayout rowOne;
  @NonNull
  public final LinearLayout rowTwo;
  @NonNull
  public final TextView labelOne;
  @NonNull
  public final TextView labelTwo;
  /**
   * This field is null until setDataModel is called, and the setter is declared to accept null
   * again later.
   */
  protected UnreadBadgeViewModel mDataModel;

  /**
   * The parameters interleave slots, labels, rows and icons in a fixed order that differs from the
   * field order. Swapping two slot arguments compiles but binds the wrong nested layout.
   */
  protected ConversationBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ItemDetailBinding slotOne, @NonNull ItemDetailBinding slotTwo,
      @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull ItemDetailBinding slotThree, @NonNull ItemDetailBinding slotFour,
      @NonNull LinearLayout rowOne, @NonNull ItemDetailBinding slotFive,
      @NonNull ItemDetailBinding slotSix, @NonNull LinearLayout rowTwo,
      @NonNull ItemDetailBinding slotSeven, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
      @NonNull ItemDetailBinding slotEight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slotOne = slotOne;
    this.slotTwo = slotTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.slotThree = slotThree;
    this.slotFour = slotFour;
    this.rowOne = rowOne;
    this.slotFive = slotFive;
    this.slotSix = slotSix;
    this.rowTwo = rowTwo;
    this.slotSeven = slotSeven;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.slotEight = slotEight;
  }

  public abstract void setDataModel(@Nullable UnreadBadgeViewModel data);
}
