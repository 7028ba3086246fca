/*
 * Builds all twelve buttons in code from KEYS, each taking an equal share of its row's width;
 * clicks insert at the address field's cursor and do nothing until setAddressWidget supplies one.
 */
package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/** The dialer's keys, in four rows of three; each types its character into the address field. */
public class Numpad extends LinearLayout {
    private static final String KEYS = "123456789*0#";
    private AddressText address;

    public Numpad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                // The index is row*3+column: row 3, column 1 gives 10, the '0' key.
                final String key = String.valueOf(KEYS.charAt(row * 3 + column));
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(v -> {
                    // A negative selection start, meaning no cursor, makes the character append at
                    // the end.
                    if (address != null) address.getText().insert(address.getSelectionStart() < 0 ? address.length() : address.getSelectionStart(), key);
                });
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setAddressWidget(AddressText address) {
        this.address = address;
    }
}
