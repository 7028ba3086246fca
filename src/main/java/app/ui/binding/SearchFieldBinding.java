package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import viewmodels.ValidationViewModel;

/**
 * Labelled text input with tooltip and validation message. The view model is its only variable and
 * is set through setSearchViewModel.
 */
public abstract class SearchFieldBinding extends ViewDataBinding  {

  protected ValidationViewModel mSearchViewModel;
  public final ImageView actionImage;
  public final TextInputEditText editText;
  public final TextView label;
  public final ImageView secondaryActionImage;
  public final TextInputLayout textInputLayout;
  public final TextView tooltip;
  public final TextView validationMessage;
  public final RelativeLayout wait;

  /**
   * All eight views are assigned once. Here wait is a plain RelativeLayout, not an included
   * binding.
   */
  protected SearchFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionImage, TextInputEditText editText, TextView label,
      ImageView secondaryActionImage, TextInputLayout textInputLayout, TextView tooltip,
      TextView validationMessage, RelativeLayout wait) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionImage = actionImage;
    this.editText = editText;
    this.label = label;
    this.secondaryActionImage = secondaryActionImage;
    this.textInputLayout = textInputLayout;
    this.tooltip = tooltip;
    this.validationMessage = validationMessage;
    this.wait = wait;
  }

  public abstract void setSearchViewModel(ValidationViewModel searchViewModel);
}
