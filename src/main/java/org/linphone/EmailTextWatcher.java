package org.linphone;

import android.text.Editable;
import android.util.Patterns;
import android.widget.EditText;

/** An e-mail row of the contact editor: the value typed, marked when it is no e-mail address. */
class EmailTextWatcher extends RowTextWatcher {
    private final EditText field;

    EmailTextWatcher(EditContactFragment fragment, ContactRow row, EditText field) {
        super(fragment, row);
        this.field = field;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        boolean valid = s.length() == 0 || Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches();
        field.setError(valid ? null : "Invalid e-mail address");
    }
}
