/*
 * Holds the views of a login form: leading and trailing icons, a title, a forgot-password text,
 * two edit fields and their container. It exposes a LoginViewModel through an abstract setter and
 * a plain getter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.LoginViewModel;

public abstract class EditFieldsBinding extends ViewDataBinding  {

    // variables
    protected LoginViewModel mFields;
    public final ImageView leadingIcon;
    public final TextView titleText;
    public final TextView forgotPasswordButton;
    public final ImageView trailingIcon;
    public final EditText firstField;
    public final EditText passwordField;
    public final RelativeLayout fieldsLayout;

    protected EditFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leadingIcon
        , TextView titleText
        , TextView hintText
        , ImageView trailingIcon
        , EditText firstField
        , EditText secondField
        , RelativeLayout fieldsLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leadingIcon = leadingIcon;
        this.titleText = titleText;
        // The hintText argument is stored as forgotPasswordButton and secondField as
        // passwordField, so callers must match the constructor's parameter order, not the field
        // names.
        this.forgotPasswordButton = hintText;
        this.trailingIcon = trailingIcon;
        this.firstField = firstField;
        this.passwordField = secondField;
        this.fieldsLayout = fieldsLayout;
    }
    public abstract void setFields(LoginViewModel fields);

    /**
     * This returns whatever mFields currently holds, which is null until something assigns it.
     */
    public LoginViewModel getFields() {
        return mFields;
    }
}
