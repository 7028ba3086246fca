/*
 * Declares a binding whose only bound view is a fragment container. The constructor passes the
 * binding component, root and local field count up to ViewDataBinding and keeps the container.
 * Each subclass decides how setViewModel stores and applies the content view model.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import viewmodel.ContentViewModel;

public abstract class FragmentHostBinding2 extends ViewDataBinding {

    protected ContentViewModel mViewModel;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    protected FragmentHostBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    public abstract void setViewModel(@Nullable ContentViewModel ViewModel);
}
