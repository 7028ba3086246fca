/*
 * Builds and shows confirmation dialogs; the coloured variant shows the dialog through the plain
 * one and then recolours its buttons.
 */
package org.linphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Two-button dialogs: the positive button runs the listener, the negative one closes the dialog. */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static AlertDialog showDialog(Activity activity, String title, String message, String positive,
                                         String negative, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, null)
                .show();
    }

    /** The same dialog, its buttons' texts in the given colours. */
    public static AlertDialog showDialog(Activity activity, String title, String message, String positive, int positiveColor,
                                         String negative, int negativeColor, DialogInterface.OnClickListener listener) {
        // getButton returns the buttons only after show(), which the plain overload has already
        // called, so the colours are set on a dialog that is already showing.
        AlertDialog dialog = showDialog(activity, title, message, positive, negative, listener);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
        return dialog;
    }
}
