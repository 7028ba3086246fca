/*
 * Abstract base for a row binding that exposes thirteen views, three of them constraint barriers,
 * as final public fields. It holds two view models, an icon resource, a selection flag, and click
 * and long-click listeners in protected fields. It declares no setters, so nothing in this class
 * writes those protected fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import chat.ChatBubbleViewModel;
import items.ScheduleItemViewModel;

public abstract class ContactRowBinding2 extends ViewDataBinding {
  protected View.OnClickListener clickListener;

  protected ScheduleItemViewModel scheduleViewModel;

  public final TextView accountsLabel;

  public final ImageView avatarView;

  protected ChatBubbleViewModel bubbleViewModel;

  public final Barrier bubbleBarrier;

  public final Barrier contentBarrier;

  public final Barrier headerBarrier;

  public final ImageView headerIcon;

  public final TextView headerText;

  public final ImageView header_edit;

  protected View.OnLongClickListener longClickListener;

  /**
   * Boxed, so it can be null as well as a resource value.
   */
  protected Integer iconRes;

  public final ImageView missedCallIcon;

  public final TextView nameText;

  /**
   * Boxed, so it can be null besides true or false.
   */
  protected Boolean selected;

  public final ImageView selectedIcon;

  public final CheckBox selectionCheckBox;

  public final TextView subtitleText;

  /**
   * Argument order differs from field order, starting with avatarView. Views are matched only by
   * position, so swapping two arguments of the same type would compile but bind the wrong views.
   */
  protected ContactRowBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, TextView accountsLabel, Barrier bubbleBarrier, Barrier headerBarrier,
      Barrier contentBarrier, ImageView headerIcon, ImageView header_edit, TextView headerText,
      ImageView missedCallIcon, ImageView selectedIcon, CheckBox selectionCheckBox, TextView nameText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountsLabel = accountsLabel;
    this.avatarView = avatarView;
    this.bubbleBarrier = bubbleBarrier;
    this.contentBarrier = contentBarrier;
    this.headerBarrier = headerBarrier;
    this.headerIcon = headerIcon;
    this.headerText = headerText;
    this.header_edit = header_edit;
    this.missedCallIcon = missedCallIcon;
    this.nameText = nameText;
    this.selectedIcon = selectedIcon;
    this.selectionCheckBox = selectionCheckBox;
    this.subtitleText = subtitleText;
  }
}
