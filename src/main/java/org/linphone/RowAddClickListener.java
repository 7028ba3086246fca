package org.linphone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import net.peltador.R;

/**
 * The add button of a contact editor's new row: once a value is typed, the row keeps it (its button
 * now deletes it) and a new empty row follows.
 */
abstract class RowAddClickListener implements View.OnClickListener {
    final EditContactFragment fragment;
    private final ImageView button;
    private final ContactRow row;
    private final View rowView;
    final boolean sip;
    final TableLayout controls;

    RowAddClickListener(EditContactFragment fragment, ImageView button, ContactRow row, View rowView, boolean sip,
                        TableLayout controls) {
        this.fragment = fragment;
        this.button = button;
        this.row = row;
        this.rowView = rowView;
        this.sip = sip;
        this.controls = controls;
    }

    /** Adds the next empty row of the same kind. */
    abstract void addRow();

    @Override
    public void onClick(View v) {
        if (row.newValue == null || row.newValue.isEmpty()) return;
        button.setImageResource(R.drawable.delete);
        button.setOnClickListener(new RowDeleteClickListener(fragment, row, rowView));
        addRow();
    }
}
