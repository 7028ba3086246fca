/*
 * Abstract data-binding base for a layout of eight RelativeLayout cells with an icon and a title;
 * it only keeps final references to the views a subclass passes in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseGridBinding extends ViewDataBinding {
    public final RelativeLayout cellEight;
    public final RelativeLayout cellFive;
    public final RelativeLayout cellFour;
    public final RelativeLayout cellOne;
    public final RelativeLayout cellSeven;
    public final RelativeLayout cellSix;
    public final RelativeLayout cellThree;
    public final RelativeLayout cellTwo;
    public final ImageView iconView;
    public final TextView titleText;

    /**
     * Cells one to seven come between the icon and the title, and cell eight comes last; since all
     * cells share one type, a wrong order among them still compiles but binds the wrong views.
     */
    protected BaseGridBinding(final Object o, final View view, final int n, final ImageView iconView, final RelativeLayout cellOne, final RelativeLayout cellTwo, final RelativeLayout cellThree, final RelativeLayout cellFour, final RelativeLayout cellFive, final RelativeLayout cellSix, final RelativeLayout cellSeven, final TextView titleText, final RelativeLayout cellEight) {
        super(o, view, n);
        this.iconView = iconView;
        this.cellOne = cellOne;
        this.cellTwo = cellTwo;
        this.cellThree = cellThree;
        this.cellFour = cellFour;
        this.cellFive = cellFive;
        this.cellSix = cellSix;
        this.cellSeven = cellSeven;
        this.titleText = titleText;
        this.cellEight = cellEight;
    }
}
