package org.linphone.purchase;

import android.text.Editable;
import android.text.TextWatcher;

import net.peltador.R;

/**
 * Registration can go ahead once the number has a valid length and the e-mail address is valid,
 * and no registration is running: the button's state and art follow.
 */
public class UsernameWatcher implements TextWatcher {
    final InAppPurchaseActivity activity;

    public UsernameWatcher(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.registerEnabled = !activity.inProgress
                && activity.isLengthValid(activity.usernameField.getText().toString())
                && InAppPurchaseActivity.isValidEmailField(activity.emailField);
        activity.registerButton.setImageResource(activity.registerEnabled
                ? R.drawable.global_circular_arrow_button_activated
                : R.drawable.global_circular_arrow_button_disabled);
        activity.registerButton.setEnabled(activity.registerEnabled);
    }
}
