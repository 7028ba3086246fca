/*
 * Abstract data-binding base that holds a badge view model, a boxed item index and a long-click
 * listener for subclasses to bind; it declares no setters of its own.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import badges.BadgeViewModel;

public abstract class BaseDialogBinding extends ViewDataBinding {
    protected BadgeViewModel dialogModel;
    protected Integer dialogIndex;
    protected View.OnLongClickListener longClickListener;

    protected BaseDialogBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
