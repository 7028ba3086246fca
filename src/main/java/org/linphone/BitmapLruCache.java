package org.linphone;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/** The image cache's memory: bitmaps by key, sized in kilobytes. */
class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(ImageCache cache, int maxKilobytes) {
        super(maxKilobytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        int kilobytes = ImageCache.getBitmapSize(bitmap) / 1024;
        return kilobytes == 0 ? 1 : kilobytes;
    }
}
