package org.linphone;

import android.view.View;

/** A row's delete button in the contact editor (see RowDeleteClickListener). */
class MobileDeleteClickListener extends RowDeleteClickListener {
    MobileDeleteClickListener(EditContactFragment fragment, ContactRow row, View rowView) {
        super(fragment, row, rowView);
    }
}
