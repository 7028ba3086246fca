package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A contact's picture, raised above the card it sits on. */
public class AvatarWithShadow extends ImageView {
    public AvatarWithShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setElevation(8 * context.getResources().getDisplayMetrics().density);
    }
}
