package org.linphone.purchase;

/** The registration fields as they were when the country picker opened; the screen is filled from them. */
public final class LocationClickListener {
    public static String savedEmail;
    public static String savedUsername;

    private LocationClickListener() {
    }
}
