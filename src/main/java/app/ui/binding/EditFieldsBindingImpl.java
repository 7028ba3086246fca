/*
 * Two-way binding of the login form, driven by dirty bits. Observed LiveData changes set bit 1 <<
 * localFieldId, setFields sets 0x8 and invalidateAll sets 0x10. executeBindings handles each view
 * in its own block, re-registering that view's LiveData and copying its value. The text watchers
 * and the login button's click listener are installed only on full passes and read mFields when
 * they fire. As a result, text typed in either field goes back to the current model, and a later
 * model change needs no new listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.LoginViewModel;
import net.peltador.R;

/**
 * Binds the e-mail login layout to its LoginViewModel: both fields two-way, the login button
 * enabled by loginEnabled and calling login(). Dirty bits: 0x1 email, 0x2 password, 0x4 enabled,
 * 0x8 view model, 0x10 full rebind.
 */
public class EditFieldsBindingImpl extends EditFieldsBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The forgot-password link has no binding tag and is found by id at slot 4.
        sViewsWithIds.put(R.id.forgot_password, 4);
    }

    private final Button loginButton;
    private long dirtyFlags = -1L;

    /**
     * Installed as firstField's watcher. Each change writes the text into the email LiveData, or
     * is dropped while no model is set.
     */
    private final InverseBindingListener emailCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mFields != null) mFields.getEmail().setValue(TextViewBindingAdapter.getTextString(firstField));
        }
    };

    private final InverseBindingListener passwordCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mFields != null) mFields.getPassword().setValue(TextViewBindingAdapter.getTextString(passwordField));
        }
    };

    public EditFieldsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private EditFieldsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: email, password and loginEnabled, registered as ids 0, 1 and 2.
        // onFieldChange turns these ids into bits 0x1, 0x2 and 0x4.
        super(bindingComponent, root, 3, null, null, (TextView) bindings[4], null,
                (EditText) bindings[1], (EditText) bindings[2], null);
        ((View) bindings[0]).setTag(null);
        firstField.setTag(null);
        passwordField.setTag(null);
        loginButton = (Button) bindings[3];
        loginButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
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
        return false;
    }

    @Override
    public void setFields(LoginViewModel fields) {
        mFields = fields;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The field id picks the bit. For example, a change in the password LiveData (field 1)
            // sets 1 << 1 = 0x2.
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
        LoginViewModel fields = mFields;
        // 0x19 is the email bit plus the model and full-rebind bits, and 0x1a and 0x1c do the same
        // for password and enabled. A password change alone (0x2) therefore runs only the password
        // block.
        if ((flags & 0x19L) != 0) {
            MutableLiveData<String> email = fields == null ? null : fields.getEmail();
            updateLiveDataRegistration(0, email);
            TextViewBindingAdapter.setText(firstField, email == null ? null : email.getValue());
        }
        if ((flags & 0x1aL) != 0) {
            MutableLiveData<String> password = fields == null ? null : fields.getPassword();
            updateLiveDataRegistration(1, password);
            TextViewBindingAdapter.setText(passwordField, password == null ? null : password.getValue());
        }
        if ((flags & 0x1cL) != 0) {
            LiveData<Boolean> enabled = fields == null ? null : fields.getLoginEnabled();
            updateLiveDataRegistration(2, enabled);
            // safeUnbox turns a missing or null value into false, so the button stays disabled
            // until loginEnabled holds true.
            loginButton.setEnabled(safeUnbox(enabled == null ? null : enabled.getValue()));
        }
        // Runs only on a full pass. The click listener reads mFields when clicked, so with no
        // model set a click does nothing.
        if ((flags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(firstField, null, null, null, emailCallback);
            TextViewBindingAdapter.setTextWatcher(passwordField, null, null, null, passwordCallback);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFields != null) mFields.login();
                }
            });
        }
    }
}
