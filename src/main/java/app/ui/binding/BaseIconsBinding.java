/*
 * Abstract data-binding base that keeps final references to three icons and a label; no model is
 * bound at this level.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseIconsBinding extends ViewDataBinding {
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final TextView label;
    public final ImageView thirdIcon;

    /**
     * The int is passed to ViewDataBinding as its count of observed local fields.
     */
    protected BaseIconsBinding(final Object o, final View view, final int n, final ImageView firstIcon, final ImageView secondIcon, final ImageView thirdIcon, final TextView label) {
        super(o, view, n);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.label = label;
    }
}
