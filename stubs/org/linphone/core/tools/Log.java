/*
 * Stand-in for the VoIP core SDK's logger (the SDK is not served here): writes to Android's log.
 */
package org.linphone.core.tools;

public class Log {
    private static final String TAG = "Linphone";

    private static String join(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        return text.toString();
    }

    public static void i(Object... parts) {
        android.util.Log.i(TAG, join(parts));
    }

    public static void w(Object... parts) {
        android.util.Log.w(TAG, join(parts));
    }

    public static void e(Object... parts) {
        android.util.Log.e(TAG, join(parts));
    }

    public static void d(Object... parts) {
        android.util.Log.d(TAG, join(parts));
    }
}
