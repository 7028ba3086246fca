/*
 * Abstract data-binding base for an assistant screen. A subclass constructor passes in five text
 * views and a fragment container once, and they stay final. Protected slots hold four click
 * listeners and an AssistantFormViewModel for subclasses to fill and bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import viewmodel.AssistantFormViewModel;

public abstract class AssistantFragmentBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView actionText;
    public final TextView hintText;
    public final FragmentContainerView fragmentContainer;
    /**
     * These listener and view-model slots start null and nothing here assigns them, so a subclass
     * must set them before its bindings can use them.
     */
    protected View.OnClickListener mOnHomeClickListener;
    protected View.OnClickListener mOnChatClickListener;
    protected View.OnClickListener mOnCallClickListener;
    protected View.OnClickListener mOnInfoClickListener;
    protected AssistantFormViewModel mViewModel;
    protected AssistantFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , TextView detailText
        , TextView actionText
        , TextView hintText
        , FragmentContainerView fragmentContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.actionText = actionText;
        this.hintText = hintText;
        this.fragmentContainer = fragmentContainer;
    }
}
