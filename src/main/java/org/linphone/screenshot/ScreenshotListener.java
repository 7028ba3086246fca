package org.linphone.screenshot;

/** Told when the user takes a screenshot. */
public interface ScreenshotListener {
    void onScreenshotTaken(int id);
}
