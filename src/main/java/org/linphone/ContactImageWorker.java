package org.linphone;

import android.content.Context;
import android.graphics.Bitmap;

/** Loads the e-mail invite list's contact photos (their thumbnail URIs) at the rows' size. */
public class ContactImageWorker extends ImageWorker {
    private final InviteEmailFragment fragment;
    private final int imageSize;

    public ContactImageWorker(InviteEmailFragment fragment, Context context, int imageSize) {
        super(context);
        this.fragment = fragment;
        this.imageSize = imageSize;
    }

    @Override
    protected Bitmap processBitmap(String data) {
        return fragment.loadContactPhoto(data, imageSize);
    }
}
