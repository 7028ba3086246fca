/*
 * Abstract data-binding base that holds one protected String and leaves setText, its only abstract
 * method, to subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTextBinding extends ViewDataBinding {
    protected String text;

    protected BaseTextBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }

    public abstract void setText(final String p0);
}
