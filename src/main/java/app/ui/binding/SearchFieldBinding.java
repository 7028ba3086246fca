/*
 * Abstract binding for a text input field with icon and clear images, a label, helper and counter
 * texts and a wrapping RelativeLayout. It is tied to a ValidationViewModel through an abstract
 * setter and a plain getter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import viewmodels.ValidationViewModel;

public abstract class SearchFieldBinding extends ViewDataBinding  {

  protected ValidationViewModel searchViewModel;
  public final ImageView iconImage;
  public final TextInputEditText inputEdit;
  public final TextView labelText;
  public final ImageView clearImage;
  public final TextInputLayout textInputLayout;
  public final TextView helperText;
  public final TextView counterText;
  public final RelativeLayout wait;

  protected SearchFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionImage, TextInputEditText editText, TextView label,
      ImageView secondaryActionImage, TextInputLayout textInputLayout, TextView tooltip,
      TextView validationMessage, RelativeLayout wait) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters are stored under different field names: actionImage becomes iconImage, editText
    // becomes inputEdit, label becomes labelText, secondaryActionImage becomes clearImage, tooltip
    // becomes helperText and validationMessage becomes counterText. Callers must pass views in
    // parameter order.
    this.iconImage = actionImage;
    this.inputEdit = editText;
    this.labelText = label;
    this.clearImage = secondaryActionImage;
    this.textInputLayout = textInputLayout;
    this.helperText = tooltip;
    this.counterText = validationMessage;
    this.wait = wait;
  }

  public abstract void setSearchViewModel(ValidationViewModel searchViewModel);

  /**
   * Returns searchViewModel as it was last stored, or null before anything has stored it.
   */
  public ValidationViewModel getSearchViewModel() {
    return searchViewModel;
  }
}
