package org.linphone;

import android.view.View;
import android.view.ViewGroup;

/** A row's delete button in the contact editor: the row goes, and its value is removed on save. */
class RowDeleteClickListener implements View.OnClickListener {
    final EditContactFragment fragment;
    final ContactRow row;
    final View rowView;

    RowDeleteClickListener(EditContactFragment fragment, ContactRow row, View rowView) {
        this.fragment = fragment;
        this.row = row;
        this.rowView = rowView;
    }

    @Override
    public void onClick(View v) {
        row.removed = true;
        row.newValue = null;
        ((ViewGroup) rowView.getParent()).removeView(rowView);
    }
}
