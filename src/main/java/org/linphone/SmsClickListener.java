package org.linphone;

import android.view.View;
import android.widget.TextView;

import net.peltador.R;

/** The message icon of a contact's phone row: has the invitation service invite that number. */
class SmsClickListener implements View.OnClickListener {
    private final ContactFragment fragment;

    SmsClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TextView number = ((View) v.getParent()).findViewById(R.id.number_tv);
        fragment.sendInvite(number.getText().toString());
    }
}
