package org.linphone.xmlrpc;

import android.view.View;

/** Editing the limit: the value in the field is kept when the screen is left. */
public class LimitClickListener implements View.OnClickListener {
    private final Privacy activity;

    public LimitClickListener(Privacy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.limitChanged = 1;
    }
}
