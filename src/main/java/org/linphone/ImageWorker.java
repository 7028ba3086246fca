package org.linphone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import java.io.FileDescriptor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into list rows in the background, kept in a memory cache: a row shows the loading
 * image until its own image is there. The loading waits while work is paused (a fling).
 */
public abstract class ImageWorker {
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private boolean pauseWork;
    private ImageCache imageCache;
    private Bitmap loadingBitmap;

    protected ImageWorker(Context context) {
        this.context = context;
    }

    /** The image for the data; null when there is none. Runs in the background. */
    protected abstract Bitmap processBitmap(String data);

    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** A memory cache of this part of the memory, kept across configuration changes. */
    public void addImageCache(FragmentManager fragmentManager, float memCacheSizePercent) {
        imageCache = ImageCache.getInstance(fragmentManager, memCacheSizePercent);
    }

    public void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            pauseWork = pause;
            if (!pause) {
                pauseLock.notifyAll();
            }
        }
    }

    public void loadImage(String data, ImageView imageView) {
        Bitmap cached = data == null || imageCache == null ? null : imageCache.getBitmap(data);
        imageView.setTag(data);
        imageView.setImageBitmap(cached != null ? cached : loadingBitmap);
        if (cached != null || data == null) {
            return;
        }
        executor.execute(() -> {
            synchronized (pauseLock) {
                while (pauseWork) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            Bitmap bitmap = processBitmap(data);
            if (bitmap == null) {
                return;
            }
            if (imageCache != null) {
                imageCache.putBitmap(data, bitmap);
            }
            handler.post(() -> {
                if (data.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    /** The image of the file, scaled down by a power of two to no less than the size asked for. */
    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }
}
