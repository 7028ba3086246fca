/*
 * Compares the running platform's SDK level with fixed version codes. Each method is true on that
 * release and on every later one.
 */
package org.linphone;

import android.os.Build;

/** The platform levels the older screens test for. */
public final class ApiLevelUtils {
    private ApiLevelUtils() {
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean hasHoneycombMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
