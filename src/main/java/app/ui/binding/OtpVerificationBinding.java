/*
 * Keeps the OTP screen's views in step with a NumberChangeViewModel and two included layouts, a
 * top bar and a wait layout. Setters and LiveData callbacks only OR bits into mDirtyFlags under a
 * lock and request a rebind. executeBindings later takes and clears those bits and touches only
 * the views whose mask intersects them. Each view-model LiveData is re-registered under local
 * field ids 1 to 4 whenever it is read, and onFieldChange maps a change on each id back to its
 * bit. Text typed into otpTextView flows the other way, through otpTextCallback into the view
 * model's phone number LiveData.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.account.NumberChangeViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import databinding.AbstractOtpBinding;
import net.peltador.R;

/**
 * Binds the OTP screen to NumberChangeViewModel. Dirty bits: 0x1 top bar, 0x2 status message, 0x4
 * OTP received, 0x8 phone number, 0x10 sending, 0x20 resend listener, 0x40 continue listener, 0x80
 * view model, 0x100 full rebind.
 */
public class OtpVerificationBinding extends AbstractOtpBinding {

    /**
     * Include table for the root at slot 0: the top bar and wait layout includes land in binding
     * slots 5 and 6 of the array built by mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            0,
            new String[] {"assistant_top_bar_fragment_onboarding", "wait_layout"},
            new int[] {5, 6},
            new int[] {R.layout.assistant_top_bar_fragment_onboarding, R.layout.wait_layout});
        // Views without binding expressions are mapped to slots 7 to 12 only so the constructor
        // can pass them to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_text_1, 7);
        sViewsWithIds.put(R.id.edit_text_2, 8);
        sViewsWithIds.put(R.id.edit_text_3, 9);
        sViewsWithIds.put(R.id.edit_text_4, 10);
        sViewsWithIds.put(R.id.ll_resend_code, 11);
        sViewsWithIds.put(R.id.iv_logo, 12);
    }

    /**
     * Views held only by this class; the other bound views are passed up to AbstractOtpBinding and
     * read through its fields.
     */
    private final RelativeLayout rootLayout;
    private final BaseProgressBinding waitLayout;
    private final TextView titleText;
    private final TextView resendText;

    // Writes the text entered in the OTP view back to the view model.
    private androidx.databinding.InverseBindingListener otpTextCallback = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Stores the current text only when both the view model and its phone number
                // LiveData exist; with either missing, the edit is dropped. Setting the value
                // fires onChangeOtpText through the registration made in executeBindings, which
                // marks 0x8 and schedules a pass that writes the same text back into otpTextView.
                String textOld = TextViewBindingAdapter.getTextString(otpTextView);
                NumberChangeViewModel model = viewModel;
                boolean modelJavaLangObjectNull = false;
                boolean modelLiveDataPhoneNumberJavaLangObjectNull = false;
                androidx.lifecycle.MutableLiveData<String> modelLiveDataPhoneNumber = null;
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    modelLiveDataPhoneNumber = model.getPhoneNumber();

                    modelLiveDataPhoneNumberJavaLangObjectNull = (modelLiveDataPhoneNumber) != (null);
                    if (modelLiveDataPhoneNumberJavaLangObjectNull) {

                        modelLiveDataPhoneNumber.setValue(textOld);
                    }
                }
            }
        };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x100
     * before the first pass.
     */
    private long mDirtyFlags = -1L;

    public OtpVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 13-slot array from the inflated tree using sIncludes and
        // sViewsWithIds; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private OtpVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local field ids, 0 to 4, that onFieldChange handles.
        super(bindingComponent, root, 5, (EditText) bindings[7], (EditText) bindings[8], (EditText) bindings[9]
                , (EditText) bindings[10], (ImageView) bindings[12], (LinearLayout) bindings[3], (LinearLayout) bindings[11], (EditText) bindings[2], (AssistantTopBarBinding2) bindings[5]);
        // setTag(null) clears the tag the binding layout placed on each bound view.
        this.llContinue.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.waitLayout = (BaseProgressBinding) bindings[6];
        // Contained bindings route their rebind requests through this binding.
        setContainedBinding(this.waitLayout);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.resendText = (TextView) bindings[4];
        this.resendText.setTag(null);
        this.otpTextView.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the full-rebind bit is set; every mask tested in executeBindings includes 0x100, so
        // this alone refreshes every view.
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // The includes are invalidated too, because their work only runs through executeBindingsOn
        // at the end of executeBindings.
        topBar.invalidateAll();
        waitLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit here or in either include is still unprocessed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        if (waitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeTopBar(AssistantTopBarBinding2 TopBar, int fieldId) {
        // fieldId 0 is the whole-object change; other property ids are reported as unhandled.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Fires for the phone number LiveData registered under local id 3; 0x8 makes the next pass
     * rewrite otpTextView.
     */
    private boolean onChangeOtpText(androidx.lifecycle.MutableLiveData<String> OtpText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Fires for the OTP-received LiveData under local id 2; 0x4 refreshes llContinue's enabled
     * state.
     */
    private boolean onChangeResendEnabled(LiveData<Boolean> ResendEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Fires for the sending LiveData under local id 4; 0x10 refreshes the wait layout.
     */
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> Loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Fires for the status message LiveData under local id 1; 0x2 rebuilds titleText.
     */
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These case numbers must match the ids passed to updateLiveDataRegistration in
        // executeBindings; id 0 is the top bar.
        switch (localFieldId) {
            case 0: {
                return onChangeTopBar((AssistantTopBarBinding2) object, fieldId);
            }
            case 1: {
                return onChangeTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeResendEnabled((LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeOtpText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 4: {
                return onChangeLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the includes so that their LiveData observation follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
        waitLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The accepted ids are the same ones announced by notifyPropertyChanged in each setter;
        // any other id returns false, so the caller knows the variable does not belong to this
        // layout.
        boolean variableSet = true;
        if (148 == variableId) {
            setResendClickListener((View.OnClickListener) variable);
        }
        else if (72 == variableId) {
            setContinueClickListener((View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setViewModel((NumberChangeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContinueClickListener(View.OnClickListener ContinueClickListener) {
        // Only stores the listener and marks 0x40; llContinue receives it in the next
        // executeBindings pass.
        this.continueListener = ContinueClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setResendClickListener(View.OnClickListener ResendClickListener) {
        // The resend listener reaches resendText in the next pass via the 0x120 mask.
        this.resendListener = ResendClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }

    @Override
    public void setViewModel(NumberChangeViewModel ViewModel) {
        // Marking 0x80 is enough to re-read every view-model value, since each LiveData mask
        // includes 0x80; the new model's LiveData objects replace the old registrations there.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so a change arriving while this pass
            // runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener resendListener = this.resendListener;
        View.OnClickListener continueListener = this.continueListener;
        NumberChangeViewModel viewModel = this.viewModel;
        // 0x120 is the resend bit or a full rebind; 0x140 is the continue bit or a full rebind.
        long resendListenerFlags = 0x120L & dirtyFlags;
        long continueListenerFlags = 0x140L & dirtyFlags;
        String statusText;
        boolean otpReceived;
        String phoneNumber;
        Boolean sending;
        // 0x19e joins the four LiveData bits with the view-model and full-rebind bits; when none
        // is set, no LiveData is read and the defaults in the else branch are used.
        if ((0x19eL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getStatusMessage();
                } else {
                    data = null;
                }
                // Passing null when there is no view model drops the id 1 registration, so a model
                // cleared to null stops delivering updates.
                updateLiveDataRegistration(1, data);
                String statusMessage = data != null ? (String) data.getValue() : null;
                // The message is formatted into a string resource; with no view model or no value,
                // the argument passed is null.
                statusText = titleText.getResources().getString(R.string.assistant_register_otp_text, statusMessage);
            } else {
                statusText = null;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getOtpReceived();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(2, data);
                // safeUnbox turns a missing or null value into false, so Continue stays disabled
                // until the view model reports true.
                otpReceived = safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                otpReceived = false;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getPhoneNumber();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(3, data);
                if (data != null) {
                    phoneNumber = (String) data.getValue();
                } else {
                    phoneNumber = null;
                }
            } else {
                phoneNumber = null;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSending();
                } else {
                    data = null;
                }
                // sending can remain null here and is passed unchanged to the wait layout.
                updateLiveDataRegistration(4, data);
                if (data != null) {
                    sending = (Boolean) data.getValue();
                } else {
                    sending = null;
                }
            } else {
                sending = null;
            }
        } else {
            otpReceived = false;
            sending = null;
            statusText = null;
            phoneNumber = null;
        }
        // Each view is touched only when its mask hits; for example, dirtyFlags of 0x8 alone
        // updates otpTextView and nothing else.
        if ((dirtyFlags & 0x184L) != 0) {
            this.llContinue.setEnabled(otpReceived);
        }
        if (continueListenerFlags != 0) {
            this.llContinue.setOnClickListener(continueListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.waitLayout.setIsAdmin(sending);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, statusText);
        }
        if (resendListenerFlags != 0) {
            this.resendText.setOnClickListener(resendListener);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.otpTextView, phoneNumber);
        }
        // On a full rebind only, the text watcher that drives otpTextCallback is attached once and
        // the top bar gets its fixed title resource.
        if ((dirtyFlags & 0x100L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.otpTextView, null, null, null, otpTextCallback);
            this.topBar.setTitle(String.format(getRoot().getResources().getString(R.string.assistant_register_otp_title)));
        }
        // The includes' pending work runs after this binding's own, so it picks up the title just
        // set on topBar.
        executeBindingsOn(this.topBar);
        executeBindingsOn(this.waitLayout);
    }
}
