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
 * Form with username, email, display name, avatar and several option rows. The included top bar is
 * exposed as its own binding in actions.
 */
public abstract class SettingsFormBinding extends ViewDataBinding  {

  protected View.OnClickListener mSecondaryClickListener;
  protected View.OnClickListener mPrimaryClickListener;
  protected SignUpViewModel mFormViewModel;
  public final TextView title;
  public final CheckBox tosCheck;
  public final CheckBox useEmailCheck;
  public final EditText username;
  public final LinearLayout userRow;
  public final TextInputEditText email;
  public final EditText displayName;
  public final ImageView avatar;
  public final LinearLayout cameraRow;
  public final LinearLayout backupRow;
  public final LinearLayout galleryRow;
  public final TextView subtitle;
  public final LinearLayout directoryRow;
  public final LinearLayout currentRow;
  public final LinearLayout groupAdminRow;
  public final LinearLayout meetingRow;
  public final TextView detail;
  public final TextView errorText;
  public final AssistantTopBarBinding actions;
  public final TextView tos;

  /**
   * Parameter order must match the field list. Many parameters share a type (LinearLayout,
   * TextView, EditText), so a swap still compiles but binds the wrong view.
   */
  protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, CheckBox tosCheck, CheckBox useEmailCheck, EditText username,
      LinearLayout userRow, TextInputEditText email, EditText displayName, ImageView avatar,
      LinearLayout cameraRow, LinearLayout backupRow, LinearLayout galleryRow,
      TextView subtitle, LinearLayout directoryRow, LinearLayout currentRow,
      LinearLayout groupAdminRow, LinearLayout meetingRow, TextView detail, TextView errorText,
      AssistantTopBarBinding actions, TextView tos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.tosCheck = tosCheck;
    this.useEmailCheck = useEmailCheck;
    this.username = username;
    this.userRow = userRow;
    this.email = email;
    this.displayName = displayName;
    this.avatar = avatar;
    this.cameraRow = cameraRow;
    this.backupRow = backupRow;
    this.galleryRow = galleryRow;
    this.subtitle = subtitle;
    this.directoryRow = directoryRow;
    this.currentRow = currentRow;
    this.groupAdminRow = groupAdminRow;
    this.meetingRow = meetingRow;
    this.detail = detail;
    this.errorText = errorText;
    this.actions = actions;
    this.tos = tos;
  }

  /**
   * Only the secondary listener and the form model are variables a subclass must implement here.
   */
  public abstract void setSecondaryClickListener(View.OnClickListener secondaryClickListener);

  public abstract void setFormViewModel(SignUpViewModel formViewModel);
}
