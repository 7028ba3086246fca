/*
 * A minimal binding base with one DataViewModel field and no views or setters; its constructor
 * only forwards to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import data.DataViewModel;

public abstract class SimpleDataBinding extends ViewDataBinding {
    protected DataViewModel mViewModel;

    protected SimpleDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
