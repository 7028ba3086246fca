/*
 * Abstract data-binding base for a call-controls layout: a subclass constructor hands over three
 * inflated views, and the subclass must implement setters that receive two click listeners and a
 * DataViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import models.DataViewModel;

public abstract class CallControlsBinding extends ViewDataBinding {
    protected View.OnClickListener backClickListener;
    public final FragmentContainerView chatFragment;
    protected DataViewModel dataViewModel;
    protected View.OnClickListener addParticipantClickListener;
    public final TextView switchCamera;
    public final TextView addButton;

    /**
     * The super call passes the binding component, the root view and the number of observed local
     * fields. The three views are then kept in final public fields.
     */
    protected CallControlsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addButton, TextView switchCamera, FragmentContainerView chatFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.switchCamera = switchCamera;
        this.chatFragment = chatFragment;
    }

    public abstract void setBackClickListener(View.OnClickListener callback);
    public abstract void setAddParticipantClickListener(View.OnClickListener callback);
    public abstract void setDataViewModel(DataViewModel model);
}
