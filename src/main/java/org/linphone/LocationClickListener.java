package org.linphone;

import android.app.Activity;
import android.view.View;

/** The change-number screen's country: picked in the country picker, which answers as a result. */
public class LocationClickListener implements View.OnClickListener {
    private final ChangePhonenumber activity;

    public LocationClickListener(ChangePhonenumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestCodes.pickCountry(activity, dialPlan -> activity.onActivityResult(RequestCodes.LOCATION_REQUEST_CODE,
                Activity.RESULT_OK, RequestCodes.countryResult(dialPlan)));
    }
}
