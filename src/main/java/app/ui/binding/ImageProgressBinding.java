/*
 * Declares the binding contract for a layout of five images and a progress bar with two bindable
 * call models. The constructor fixes the views as public finals, and the abstract setters leave
 * storing the models in progressItem and imageItem to a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import viewmodels.CallModel;
import viewmodels.CallViewModel;

public abstract class ImageProgressBinding extends ViewDataBinding {

    /**
     * Both start null and nothing here assigns them; they hold a value only if a subclass stores
     * one.
     */
    protected CallViewModel progressItem;
    protected CallModel imageItem;

    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ProgressBar loadingBar;

    protected ImageProgressBinding(Object bindingComponent, View root, int propertyCount,
                                   ImageView imageOne, ImageView imageTwo, ImageView imageThree,
                                   ImageView imageFour, ImageView imageFive, ProgressBar loadingBar) {
        super(bindingComponent, root, propertyCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.loadingBar = loadingBar;
    }

    public abstract void setProgressItem(CallViewModel callViewModel);

    public abstract void setImageItem(CallModel callModel);
}
