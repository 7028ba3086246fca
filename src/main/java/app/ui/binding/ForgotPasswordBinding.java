/*
 * Connects a forgot-password screen's e-mail field, send button and included wait overlay to a
 * ForgotPasswordViewModel. The e-mail live data and the enabled flag are observed as local fields
 * 0 and 1. Their changes, and setViewModel, set dirty bits that executeBindings later consumes to
 * push values into the views. Typed text flows back into the model's e-mail through an inverse
 * listener, and the send click reaches the model through the viewModel field, read when the click
 * happens. The overlay is a contained binding, so invalidation, pending checks, the lifecycle
 * owner and execution are passed on to it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import net.peltador.R;
import viewmodels.ForgotPasswordViewModel;

/**
 * Binds the forgot-password layout to its ForgotPasswordViewModel: the e-mail field two-way, the
 * send button enabled by enabled and calling sendResetRequest(); the back button and the included
 * progress overlay are driven by the screen. Dirty bits: 0x1 email, 0x2 enabled, 0x4 view model,
 * 0x8 full rebind.
 */
public class ForgotPasswordBinding extends ViewDataBinding {
    /**
     * Five binding slots: the root, the e-mail field, the send button, the included overlay at 3
     * and the back button at 4. The overlay's slot holds its binding, not a view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"wait_layout"}, new int[] {3}, new int[] {R.layout.wait_layout});
        // The back button has no binding tag, so it is looked up by its id and put in slot 4.
        sViewsWithIds.put(R.id.back, 4);
    }

    public final Button actionButton;
    public final BaseProgressBinding loadingLayout;
    private final EditText emailField;
    private final Button sendButton;
    private ForgotPasswordViewModel viewModel;
    /**
     * Every bit is set until the constructor's invalidateAll narrows this to the full-rebind bit.
     */
    private long dirtyFlags = -1L;

    private final InverseBindingListener emailCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Edits are dropped while no view model is set. Otherwise the new value makes the live
            // data notify, which marks bit 0x1 and rebinds the text.
            if (viewModel != null) viewModel.getEmail().setValue(TextViewBindingAdapter.getTextString(emailField));
        }
    };

    public ForgotPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ForgotPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 for the e-mail live data and 1 for the enabled flag, matching the
        // registrations in executeBindings and the shift in onFieldChange.
        super(bindingComponent, root, 2);
        ((View) bindings[0]).setTag(null);
        emailField = (EditText) bindings[1];
        emailField.setTag(null);
        sendButton = (Button) bindings[2];
        sendButton.setTag(null);
        loadingLayout = (BaseProgressBinding) bindings[3];
        setContainedBinding(loadingLayout);
        actionButton = (Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set, but the masks 0xd and 0xe in executeBindings both
            // contain 0x8, so every block runs.
            dirtyFlags = 0x8L;
        }
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return loadingLayout.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable can be set by id; the view model is given only through setViewModel.
        return false;
    }

    public void setViewModel(ForgotPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Field 0 maps to 0x1 and field 1 to 0x2, so an e-mail change rebinds only the text
            // and an enabled change only the button.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ForgotPasswordViewModel model = viewModel;
        // 0xd is e-mail, view model and full rebind. Registering again moves the observer from an
        // old view model's live data to the new one.
        if ((flags & 0xdL) != 0) {
            MutableLiveData<String> email = model == null ? null : model.getEmail();
            updateLiveDataRegistration(0, email);
            TextViewBindingAdapter.setText(emailField, email == null ? null : email.getValue());
        }
        if ((flags & 0xeL) != 0) {
            MediatorLiveData<Boolean> enabled = model == null ? null : model.getEnabled();
            updateLiveDataRegistration(1, enabled);
            // safeUnbox turns a missing model or value into false, so the button stays disabled.
            sendButton.setEnabled(safeUnbox(enabled == null ? null : enabled.getValue()));
        }
        // Listeners are attached once per full rebind. They read viewModel when fired, so a new
        // view model needs no new listeners.
        if ((flags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(emailField, null, null, null, emailCallback);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewModel != null) viewModel.sendResetRequest();
                }
            });
        }
        // The overlay's own pending bindings run after this screen's, in the same pass.
        executeBindingsOn(loadingLayout);
    }
}
