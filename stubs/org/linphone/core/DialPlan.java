/*
 * Stand-in for the VoIP core SDK's DialPlan (the SDK is not served here): a country and its
 * calling code.
 */
package org.linphone.core;

public class DialPlan {
    String country;
    String countryCallingCode;
    String isoCountryCode;

    public String getCountry() {
        return country;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public String getIsoCountryCode() {
        return isoCountryCode;
    }
}
