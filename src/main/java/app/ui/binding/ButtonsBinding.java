/*
 * Declares a data-binding base for a layout with three click listeners. Each listener has a
 * protected field, and the abstract setters leave storing and applying it to a subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonsBinding extends ViewDataBinding {

    protected View.OnClickListener firstClickListener;
    protected View.OnClickListener secondClickListener;
    protected View.OnClickListener thirdClickListener;

    protected ButtonsBinding(Object bindingComponent, View root, int propertyCount) {
        super(bindingComponent, root, propertyCount);
    }

    public abstract void setFirstClickListener(View.OnClickListener listener);

    public abstract void setSecondClickListener(View.OnClickListener listener);

    public abstract void setThirdClickListener(View.OnClickListener listener);
}
