/*
 * Defines the common shape of a binding for a layout with a fragment container and a title text.
 * Both views are fixed at construction, and subclasses receive the click listener through an
 * abstract setter.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class BaseFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final TextView titleText;
    // variables
    protected View.OnClickListener clickListener;

    protected BaseFragmentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull FragmentContainerView fragmentContainer
        , @NonNull TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.titleText = titleText;
    }
    /**
     * Implementations receive the listener, which may be null.
     */
    public abstract void setBackClickListener(@Nullable View.OnClickListener BackClickListener) ;

}
