/*
 * The button is its own click listener; an external listener, when set, takes every click until
 * resetClickListener clears it, otherwise the address text is trimmed and, if not empty, dialed
 * with the field's display name.
 */
package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import org.linphone.LinphoneManager;

/** Calls what the address field holds, unless another action is set in its place. */
public class CallButton extends ImageView implements View.OnClickListener {
    private AddressText address;
    private View.OnClickListener externalClickListener;

    public CallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setAddressWidget(AddressText address) {
        this.address = address;
    }

    public void setExternalClickListener(View.OnClickListener listener) {
        externalClickListener = listener;
    }

    public void resetClickListener() {
        externalClickListener = null;
    }

    @Override
    public void onClick(View v) {
        if (externalClickListener != null) {
            externalClickListener.onClick(v);
            return;
        }
        // Without an address widget this gives an empty string, so the click does nothing; "  123
        // " dials "123".
        String to = address == null ? "" : address.getText().toString().trim();
        if (!to.isEmpty()) LinphoneManager.getInstance().newOutgoingCall(to, address.getDisplayedName());
    }
}
