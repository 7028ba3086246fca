/*
 * Stand-in for the VoIP core SDK's Factory (the SDK is not served here): creates the stand-in Core
 * and addresses.
 */
package org.linphone.core;

import android.content.Context;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() {
        return INSTANCE;
    }

    /** A core over the config file at configPath, with the factory file's values as defaults. */
    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        return new Core(new Config(configPath, factoryConfigPath));
    }

    /** Every region's dial plan: its country name and calling code, from the phone-number library's data. */
    public DialPlan[] getDialPlans() {
        List<DialPlan> plans = new ArrayList<>();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : util.getSupportedRegions()) {
            DialPlan plan = new DialPlan();
            plan.isoCountryCode = region;
            plan.country = new Locale("", region).getDisplayCountry(Locale.ENGLISH);
            plan.countryCallingCode = String.valueOf(util.getCountryCodeForRegion(region));
            plans.add(plan);
        }
        return plans.toArray(new DialPlan[0]);
    }

    /** The address that the text gives, or null when it is no SIP address. */
    public Address createAddress(String address) {
        return Address.parse(address);
    }
}
