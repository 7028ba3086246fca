/*
 * On each layout pass, measures how much of the window's bottom lies outside the visible frame,
 * stores that as the chat fragment's keyboard height, and switches the top bar to match.
 */
package org.linphone;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Follows the keyboard: while it shows, the top bar leaves room in landscape. */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ChatFragment fragment;

    KeyboardLayoutListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.getActivity() == null) return;
        View decor = fragment.getActivity().getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        fragment.keyboardHeight = decor.getRootView().getHeight() - visible.bottom;
        // A gap above a quarter of the root height counts as an open keyboard. On a 2000-pixel
        // screen, a 600-pixel gap does (600 > 500), but a 100-pixel bar does not.
        if (fragment.keyboardHeight > decor.getRootView().getHeight() / 4) {
            fragment.hideTopBarInLandscape();
        } else {
            fragment.showAvatarAndHideTopBar();
        }
    }
}
