package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The older screens' text view, as their layouts name it. */
public class TextView extends android.widget.TextView {
    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
