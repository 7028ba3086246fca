package org.linphone;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/** The placeholder shown while a picture loads; it knows the task that loads it. */
class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<ImageLoadTask> task;

    AsyncDrawable(Resources res, Bitmap placeholder, ImageLoadTask task) {
        super(res, placeholder);
        this.task = new WeakReference<>(task);
    }

    ImageLoadTask getImageLoadTask() {
        return task.get();
    }
}
