/*
 * Declares the binding contract for a layout of four text views and an icon, with one
 * AssistantFormViewModel variable and two click listeners. Views arrive once through the
 * constructor as public finals. The abstract setters leave storing the model and listeners in the
 * protected fields to a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.assistant.AssistantFormViewModel;

public abstract class TextPairBinding extends ViewDataBinding {

    protected AssistantFormViewModel textItem;
    protected View.OnClickListener firstClickListener;
    protected View.OnClickListener secondClickListener;

    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final ImageView iconView;

    /**
     * Views are assigned after super returns, in parameter order, and stay fixed for the life of
     * the binding.
     */
    protected TextPairBinding(Object bindingComponent, View root, int propertyCount,
                              TextView firstText, TextView secondText, TextView thirdText,
                              TextView fourthText, ImageView iconView) {
        super(bindingComponent, root, propertyCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.iconView = iconView;
    }

    public abstract void setTextItem(AssistantFormViewModel assistantFormViewModel);

    public abstract void setFirstClickListener(View.OnClickListener listener);

    public abstract void setSecondClickListener(View.OnClickListener listener);
}
