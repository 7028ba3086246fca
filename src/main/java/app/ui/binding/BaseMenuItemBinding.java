/*
 * Abstract data-binding base for a menu row: final references to its icon, arrow, label and two
 * layouts, plus protected click listener, contact and title fields. Subclasses implement
 * setClickListener and setContact; title has no setter here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chat2.ContactModel;

public abstract class BaseMenuItemBinding extends ViewDataBinding {
    public final ImageView arrowImage;
    public final ImageView iconImage;
    public final LinearLayout itemLayout;
    public final TextView labelText;
    public final RelativeLayout rowLayout;
    protected View.OnClickListener clickListener;
    protected ContactModel contact;
    protected String title;

    /**
     * Views come in the order icon, item layout, arrow, row layout, label, which differs from
     * field order.
     */
    protected BaseMenuItemBinding(final Object o, final View view, final int n, final ImageView iconImage, final LinearLayout itemLayout, final ImageView arrowImage, final RelativeLayout rowLayout, final TextView labelText) {
        super(o, view, n);
        this.iconImage = iconImage;
        this.itemLayout = itemLayout;
        this.arrowImage = arrowImage;
        this.rowLayout = rowLayout;
        this.labelText = labelText;
    }

    public abstract void setClickListener(final View.OnClickListener p0);

    public abstract void setContact(final ContactModel p0);
}
