package quickaction;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of action items shown at an anchor view. A tap on an item reports the popup, the item's
 * position and its action id to the listener.
 */
public class QuickAction {
    private final Context context;
    private final List<ActionItem> items = new ArrayList<>();
    private OnActionItemClickListener itemClickListener;
    private PopupMenu.OnDismissListener dismissListener;
    private PopupMenu popup;

    /** The orientation of the old popup is not kept: the items show as a vertical menu. */
    public QuickAction(Context context, int orientation) {
        this.context = context;
    }

    public void addActionItem(ActionItem item) {
        items.add(item);
    }

    public ActionItem getActionItem(int index) {
        return items.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(PopupMenu.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show(View anchor) {
        popup = new PopupMenu(context, anchor);
        for (int i = 0; i < items.size(); i++) {
            popup.getMenu().add(Menu.NONE, items.get(i).getActionId(), i, items.get(i).getTitle());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(QuickAction.this, item.getOrder(), item.getItemId());
                }
                return true;
            }
        });
        popup.setOnDismissListener(dismissListener);
        popup.show();
    }

    public void dismiss() {
        if (popup != null) popup.dismiss();
    }

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }
}
