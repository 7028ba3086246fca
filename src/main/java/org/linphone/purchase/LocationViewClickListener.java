/*
 * On click, copies both fields into LocationClickListener's static slots, then opens the picker;
 * the chosen dial plan comes back as a SELECT_COUNTRY, RESULT_OK result.
 */
package org.linphone.purchase;

import android.app.Activity;
import android.view.View;

import org.linphone.RequestCodes;

/** The registration screen's country: picked in the country picker, which answers as a result. */
public class LocationViewClickListener implements View.OnClickListener {
    private final InAppPurchaseActivity activity;

    public LocationViewClickListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocationClickListener.savedEmail = activity.emailField.getText().toString();
        LocationClickListener.savedUsername = activity.usernameField.getText().toString();
        // The callback calls onActivityResult directly, so the activity handles the pick as it
        // would a returned result.
        RequestCodes.pickCountry(activity, dialPlan -> activity.onActivityResult(RequestCodes.SELECT_COUNTRY,
                Activity.RESULT_OK, RequestCodes.countryResult(dialPlan)));
    }
}
