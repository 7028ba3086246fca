/*
 * Abstract binding over a RelativeLayout row that holds an avatar image and two LinearLayout
 * columns. It keeps a ChatRoomViewModel and a badge resource id in protected fields. No setters
 * are declared here, so subclasses write these fields. mBadgeResId is a boxed Integer and starts
 * as null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.chat2.ChatRoomViewModel;

public abstract class ImageRowBinding extends ViewDataBinding  {

  protected ChatRoomViewModel mProfileViewModel;
  protected Integer mBadgeResId;
  public final ImageView avatar;
  public final LinearLayout dataColumn;
  public final LinearLayout labelColumn;
  public final RelativeLayout row;

  protected ImageRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, LinearLayout dataColumn, LinearLayout labelColumn, RelativeLayout row) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.dataColumn = dataColumn;
    this.labelColumn = labelColumn;
    this.row = row;
  }
}
