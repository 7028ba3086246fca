/*
 * Built for either a chat fragment or an activity. Exactly one of the two fields is set, and a
 * click takes its path from whichever is non-null.
 */
package org.linphone;

import android.app.Activity;
import android.view.View;

/** A back button: the chat's goes back; a screen's closes it. */
class BackClickListener implements View.OnClickListener {
    private final ChatFragment fragment;
    private final Activity activity;

    BackClickListener(ChatFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    BackClickListener(Activity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            // Back goes through the host activity, which pops a back-stack entry first if there is
            // one.
            fragment.getActivity().onBackPressed();
        } else {
            activity.finish();
        }
    }
}
