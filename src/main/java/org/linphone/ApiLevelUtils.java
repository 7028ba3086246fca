package org.linphone;

import android.os.Build;

/** The platform levels the older screens test for. */
public final class ApiLevelUtils {
    private ApiLevelUtils() {
    }

    public static boolean hasHoneycombMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
