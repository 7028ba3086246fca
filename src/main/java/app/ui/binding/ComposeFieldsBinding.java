package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a compose-fields panel. It has no variables, so it only carries view
 * references.
 */
public abstract class ComposeFieldsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView logo;
  @NonNull
  public final android.widget.TextView labelOne;
  @NonNull
  public final android.widget.TextView labelTwo;
  @NonNull
  public final android.widget.ImageView arrowIcon;
  @NonNull
  public final android.widget.EditText editOne;
  @NonNull
  public final android.widget.EditText editTwo;
  @NonNull
  public final android.widget.RelativeLayout panel;

  /**
   * Seven non-null views, stored in the same order they are declared.
   */
  protected ComposeFieldsBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull android.widget.ImageView logo,
      @NonNull android.widget.TextView labelOne, @NonNull android.widget.TextView labelTwo,
      @NonNull android.widget.ImageView arrowIcon, @NonNull android.widget.EditText editOne,
      @NonNull android.widget.EditText editTwo, @NonNull android.widget.RelativeLayout panel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.arrowIcon = arrowIcon;
    this.editOne = editOne;
    this.editTwo = editTwo;
    this.panel = panel;
  }
}
