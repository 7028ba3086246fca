/*
 * Status bar binding. Each setter stores its variable in the base field and ORs its bit into
 * mDirtyFlags before requesting a rebind, and executeBindings applies only the blocks whose bits
 * are set. The status text follows the view model's registration status LiveData, observed as
 * local field 0, whose value is a string resource id. The register listener goes on the status
 * text and the edit listener on the refresh button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import viewmodels.StatusViewModel;

/**
 * Maps layout status_fragment: slot 1 the status text (its click is the register listener), slot 2
 * the refresh button (the edit listener). Dirty bits: 0x1 the status text LiveData (local field 0),
 * 0x2 the view model, 0x4 and 0x8 the listeners, 0x10 a full rebind.
 */
public class StatusFragmentBindingImpl extends StatusFragmentBinding {
    /**
     * Every bit is set at first; the constructor narrows this to 0x10 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final View refreshButton;

    public StatusFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private StatusFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the status text LiveData.
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        statusText = (TextView) bindings[1];
        statusText.setTag(null);
        refreshButton = (View) bindings[2];
        refreshButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Shared by the three setters: records the bit under the lock, then schedules executeBindings.
     */
    private void dirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StatusViewModel viewModel) {
        mViewModel = viewModel;
        dirty(0x2L);
    }

    @Override
    public void setRegisterClickListener(@Nullable View.OnClickListener listener) {
        mRegisterClickListener = listener;
        dirty(0x4L);
    }

    @Override
    public void setEditClickListener(@Nullable View.OnClickListener listener) {
        mEditClickListener = listener;
        dirty(0x8L);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change of slot 0 counts; returning false for anything else schedules
        // no rebind.
        if (localFieldId != 0 || fieldId != net.peltador.BR._all) return false;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // 0x13 covers the text LiveData, the view model and a full rebind.
        if ((dirtyFlags & 0x13L) != 0L) {
            LiveData<Integer> text = mViewModel != null ? mViewModel.getRegistrationStatusText() : null;
            updateLiveDataRegistration(0, text);
            // The value is a resource id; a null LiveData or value unboxes to 0.
            int textId = safeUnbox(text != null ? text.getValue() : null);
            // 0 is treated as no text, so the view is cleared instead of looked up as a resource.
            if (textId != 0) statusText.setText(textId);
            else statusText.setText(null);
        }
        // 0x14 covers the register listener and a full rebind; a null listener removes the click
        // handler.
        if ((dirtyFlags & 0x14L) != 0L) {
            statusText.setOnClickListener(mRegisterClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            // 0x18 covers the edit listener and a full rebind, so a change to the register
            // listener leaves this button untouched.
            refreshButton.setOnClickListener(mEditClickListener);
        }
    }
}
