/*
 * Static wrappers over android.util.Log. Calls that take a tag log under it, and the rest use
 * "Linphone".
 */
package org.linphone;

import android.util.Log;

/** The older screens' log: Android's log under the tag each call gives, else "Linphone". */
public final class Logger {
    private static final String TAG = "Linphone";

    private Logger() {
    }

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        // The throwable is passed along so its stack trace is logged; e must not be null, since
        // its message is read first.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
