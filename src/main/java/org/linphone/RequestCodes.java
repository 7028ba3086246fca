package org.linphone;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.linphone.activities.assistant.fragments.CountryPickerFragment;
import org.linphone.core.DialPlan;

/** Request codes of the screens that ask the country picker for a country ("name,+code"). */
public final class RequestCodes {
    public static final int LOCATION_REQUEST_CODE = 101;
    public static final int SELECT_COUNTRY = 102;

    private RequestCodes() {
    }

    /** Shows the program's country picker over the screen. */
    public static void pickCountry(FragmentActivity activity, CountryPickerFragment.CountryPickedListener listener) {
        CountryPickerFragment picker = new CountryPickerFragment();
        picker.setListener(listener);
        picker.show(activity.getSupportFragmentManager(), "country");
    }

    /** The country picked as a result of the request: "name,+code" in its "result" extra. */
    public static Intent countryResult(DialPlan dialPlan) {
        return new Intent().putExtra("result", dialPlan.getCountry().replace(",", "") + ",+" + dialPlan.getCountryCallingCode());
    }
}
