package org.linphone;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import androidx.collection.LruCache;
import androidx.fragment.app.FragmentManager;

public class ImageCache {


    private LruCache bitmapCache;

    private ImageCache(float percent) {
        initCache(percent);
    }

    public static ImageCache getInstance(FragmentManager fm, float memCacheSize) {

        // Search for, or create an instance of the non-UI RetainFragment
        final ImageCache$RetainFragment mRetainFragment = getRetainFragment(fm);
        // See if we already have an ImageCache stored in RetainFragment
        ImageCache imageCache = (ImageCache) mRetainFragment.getRetainedObject();
        // No existing ImageCache, create one and store it in RetainFragment
        if (imageCache == null) {
            imageCache = new ImageCache(memCacheSize);
            mRetainFragment.setRetainedObject(imageCache);
        }
        return imageCache;
    }

    private void initCache(float percent) {
        int memcache = getMemCacheSize(percent);
        bitmapCache = new BitmapLruCache(this, memcache);
    }

    public void putBitmap(String uniqueKey, Bitmap bitmap) {
        if (uniqueKey != null && bitmap != null) {
            // Add to memory cache
            if (bitmapCache != null && bitmapCache.get(uniqueKey) == null) {
                bitmapCache.put(uniqueKey, bitmap);
            }
        }
    }

    public Bitmap getBitmap(String uniqueKey) {
        if (bitmapCache != null) {
            final Bitmap bitmap = (Bitmap) bitmapCache.get(uniqueKey);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    @TargetApi(12)
    public static int getBitmapSize(Bitmap bitmap) {
        if (ApiLevelUtils.hasHoneycombMr1()) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static int getMemCacheSize(float percent) {
        // Check that the percentage is in bounds, within 0.05 and 0.8 (5% - 80%)
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.05 and 0.8 (inclusive)");
        }

        // Then find out how much memory we have to work with
        return Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }

    public static ImageCache$RetainFragment getRetainFragment(FragmentManager fm) {
        ImageCache$RetainFragment mRetainFragment = (ImageCache$RetainFragment) fm.findFragmentByTag("ImageCache");

        if (mRetainFragment == null) {
            mRetainFragment = new ImageCache$RetainFragment();
            fm.beginTransaction().add(mRetainFragment, "ImageCache").commitAllowingStateLoss();
        }

        return mRetainFragment;
    }
}
