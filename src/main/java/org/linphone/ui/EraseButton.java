/*
 * A short press removes one character from the end, not at the cursor; a long press empties the
 * field and returns true, so no short click follows.
 */
package org.linphone.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Deletes the address field's last character; a long press clears it. */
public class EraseButton extends ImageView {
    private AddressText address;

    public EraseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            Editable text = address == null ? null : address.getText();
            // The length check keeps delete from running on an empty field, where the range would
            // start at -1.
            if (text != null && text.length() > 0) text.delete(text.length() - 1, text.length());
        });
        setOnLongClickListener(v -> {
            if (address != null) address.setText("");
            return true;
        });
    }

    public void setAddressWidget(AddressText address) {
        this.address = address;
    }
}
