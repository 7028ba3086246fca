/*
 * Decodes one picture in the background and gives it to the view only if that view still shows the
 * AsyncDrawable naming this task. The weak reference lets the view be freed while the picture
 * loads.
 */
package org.linphone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/** Loads a picture (a file path or a content address) and shows it, unless its view moved on to another. */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final SlideImagePageFragment fragment;
    private final WeakReference<ImageView> imageView;
    public String url;

    ImageLoadTask(SlideImagePageFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        url = urls[0];
        if (url == null) return null;
        // Text without "://" is read as a file path; anything else is opened through the content
        // resolver as a URI.
        if (!url.contains("://")) return BitmapFactory.decodeFile(url);
        try (InputStream in = Application.getAppContext().getContentResolver().openInputStream(Uri.parse(url))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.error("Can't load " + url);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = imageView.get();
        if (isCancelled() || bitmap == null || view == null) return;
        Drawable shown = view.getDrawable();
        // A recycled view holding another task's drawable keeps that image, so a late result never
        // overwrites a newer one.
        if (shown instanceof AsyncDrawable && ((AsyncDrawable) shown).getImageLoadTask() == this) view.setImageBitmap(bitmap);
    }
}
