/*
 * Declares the status bar binding's variables as protected fields: the view model and the register
 * and edit click listeners. getViewModel reads the field directly, and all three setters are
 * abstract; StatusFragmentBindingImpl stores each one and schedules a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import viewmodels.StatusViewModel;

/** Binding of the status bar (layout status_fragment): its view model and its two click listeners. */
public abstract class StatusFragmentBinding extends ViewDataBinding {
    @Nullable
    protected StatusViewModel mViewModel;
    @Nullable
    protected View.OnClickListener mRegisterClickListener;
    @Nullable
    protected View.OnClickListener mEditClickListener;

    /**
     * localFieldCount sizes the base class's observer slots; the implementation passes 1.
     */
    protected StatusFragmentBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public StatusViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable StatusViewModel viewModel);

    public abstract void setRegisterClickListener(@Nullable View.OnClickListener listener);

    public abstract void setEditClickListener(@Nullable View.OnClickListener listener);
}
