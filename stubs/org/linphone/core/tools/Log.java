/*
 * Stand-in for the VoIP core SDK's log (the SDK is not served here): joins its arguments into one
 * line and hands it to Android's log.
 */
package org.linphone.core.tools;

public class Log {
    private static final String TAG = "VoipCore";

    protected Log() {
    }

    public static void d(Object... parts) {
        android.util.Log.d(TAG, join(parts));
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

    private static String join(Object[] parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            if (line.length() > 0) line.append(' ');
            line.append(part instanceof Throwable
                    ? android.util.Log.getStackTraceString((Throwable) part)
                    : String.valueOf(part));
        }
        return line.toString();
    }
}
