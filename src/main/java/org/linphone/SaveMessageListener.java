package org.linphone;

import android.content.DialogInterface;

/** "Yes" to saving the linked message: it goes to the user's inbox, and the viewer closes. */
public class SaveMessageListener implements DialogInterface.OnClickListener {
    private final Messageviewer viewer;

    public SaveMessageListener(Messageviewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        viewer.backPressListener.saveMessage(viewer.senderName, viewer.senderEmail, viewer.senderSubject,
                viewer.plainText, viewer.dateText, viewer.timeText);
        viewer.backPressListener.close();
        viewer.finish();
    }
}
