package org.linphone;

/** Request codes of the screens that ask the country picker for a country ("name,+code"). */
public final class RequestCodes {
    public static final int LOCATION_REQUEST_CODE = 101;
    public static final int SELECT_COUNTRY = 102;

    private RequestCodes() {
    }
}
