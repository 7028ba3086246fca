/*
 * Holds a display name and picture URI beside the typed text; the setters only store them and
 * nothing here clears them when the text changes, and after each edit the attached dialer, if any,
 * recomputes its add-contact state.
 */
package org.linphone.ui;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import org.linphone.NewDialerFragment;

/** The dialer's address field, with the name and picture of whom it holds; the dialer follows its edits. */
public class AddressText extends EditText {
    private String displayedName;
    private Uri pictureUri;
    private NewDialerFragment dialer;

    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once in the constructor; the watcher reads dialer at each edit, so a fragment
        // set later is still told.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (dialer != null) dialer.updateAddContactState();
            }
        });
    }

    /**
     * Passing null stops the updates.
     */
    public void setNewDialerFragment(NewDialerFragment fragment) {
        dialer = fragment;
    }

    public void setDisplayedName(String name) {
        displayedName = name;
    }

    public String getDisplayedName() {
        return displayedName;
    }

    public void setPictureUri(Uri uri) {
        pictureUri = uri;
    }
}
