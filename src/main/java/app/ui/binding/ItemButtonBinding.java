/*
 * Binds a button-like item: five views are fixed at construction, and two nullable @Bindable slots
 * hold a click listener and a ChatMessageViewModel. The constructor hands the binding component,
 * root and local field count to ViewDataBinding, then stores the views. A subclass implements
 * setItemModel to push the model into these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import messages.ChatMessageViewModel;

public abstract class ItemButtonBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView actionText;

    @Bindable
    protected View.OnClickListener clickHandler;

    @Bindable
    protected ChatMessageViewModel itemModel;

    /**
     * labelText, valueText and actionText are all TextView, so they are matched only by position.
     * Swapping them would compile but bind the wrong views.
     */
    protected ItemButtonBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView icon,
            RelativeLayout container,
            TextView labelText,
            TextView valueText,
            TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.labelText = labelText;
        this.valueText = valueText;
        this.actionText = actionText;
    }

    public abstract void setItemModel(@Nullable ChatMessageViewModel itemModel);

}
