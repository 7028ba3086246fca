/*
 * Connects the compose form's five text fields, their error messages and the send control to an
 * EmailComposeViewModel held in formData. liveData() fetches the model's eleven live data in a
 * fixed order, and each index serves as both the local field id and the dirty bit, so a change to
 * entry i marks bit 1 << i. executeBindings walks that array and routes each index to a text, an
 * error or the enabled state. Per-field inverse listeners write typed text back into entries 0 to
 * 4.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import viewmodels.EmailComposeViewModel;

/**
 * Binds the compose layout (a_pry_email_fragment_compose) to its EmailComposeViewModel: To, Cc,
 * Bcc, Subject and Body two-way, each field's error, and Send enabled by sendEnabled. The panels,
 * icons, attachment row and back panel are driven by the screen. Views are mapped by their
 * "binding_N" tags; the form's other views are not in the layout. Dirty bits: 0x1-0x400 the
 * model's live data (in the order of liveData()), 0x800 the model, 0x1000 full rebind.
 */
public class FormBindingImpl extends FormBinding {
    /**
     * Must equal the length of the array built by liveData(), since the binding loop and the
     * registrations both index by it.
     */
    private static final int FIELDS = 11;
    /**
     * Bits 11 and 12 sit just above the eleven field bits, so they never collide with 1 << i.
     */
    private static final long MODEL = 0x800L;
    private static final long ALL = 0x1000L;
    private final EditText[] texts;
    private final InverseBindingListener[] textCallbacks = new InverseBindingListener[5];
    private long dirtyFlags = -1L;

    public FormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, null));
    }

    private FormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, FIELDS,
                (RelativeLayout) b[1], (RelativeLayout) b[2], (RelativeLayout) b[3], null,
                (EditText) b[4], (EditText) b[5], (EditText) b[6], (EditText) b[7], (EditText) b[8], (EditText) b[9],
                (ImageView) b[10], (ImageView) b[11], null,
                null, null, null, null, null, (LinearLayout) b[12],
                (RelativeLayout) b[13], null, null, null, null, null, null, null, null);
        texts = new EditText[] {firstField, secondField, thirdField, fourthField, fifthField};
        for (int i = 0; i < b.length; i++) {
            if (b[i] != null) ((View) b[i]).setTag(null);
        }
        for (int i = 0; i < texts.length; i++) {
            final int field = i;
            // Each callback captures its own index, so the To field writes entry 0 and the Body
            // field entry 4. The cast requires those first five getters to return MutableLiveData,
            // and edits are not stored while formData is null.
            textCallbacks[i] = () -> {
                if (formData != null) {
                    ((MutableLiveData<String>) liveData(formData)[field]).setValue(TextViewBindingAdapter.getTextString(texts[field]));
                }
            };
        }
        setRootTag(root);
        invalidateAll();
    }

    private static LiveData<?>[] liveData(EmailComposeViewModel m) {
        return new LiveData<?>[] {m.getTo(), m.getCc(), m.getBcc(), m.getSubject(), m.getBody(),
                m.getToError(), m.getCcError(), m.getBccError(), m.getSubjectError(), m.getBodyError(),
                m.getSendEnabled()};
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // MODEL must be set as well, because the per-field loop tests only its own bit and
            // MODEL, while ALL only reattaches the text watchers.
            dirtyFlags = ALL | MODEL;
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
    public void setFormData(EmailComposeViewModel emailComposeViewModel) {
        formData = emailComposeViewModel;
        synchronized (this) {
            dirtyFlags |= MODEL;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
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
        EmailComposeViewModel model = formData;
        // With no model an array of nulls is used, so every registration is dropped, texts and
        // errors are cleared and send is disabled.
        LiveData<?>[] data = model == null ? new LiveData<?>[FIELDS] : liveData(model);
        for (int i = 0; i < FIELDS; i++) {
            // Example: if only the Cc error changed, flags is 0x40; index 6 passes and the others
            // are skipped.
            if ((flags & ((1L << i) | MODEL)) == 0) continue;
            updateLiveDataRegistration(i, data[i]);
            Object value = data[i] == null ? null : data[i].getValue();
            if (i < 5) {
                TextViewBindingAdapter.setText(texts[i], (String) value);
            } else if (i < 10) {
                // Indexes 5 to 9 are the errors of the same fields in the same order, so index 7,
                // the Bcc error, lands on texts[2].
                texts[i - 5].setError((CharSequence) value);
            } else {
                // A null value, or anything other than TRUE, leaves send disabled.
                sixthField.setEnabled(Boolean.TRUE.equals(value));
            }
        }
        if ((flags & ALL) != 0) {
            for (int i = 0; i < texts.length; i++) {
                TextViewBindingAdapter.setTextWatcher(texts[i], null, null, null, textCallbacks[i]);
            }
        }
    }
}
