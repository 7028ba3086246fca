package org.linphone;

import android.view.View;

/** The contact editor's picture: offers to take or choose a photo. */
class PictureClickListener implements View.OnClickListener {
    private final EditContactFragment fragment;

    PictureClickListener(EditContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPhotoDialog();
    }
}
