/*
 * Abstract binding of the tab bar. It holds the view model and six click listeners as protected
 * fields, which subclass setters fill, and reads the view model back through getViewModel. Each
 * listener belongs to one tab. The two long-click ones are plain click listeners that
 * TabsFragmentBindingImpl wraps into long-click handlers, so a screen can use the same callback
 * type for both gestures.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import viewmodels.TabsViewModel;

/**
 * Binding of the tab bar (layout tabs_fragment): its view model and the click listeners of its
 * tabs. A long-click listener is a click listener that the tab calls on a long press.
 */
public abstract class TabsFragmentBinding extends ViewDataBinding {
    @Nullable
    protected TabsViewModel mViewModel;
    @Nullable
    protected View.OnClickListener mSettingsClickListener;
    @Nullable
    protected View.OnClickListener mDialerClickListener;
    /**
     * Reaches the history tab's view on a long press, through the wrapper in the implementation.
     */
    @Nullable
    protected View.OnClickListener mDialerLongClickListener;
    @Nullable
    protected View.OnClickListener mContactClickListener;
    @Nullable
    protected View.OnClickListener mContactLongClickListener;
    @Nullable
    protected View.OnClickListener mEmailClickListener;

    /**
     * localFieldCount sizes the observer slots; TabsFragmentBindingImpl passes 3, one for each tab
     * flag.
     */
    protected TabsFragmentBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Nullable
    public TabsViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable TabsViewModel viewModel);

    public abstract void setSettingsClickListener(@Nullable View.OnClickListener listener);

    public abstract void setDialerClickListener(@Nullable View.OnClickListener listener);

    public abstract void setDialerLongClickListener(@Nullable View.OnClickListener listener);

    public abstract void setContactClickListener(@Nullable View.OnClickListener listener);

    public abstract void setContactLongClickListener(@Nullable View.OnClickListener listener);

    public abstract void setEmailClickListener(@Nullable View.OnClickListener listener);
}
