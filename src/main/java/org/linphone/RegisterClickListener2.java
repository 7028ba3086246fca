package org.linphone;

import android.view.View;

/**
 * The change-password screen's send button: a new password that is empty or not confirmed is
 * refused on the screen; otherwise the change goes to the server.
 */
public class RegisterClickListener2 implements View.OnClickListener {
    private final ChangePassword activity;

    public RegisterClickListener2(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String newPassword = activity.passwordField.getText().toString();
        if (newPassword.isEmpty()) {
            activity.passwordField.setError("Enter a new password");
        } else if (!newPassword.equals(activity.confirmPasswordField.getText().toString())) {
            activity.confirmPasswordField.setError("The passwords do not match");
        } else {
            activity.oldPassword = activity.oldPasswordField.getText().toString();
            activity.newPassword = newPassword;
            activity.changePassword();
        }
    }
}
