/*
 * Static helpers that ask the input method manager to hide the keyboard from a view's window or to
 * show it for a view.
 */
package org.linphone;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view) {
        // With no view there is no window token, so nothing is hidden.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Hides the keyboard of the view, else of the activity's focused view. */
    public static void hideKeyboard(Activity activity, View view) {
        // When both are null, the call does nothing.
        if (view == null && activity != null) view = activity.getCurrentFocus();
        hideKeyboard(view);
    }

    public static void showKeyboard(View view) {
        // The view must not be null, because it is not checked here before getContext is called.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
