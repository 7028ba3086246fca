package org.linphone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.peltador.R;

/**
 * One page of the picture pager. The picture address travels in the arguments bundle under
 * "slidepagefragment.picurl", and the key written in newInstance must match the one read in
 * onViewCreated.
 */
public class SlideImagePageFragment extends Fragment {
	private ImageView imageView;

	public static SlideImagePageFragment newInstance(String picUrl) {
		Bundle args = new Bundle();
		args.putString("slidepagefragment.picurl", picUrl);

		final SlideImagePageFragment slidePageFragment = new SlideImagePageFragment();
		slidePageFragment.setArguments(args);
		return slidePageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_fullscreen_image, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		imageView = (ImageView) view.findViewById(R.id.imageView);
		final Bundle args = getArguments();
		// Without arguments no load starts, and the view keeps whatever drawable the layout gave
		// it.
		if (args != null) {
			loadImage(args.getString("slidepagefragment.picurl"), imageView);
		}
		Log.d("dasdds", "dasdddas");
	}

	public static boolean cancelPotentialLoad(String url, ImageView imageView) {
		// Returns true if the current download has been canceled or if there was no download in
		// progress on this image view.
		// Returns false if the download in progress deals with the same URL. The download is not
		// stopped in that case.
		final ImageLoadTask imagePtimageDrawablessage = getLoadTask(imageView);

		// A task is found only through an AsyncDrawable on the view, so a view showing any other
		// drawable counts as having no load in progress. A null url never matches, so it always
		// cancels.
		if (imagePtimageDrawablessage != null) {
			final String imagePrtask = imagePtimageDrawablessage.url;
			if (imagePrtask != null && imagePrtask.equals(url)) {
				return false;
			} else {
				// Cancel previous task
				imagePtimageDrawablessage.cancel(true);
			}
		}
		return true;
	}

	/**
	 * Shows the placeholder and starts a task that loads the picture at url in the background,
	 * unless a load of the same url is already running for this view.
	 */
    public void loadImage (String url, ImageView imageView) {
        String mUrl = url;
        ImageView mImageView = imageView;
        // The placeholder carries the task and must be on the view before execute. That lets a
        // later call for this view find the task, then keep or cancel it.
        if (cancelPotentialLoad(mUrl, mImageView)) {
            final ImageLoadTask task = new ImageLoadTask(this, imageView);
            final Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder);
            final Drawable mDrawable = new AsyncDrawable(getResources(), placeholder, task);

            mImageView.setImageDrawable(mDrawable);

            task.execute(mUrl);
        }
    }

	/**
	 * Returns null for a null view or for any drawable that is not an AsyncDrawable.
	 */
	private static ImageLoadTask getLoadTask (ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                return downloadedDrawable.getImageLoadTask();
            }
        }
        return null;
    }
}
