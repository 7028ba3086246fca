package org.linphone;

import android.content.DialogInterface;

/** "No" to saving the linked message: the viewer closes. */
public class DiscardMessageListener implements DialogInterface.OnClickListener {
    private final Messageviewer viewer;

    public DiscardMessageListener(Messageviewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        viewer.finish();
    }
}
