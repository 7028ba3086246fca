/*
 * Logs a failed invitation request under the tag "Invite" and shows a short toast if the fragment
 * still has an activity.
 */
package org.linphone;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The invitation service could not be reached. */
class InviteErrorListener implements Response.ErrorListener {
    private final ContactFragment fragment;

    InviteErrorListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("Invite", String.valueOf(error));
        // A fragment detached before the answer came has no activity to show the toast in.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "Invitation not sent", Toast.LENGTH_SHORT).show();
        }
    }
}
