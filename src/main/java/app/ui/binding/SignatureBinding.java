/*
 * Two-way binds the signature field to the view model's input LiveData and drives the save
 * button's enabled state from enabled, on top of ViewDataBinding's rebind machinery. setViewModel
 * and LiveData changes OR bits into dirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the lock and refreshes only the views whose bits are set. Edits in
 * the field go back through signatureCallback into input, which then sets bit 0x1 and rebinds the
 * text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import viewmodels.InputViewModel;

/**
 * Binds the signature layout to its InputViewModel: the signature field two-way with input, the
 * save button enabled by enabled. The screen handles both buttons' clicks. Dirty bits: 0x1 input,
 * 0x2 enabled, 0x4 view model, 0x8 full rebind.
 */
public class SignatureBinding extends ViewDataBinding {
    public final EditText etSignature;
    public final Button saveButton;
    public final Button cancelButton;
    private InputViewModel viewModel;
    /**
     * Starts with every bit set so a pending binding is reported at once; the constructor then
     * narrows it to 0x8 through invalidateAll.
     */
    private long dirtyFlags = -1L;

    /**
     * Inverse side of the two-way text binding: executeBindings attaches it as the field's text
     * watcher, and it writes the current text into input; with no view model the edit is dropped.
     */
    private final InverseBindingListener signatureCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (viewModel != null) viewModel.getInput().setValue(TextViewBindingAdapter.getTextString(etSignature));
        }
    };

    public SignatureBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 4 views: index 0 the root, 1 the field, 2 save, 3 cancel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private SignatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is input and slot 1 is enabled, matching the ids passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2);
        ((View) bindings[0]).setTag(null);
        etSignature = (EditText) bindings[1];
        etSignature.setTag(null);
        saveButton = (Button) bindings[2];
        saveButton.setTag(null);
        cancelButton = (Button) bindings[3];
        cancelButton.setTag(null);
        setRootTag(root);
        // A full rebind, so the first pass attaches the text watcher (bit 0x8) and reads both
        // LiveData values.
        invalidateAll();
    }

    public InputViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(InputViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; the view model only comes in through setViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Shifting maps slot 0 or 1 to bit 0x1 or 0x2; returning true lets the base class
            // schedule a rebind.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing the bits in one locked step means a change that arrives during
            // the bind sets fresh bits for the next pass rather than being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        InputViewModel model = viewModel;
        // 0xd covers input, the view model and a full rebind. For example, flags 0x4 after
        // setViewModel pass here (0x4 & 0xd) and the enabled block (0x4 & 0xe), but not the
        // watcher block.
        if ((flags & 0xdL) != 0) {
            MutableLiveData<String> input = model == null ? null : model.getInput();
            // Moves the observer on slot 0 to the current LiveData, or to none when it is null, so
            // later input changes reach onFieldChange.
            updateLiveDataRegistration(0, input);
            // TextViewBindingAdapter.setText skips unchanged text, so the value the watcher just
            // wrote back does not reset the field.
            TextViewBindingAdapter.setText(etSignature, input == null ? null : input.getValue());
        }
        if ((flags & 0xeL) != 0) {
            MediatorLiveData<Boolean> enabled = model == null ? null : model.getEnabled();
            updateLiveDataRegistration(1, enabled);
            // safeUnbox turns a null LiveData or value into false, so save stays disabled without
            // a view model.
            saveButton.setEnabled(safeUnbox(enabled == null ? null : enabled.getValue()));
        }
        if ((flags & 0x8L) != 0) {
            // Runs only on a full rebind, so the watcher is attached once per invalidateAll.
            TextViewBindingAdapter.setTextWatcher(etSignature, null, null, null, signatureCallback);
        }
    }
}
