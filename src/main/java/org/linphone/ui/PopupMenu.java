/*
 * Entries are collected with addItem and only turned into views when show builds a new window at
 * the anchor; each entry's click reports its index and action id, then closes the menu unless the
 * entry is sticky. The window's dismissal, by a pick or an outside touch, reaches the
 * OnDismissListener.
 */
package org.linphone.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A list of entries shown under a view; picking one tells the listener its position and action id. */
public class PopupMenu {
    public interface OnItemClickListener {
        void onItemClick(PopupMenu source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final int orientation;
    private final List<MenuItem2> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnDismissListener dismissListener;
    /**
     * Replaced on each show; dismiss closes the latest one and does nothing before the first show.
     */
    private PopupWindow window;

    /** The entries run across (0) or down (1). */
    public PopupMenu(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public void addItem(MenuItem2 item) {
        items.add(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show(View anchor) {
        LinearLayout list = new LinearLayout(context);
        // Any orientation other than 1 lays the entries out across.
        list.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        list.setBackgroundColor(Color.WHITE);
        // The focusable window, with the background set below, closes on a touch outside it.
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOnDismissListener(() -> {
            if (dismissListener != null) dismissListener.onDismiss();
        });
        for (int i = 0; i < items.size(); i++) {
            final MenuItem2 item = items.get(i);
            // pos copies i so each listener keeps its own index: the third entry reports 2.
            final int pos = i;
            TextView entry = new TextView(context);
            entry.setText(item.title);
            entry.setTextColor(item.enabled ? Color.BLACK : Color.GRAY);
            entry.setPadding(32, 24, 32, 24);
            // A disabled entry gets gray text and takes no clicks.
            entry.setEnabled(item.enabled);
            entry.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(this, pos, item.actionId);
                // The listener runs before the dismissal, so it is called while the window is
                // still open.
                if (!item.sticky) dismiss();
            });
            list.addView(entry);
        }
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (window != null) window.dismiss();
    }
}
