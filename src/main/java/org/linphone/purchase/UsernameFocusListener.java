package org.linphone.purchase;

import android.view.View;

/**
 * Leaving the number field checks it: a number of a wrong length is marked (with a shake), and a
 * prefix missing from the country table asks whether to go on.
 */
public class UsernameFocusListener implements View.OnFocusChangeListener {
    private final InAppPurchaseActivity activity;

    public UsernameFocusListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        if (!activity.isLengthValid(activity.usernameField.getText().toString())) {
            activity.usernameField.setError("Enter a valid number");
            activity.usernameField.startAnimation(activity.shakeAnimation);
            return;
        }
        activity.validatePrefix();
        if (activity.prefixFound != 1) {
            activity.showUnknownCountryDialog();
        }
    }
}
