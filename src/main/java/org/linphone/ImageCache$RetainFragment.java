package org.linphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ImageCache$RetainFragment extends Fragment {

    private Object retainedObject;

    public ImageCache$RetainFragment() {
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        e(true);
    }

    public void setRetainedObject(Object retainedObject) {
        this.retainedObject = retainedObject;
    }

    // Get the stored object
    public Object getRetainedObject() {
        return retainedObject;
    }
}
