/*
 * Handles a choice in the photo dialog by starting the camera or the gallery for a result, which
 * the fragment receives later under the matching request code.
 */
package org.linphone;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/** The photo dialog's entries: take a photo (0), choose one from the gallery (1), or cancel. */
class PhotoOptionClickListener implements DialogInterface.OnClickListener {
    private final EditContactFragment fragment;
    private final CharSequence[] items;

    PhotoOptionClickListener(EditContactFragment fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // The capture URI is stored on the fragment before the camera starts, because the
            // camera writes the photo there and the fragment's result handling has to know where.
            fragment.photoUri = EditContactFragment.getPhotoUri(1);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, fragment.photoUri);
            fragment.startActivityForResult(camera, EditContactFragment.CAM_REQUEST);
        } else if (which == 1) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(gallery, EditContactFragment.SELECT_FILE);
        } else {
            // Any other button index, such as a cancel entry, just closes the dialog.
            dialog.dismiss();
        }
    }
}
