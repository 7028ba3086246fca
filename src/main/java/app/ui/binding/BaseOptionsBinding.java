/*
 * Abstract data-binding base that only holds a protected OptionsModel and forwards its constructor
 * arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import conference.OptionsModel;

public abstract class BaseOptionsBinding extends ViewDataBinding {
    protected OptionsModel optionsModel;

    protected BaseOptionsBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
