/*
 * Abstract data-binding base that keeps a root view, a click listener and a ChatMessageViewModel
 * for subclasses; each subclass decides what its two abstract setters do with the listener and
 * view model.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import chat.ChatMessageViewModel;

public abstract class ClickableBinding extends ViewDataBinding {

    protected View.OnClickListener clickListener;
    public final View root;
    protected ChatMessageViewModel viewModel;

    protected ClickableBinding(Object object, View view, int internalBinding, View root) {
        super(object, view, internalBinding);
        this.root = root;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(ChatMessageViewModel viewModel);
}
