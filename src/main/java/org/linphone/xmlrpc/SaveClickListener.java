package org.linphone.xmlrpc;

import android.view.View;

/** The privacy screen's save button: the limit in the field is kept as the screen closes. */
public class SaveClickListener implements View.OnClickListener {
    private final Privacy activity;

    public SaveClickListener(Privacy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.limitChanged = 1;
        activity.finish();
    }
}
