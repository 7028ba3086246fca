package org.linphone;

import android.preference.PreferenceManager;
import android.view.View;

import org.linphone.activities.main.MainActivity;

/** The dialer's add-contact button: a new contact opens with the number typed as its phone number. */
class AddContactClickListener implements View.OnClickListener {
    private final NewDialerFragment fragment;

    AddContactClickListener(NewDialerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(v.getContext()).edit()
                .putString("addcontactclick", "on")
                .putString("numbermsg", fragment.addressText.getText().toString())
                .commit();
        if (MainActivity.isInstantiated()) MainActivity.instance().addContact(null, null);
    }
}
