/*
 * After start registers it on the external images URI, each change notice with a URI is queried
 * for that row's id and display name; a name containing "screenshot" in any case passes the id to
 * the listener, and stop unregisters it.
 */
package org.linphone.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/** Watches the media store for new images whose name says they are screenshots. */
public class ScreenshotDetector extends ContentObserver {
    private final Context context;
    private ScreenshotListener listener;

    public ScreenshotDetector(Context context) {
        // The main looper's handler makes onChange run on the main thread, so the listener is
        // called there.
        super(new Handler(Looper.getMainLooper()));
        this.context = context.getApplicationContext();
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Passing true also delivers changes to descendant URIs, so a new image arrives with its
        // own row URI.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri == null || listener == null) return;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
        if (cursor == null) return;
        try {
            // Column 0 is _ID and 1 is DISPLAY_NAME, per the projection; a name like
            // Screenshot_1.png lowercases to a match.
            if (cursor.moveToFirst() && cursor.getString(1) != null
                    && cursor.getString(1).toLowerCase(Locale.ROOT).contains("screenshot")) {
                listener.onScreenshotTaken(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
    }
}
