package org.linphone.xmlrpc;

import android.app.Activity;
import android.view.View;

import org.linphone.RequestCodes;

/** The recovery screen's prefix: picked in the country picker, which answers as a result. */
public class PrefixNumberClickListener implements View.OnClickListener {
    private final Existing_user activity;

    public PrefixNumberClickListener(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestCodes.pickCountry(activity, dialPlan -> activity.onActivityResult(RequestCodes.SELECT_COUNTRY,
                Activity.RESULT_OK, RequestCodes.countryResult(dialPlan)));
    }
}
