/*
 * Abstract binding over a form layout. Its constructor receives nineteen views and one included
 * AssistantTopBarBinding2 in a fixed order and keeps each in a public final field. The views
 * include two EditText inputs, a TextInputEditText, two check boxes, several LinearLayout rows and
 * TextViews. Protected fields hold a handler listener, a primary click listener and a
 * SignUpViewModel, and abstract setters are declared for the last two.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.account.SignUpViewModel;

/**
 * Login form with the number, the e-mail and its confirmation, a logo and several option rows. The
 * included top bar is exposed as its own binding in topBar.
 */
public abstract class SettingsFormBinding extends ViewDataBinding  {

  /**
   * No setter for handler is declared in this class, so only a subclass can assign it.
   */
  protected View.OnClickListener handler;
  protected View.OnClickListener primaryClickListener;
  protected SignUpViewModel formViewModel;
  public final TextView phoneModeButton;
  public final CheckBox noEmailCheckBox;
  public final CheckBox emailCheckBox;
  public final EditText etPhone;
  public final LinearLayout phoneHolderLayout;
  public final TextInputEditText phoneNumberCode;
  public final EditText accountIdEditText;
  public final ImageView avatar;
  public final LinearLayout submitButton;
  public final LinearLayout firstRow;
  public final LinearLayout phoneInputLayout;
  public final TextView phoneLabel;
  public final LinearLayout directoryRow;
  public final LinearLayout loginLayout;
  public final LinearLayout codeRow;
  public final LinearLayout meetingRow;
  public final TextView recover;
  public final TextView countryText;
  public final AssistantTopBarBinding2 topBar;
  public final TextView titleText;

  /**
   * Each argument goes into the field of the same name, so callers must follow this exact
   * parameter order. The types alone cannot catch two swapped LinearLayout rows or TextViews.
   */
  protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView phoneModeButton, CheckBox noEmailCheckBox, CheckBox emailCheckBox, EditText etPhone,
      LinearLayout phoneHolderLayout, TextInputEditText phoneNumberCode, EditText accountIdEditText, ImageView avatar,
      LinearLayout submitButton, LinearLayout firstRow, LinearLayout phoneInputLayout,
      TextView phoneLabel, LinearLayout directoryRow, LinearLayout loginLayout,
      LinearLayout codeRow, LinearLayout meetingRow, TextView recover, TextView countryText,
      AssistantTopBarBinding2 topBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneModeButton = phoneModeButton;
    this.noEmailCheckBox = noEmailCheckBox;
    this.emailCheckBox = emailCheckBox;
    this.etPhone = etPhone;
    this.phoneHolderLayout = phoneHolderLayout;
    this.phoneNumberCode = phoneNumberCode;
    this.accountIdEditText = accountIdEditText;
    this.avatar = avatar;
    this.submitButton = submitButton;
    this.firstRow = firstRow;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneLabel = phoneLabel;
    this.directoryRow = directoryRow;
    this.loginLayout = loginLayout;
    this.codeRow = codeRow;
    this.meetingRow = meetingRow;
    this.recover = recover;
    this.countryText = countryText;
    this.topBar = topBar;
    this.titleText = titleText;
  }

  /**
   * Only the primary listener and the form model are variables a subclass must implement here.
   */
  public abstract void setPrimaryClickListener(View.OnClickListener primaryClickListener);

  /**
   * The subclass implements this setter and keeps the value in formViewModel.
   */
  public abstract void setFormViewModel(SignUpViewModel formViewModel);
}
