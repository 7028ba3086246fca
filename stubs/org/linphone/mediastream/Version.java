/*
 * Stand-in for the older VoIP core SDK's media streamer Version (the SDK is not served here): the
 * platform level tests it offers.
 */
package org.linphone.mediastream;

import android.os.Build;

public class Version {
    public static final int API11_HONEYCOMB_30 = 11;

    /** Whether the platform's level is below the given one. */
    public static boolean sdkStrictlyBelow(int level) {
        return Build.VERSION.SDK_INT < level;
    }
}
