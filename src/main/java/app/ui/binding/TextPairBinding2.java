/*
 * Binding for a title and subtitle pair with an icon, keeping a boxed count and a conference model
 * as protected variables; no setters are declared, so only subclasses can assign them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodels.ConferenceViewModel;

public abstract class TextPairBinding2 extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageView iconImage;

  protected Integer mCount;

  protected ConferenceViewModel mClickModel;

  protected TextPairBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
  }
}
