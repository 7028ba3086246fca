/*
 * Binds a list-row layout with a selection checkbox, five text views and a row container. Callers
 * get an instance through the static inflate methods. The three-argument form supplies
 * DataBindingUtil's default binding component and delegates to the four-argument form, which
 * inflates the a_pry_email_itemview_inbox layout via ViewDataBinding.inflateInternal and casts the
 * result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.peltador.R;

public abstract class EmailItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox selectBox;

  @NonNull
  public final TextView senderText;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final RelativeLayout rowLayout;

  /**
   * Constructor parameters are positional, and their order (checkbox, row layout, then sender,
   * subject, date, preview, time) must match what the caller passes, because five of them share
   * the TextView type.
   */
  protected EmailItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox selectBox, RelativeLayout rowLayout, TextView senderText, TextView subjectText,
      TextView dateText, TextView previewText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectBox = selectBox;
    this.rowLayout = rowLayout;
    this.senderText = senderText;
    this.subjectText = subjectText;
    this.dateText = dateText;
    this.previewText = previewText;
    this.timeText = timeText;
  }

  @NonNull
  public static EmailItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated row is added to root; when false, root only supplies
    // layout parameters and the caller must add the row itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmailItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (EmailItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.a_pry_email_itemview_inbox, root, attachToRoot, bindingComponent);
  }
}
