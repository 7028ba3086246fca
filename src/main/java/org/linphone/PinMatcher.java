package org.linphone;

import android.util.Patterns;
import android.widget.EditText;

/** Checks of what the user typed on the older mail login. */
public final class PinMatcher {
    private PinMatcher() {
    }

    public static boolean isValidEmail(EditText field) {
        return Patterns.EMAIL_ADDRESS.matcher(field.getText().toString().trim()).matches();
    }

    public static boolean isValidPassword(EditText field) {
        return field.getText().length() > 0;
    }
}
