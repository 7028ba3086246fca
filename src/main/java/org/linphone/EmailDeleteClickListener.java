package org.linphone;

import android.view.View;

/** A row's delete button in the contact editor (see RowDeleteClickListener). */
class EmailDeleteClickListener extends RowDeleteClickListener {
    EmailDeleteClickListener(EditContactFragment fragment, ContactRow row, View rowView) {
        super(fragment, row, rowView);
    }
}
