/*
 * Keeps one arbitrary object across activity recreation: setRetainInstance(true) preserves this
 * fragment instance, so the object passed to setRetainedObject is still returned later.
 */
package org.linphone;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

public class ImageCache$RetainFragment extends Fragment {

    private Object retainedObject;

    public ImageCache$RetainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void setRetainedObject(Object retainedObject) {
        this.retainedObject = retainedObject;
    }

    // Get the stored object
    public Object getRetainedObject() {
        return retainedObject;
    }
}
