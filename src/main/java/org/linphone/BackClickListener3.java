/*
 * When its view is clicked, closes the change-password screen it was given and returns to whatever
 * screen started it.
 */
package org.linphone;

import android.view.View;

/** The change-password screen's back button. */
public class BackClickListener3 implements View.OnClickListener {
    private final ChangePassword activity;

    public BackClickListener3(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
