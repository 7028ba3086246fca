package org.linphone;

import android.view.View;
import android.widget.TextView;

import net.peltador.R;

/** The mail icon of a contact's e-mail row: invites that address by mail. */
class EmailClickListener implements View.OnClickListener {
    private final ContactFragment fragment;

    EmailClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView address = ((View) v.getParent()).findViewById(R.id.email_tv);
        fragment.sendEmail(address.getText().toString());
    }
}
