package org.linphone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

/** The add button of a contact editor's new row (see RowAddClickListener). */
class MobileAddClickListener extends RowAddClickListener {
    MobileAddClickListener(EditContactFragment fragment, ImageView button, ContactRow row, View rowView, boolean sip,
                        TableLayout controls) {
        super(fragment, button, row, rowView, sip, controls);
    }

    @Override
    void addRow() {
        fragment.addMobileAddRow(controls, sip);
    }
}
