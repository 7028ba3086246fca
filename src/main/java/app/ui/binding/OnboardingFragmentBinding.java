/*
 * Binds the onboarding sign-up form to a SignUpViewModel: each LiveData the view model exposes is
 * observed under its own local field id, and a change sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then copies and clears those bits under the lock, re-reads only the
 * values whose bits are set, and pushes them into the views, the included top bar and the included
 * wait layout. User edits flow back through inverse listeners that write view text or error values
 * into the same LiveData. Three click callbacks toggle the email options or call checkUserAccount,
 * and bit 0x10000, set by invalidateAll, forces every value to be read and the listeners to be
 * attached.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;

import app.account.SignUpViewModel;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import utils.BindingAdapters;
import callback.ClickListener;
import app.login.LoginViewModel;
import net.peltador.BR;
import net.peltador.R;

/**
 * The view fields used here, such as etPhone, topBar and countryText, and the
 * primaryClickListener, handler and formViewModel variables are not declared in this class, so
 * they come from SettingsFormBinding. Implementing ClickHandler is what lets the three
 * ClickListener callbacks created in the constructor reach onCallbackClick.
 */
public class OnboardingFragmentBinding extends SettingsFormBinding implements ClickListener.ClickHandler {

    /**
     * Describes the two layouts the root includes and the slots, 20 and 21, that their bindings
     * take in the 29-entry bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to slots 22 to 28, so mapBindings can
     * place them in the array too.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Binding of the included wait layout from slot 21. It receives the loading value and is
     * invalidated, given the lifecycle owner and executed together with this binding.
     */
    @NonNull
    private final BaseProgressBinding mboundView21;
    /**
     * These root-layout views are kept privately, and their names do not follow their slots:
     * mboundView1 is slot 10, mboundView10 is slot 14, mboundView2 is slot 15 and mboundView5 is
     * slot 6.
     */
    private final ImageView mboundView1;
    private final LinearLayout mboundView10;
    private final ImageView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView5;
    private final View mboundView7;
    private final LinearLayout mboundView9;
    /**
     * Created once in the constructor with source ids 1, 2 and 3, and attached to mboundView9,
     * mboundView10 and firstRow only during a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback10;
    /**
     * One bit per pending change, always read and written under synchronized(this). Bit 0x1 is the
     * top bar, bits 0x2 to 0x1000 are the LiveData values registered under local ids 1 to 12 (bit
     * = 1 shifted left by the id), 0x2000 is primaryClickListener, 0x8000 is formViewModel and
     * 0x10000 is full invalidation. The starting value of -1 marks everything pending until the
     * constructor's invalidateAll narrows it to 0x10000.
     */
    private long mDirtyFlags = -1L;

    static {
        // 29 is the total slot count, the same number the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        // Slot 0, the root, includes the top bar layout in slot 20 and the wait layout in slot 21.
        // The name, slot and layout arrays are read in parallel, so their order must match.
        sIncludes.setIncludes(0,
                new String[]{"assistant_top_bar_fragment_onboarding", "wait_layout"},
                new int[]{20, 21}, new int[]{R.layout.assistant_top_bar_fragment_onboarding,
                        R.layout.wait_layout});
        sViewsWithIds = new SparseIntArray();
        // Each of these slots is handed to the superclass constructor, and none is touched in
        // executeBindings.
        sViewsWithIds.put(R.id.linear_root, 22);
        sViewsWithIds.put(R.id.tv_peltador, 23);
        sViewsWithIds.put(R.id.ll_phone_number_layout, 24);
        sViewsWithIds.put(R.id.ll_emails, 25);
        sViewsWithIds.put(R.id.btn_noemail_nosim, 26);
        sViewsWithIds.put(R.id.recover, 27);
        sViewsWithIds.put(R.id.iv_logo, 28);
    }

    /**
     * Inverse of setError(etPhone, phone) in executeBindings. It reads the value
     * BindingAdapters.getError returns for etPhone and stores it in the view model's getPhone
     * LiveData. It is attached through setValueChangedListener during a full rebind.
     */
    @NonNull
    private InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String etPhoneValue = BindingAdapters.getError(etPhone);
            // Inverse of: etPhone (custom adapter)
            SignUpViewModel localFormViewModel = formViewModel;
            // As in every listener below, a missing view model or a null LiveData drops the value
            // instead of storing it.
            if (localFormViewModel != null) {
                final MutableLiveData<String> viewModelPhone = localFormViewModel.getPhone();
                if (viewModelPhone != null) {
                    // setValue must run on the main thread. The getPhone observer, registered
                    // under local id 2, then sets bit 0x4, and the next pass writes the value back
                    // as etPhone's error.
                    viewModelPhone.setValue(etPhoneValue);
                }
            }
        }
    };
    /**
     * Writes the value TextViewBindingAdapter.getTextString reads from etPhone into email. It pairs with TextViewBindingAdapter.setText(etPhone,
     * email) at 0x18010.
     */
    @NonNull
    private InverseBindingListener emailHintListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String etPhoneHintTextString = TextViewBindingAdapter.getTextString(etPhone);
            // Inverse of: etPhone text
            SignUpViewModel localFormViewModel = formViewModel;
            if (localFormViewModel != null) {
                final MutableLiveData<String> viewModelEmail = localFormViewModel.getEmail();
                if (viewModelEmail != null) {
                    // TextViewBindingAdapter.setText does not set the text again when it is equal,
                    // so the rebind that this write triggers leaves etPhone's text and cursor
                    // unchanged.
                    viewModelEmail.setValue(etPhoneHintTextString);
                }
            }
        }
    };
    /**
     * Inverse of setError(phoneNumberCode, countryCode). It stores the getError value of
     * phoneNumberCode in the getCountryCode LiveData, whose observer under local id 7 sets bit
     * 0x80.
     */
    @NonNull
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String etAccountNameValue = BindingAdapters.getError(phoneNumberCode);
            // Inverse of: phoneNumberCode (custom adapter)
            SignUpViewModel localFormViewModel = formViewModel;
            if (localFormViewModel != null) {
                final MutableLiveData<String> viewModelCountryCode = localFormViewModel.getCountryCode();
                if (viewModelCountryCode != null) {
                    viewModelCountryCode.setValue(etAccountNameValue);
                }
            }
        }
    };
    /**
     * Writes the value TextViewBindingAdapter.getTextString reads from phoneNumberCode into emailConfirm. It pairs with the
     * write at 0x18040.
     */
    @NonNull
    private InverseBindingListener passwordHintListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String etAccountNameHintTextString = TextViewBindingAdapter.getTextString(
                    phoneNumberCode);
            // Inverse of: phoneNumberCode text
            SignUpViewModel localFormViewModel = formViewModel;
            if (localFormViewModel != null) {
                // The getEmailConfirm LiveData is observed under local id 6, so this write sets
                // bit 0x40 on its way back.
                final MutableLiveData<String> viewModelEmailConfirm = localFormViewModel.getEmailConfirm();
                if (viewModelEmailConfirm != null) {
                    viewModelEmailConfirm.setValue(etAccountNameHintTextString);
                }
            }
        }
    };

    /**
     * Inverse of setError(accountIdEditText, phoneValue). It stores the getError value of
     * accountIdEditText in the getPasswordData LiveData, which is observed under local id 3 (bit
     * 0x8).
     */
    @NonNull
    private InverseBindingListener phoneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String etAccountIdValue = BindingAdapters.getError(accountIdEditText);
            // Inverse of: accountIdEditText (custom adapter)
            LoginViewModel localFormViewModel = formViewModel;
            if (localFormViewModel != null) {
                final MutableLiveData<String> viewModelPhoneValue = localFormViewModel.getPasswordData();
                if (viewModelPhoneValue != null) {
                    viewModelPhoneValue.setValue(etAccountIdValue);
                }
            }
        }
    };
    /**
     * Writes the value TextViewBindingAdapter.getTextString reads from accountIdEditText into passwordValue. It pairs with the
     * write at 0x18002.
     */
    @NonNull
    private InverseBindingListener phoneHintListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String etAccountIdTextString = TextViewBindingAdapter.getTextString(accountIdEditText);
            // Inverse of: accountIdEditText text
            LoginViewModel localFormViewModel = formViewModel;
            if (localFormViewModel != null) {
                // The text goes into getPhoneNumber, observed under local id 1 (bit 0x2), and
                // executeBindings writes it back as accountIdEditText's text.
                final MutableLiveData<String> viewModelPasswordValue = localFormViewModel.getPhoneNumber();
                if (viewModelPasswordValue != null) {
                    viewModelPasswordValue.setValue(etAccountIdTextString);
                }
            }
        }
    };

    /**
     * Writes the value TextViewBindingAdapter.getTextString reads from mboundView5 into codeValue. It pairs with the write at
     * 0x18800.
     */
    @NonNull
    private InverseBindingListener codeHintListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String mTwoFASecretHintAndroidTextString = TextViewBindingAdapter.getTextString(
                    mboundView5);
            // Inverse of: mboundView5 text
            LoginViewModel localFormViewModel = formViewModel;
            if (localFormViewModel != null) {
                // mboundView5's text is stored in getPrefix, observed under local id 11 (bit
                // 0x800). The same view also receives primaryClickListener.
                final MutableLiveData<String> viewModelCodeValue = localFormViewModel.getPrefix();
                if (viewModelCodeValue != null) {
                    viewModelCodeValue.setValue(mTwoFASecretHintAndroidTextString);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills a 29-slot array using sIncludes for the
     * included layouts and sViewsWithIds for the id-only views. The private constructor then
     * unpacks that array.
     */
    public OnboardingFragmentBinding(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                29, sIncludes, sViewsWithIds));
    }

    /**
     * The 13 passed to the superclass is the number of observable local field ids, 0 to 12, which
     * matches the cases in onFieldChange. The views the superclass keeps are passed in its
     * parameter order, and this class keeps the rest.
     */
    private OnboardingFragmentBinding(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 13
                , (TextView) bindings[26]
                , (CheckBox) bindings[2]
                , (CheckBox) bindings[1]
                , (EditText) bindings[13]
                , (LinearLayout) bindings[16]
                , (TextInputEditText) bindings[17]
                , (EditText) bindings[8]
                , (ImageView) bindings[28]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[24]
                , (TextView) bindings[27]
                , (TextView) bindings[4]
                , (AssistantTopBarBinding2) bindings[20]
                , (TextView) bindings[23]
        );
        // Once each mapped view is held in a field, the tag used to locate it is no longer needed,
        // so it is cleared.
        this.noEmailCheckBox.setTag(null);
        this.emailCheckBox.setTag(null);
        this.etPhone.setTag(null);
        this.phoneHolderLayout.setTag(null);
        this.phoneNumberCode.setTag(null);
        this.accountIdEditText.setTag(null);
        this.firstRow.setTag(null);
        this.phoneInputLayout.setTag(null);
        this.phoneLabel.setTag(null);
        this.loginLayout.setTag(null);
        this.codeRow.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView21 = (BaseProgressBinding) bindings[21];
        // setContainedBinding ties the included binding to this one, so rebind requests from the
        // wait layout are routed through this binding.
        setContainedBinding(this.mboundView21);
        this.mboundView1 = (ImageView) bindings[10];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[14];
        this.mboundView10.setTag(null);
        this.mboundView2 = (ImageView) bindings[15];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[6];
        this.mboundView5.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.countryText.setTag(null);
        // The top bar binding, from slot 20, is linked the same way as the wait layout.
        setContainedBinding(this.topBar);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new ClickListener(this, 1);
        mCallback7 = new ClickListener(this, 2);
        mCallback10 = new ClickListener(this, 3);
        // Replaces the initial -1 with 0x10000 and requests the first rebind, which attaches every
        // listener and reads every value.
        invalidateAll();
    }

    /**
     * Only mDirtyFlags is read under the lock. The two included bindings are asked afterwards, so
     * a pending change in the top bar or the wait layout also counts as pending here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs the flags. 0x10000 alone is enough because every mask tested in
     * executeBindings contains it, so earlier pending bits would add nothing. The included
     * bindings are invalidated too before the rebind request.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10000L;
        }
        topBar.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    /**
     * Called with the local id under which an observable was registered. Ids 1 to 12 come from
     * updateLiveDataRegistration in executeBindings, and id 0 is cast to the top bar binding. Go
     * by the ids rather than the handler names: case 1 tracks getPhoneNumber and case 2 tracks
     * getPhone. An unknown id returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopBar((AssistantTopBarBinding2) object, fieldId);
            case 1:
                return onChangePasswordText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeEmailText((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangePasswordHint((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeEmailHint((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeRecoverVisible((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangePhoneHint((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeCodeHint((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeLoginVisible((MutableLiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeRecoverEnabled((LiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 12:
                return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a BR._all notification sets bit 0x1; a change to a single property of the top bar
     * returns false. Every handler below follows the same rule with its own bit.
     */
    private boolean onChangeTopBar(AssistantTopBarBinding2 TopBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 12 (getCountryName) sets bit 0x1000, which drives the countryText block.
     */
    private boolean onChangeSubtitle(MutableLiveData<String> subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10 (getReadyTrigger) sets bit 0x400, which drives firstRow's enabled state.
     */
    private boolean onChangeRecoverEnabled(LiveData<Boolean> recoverEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 (getEmail) sets bit 0x10, which drives etPhone's text.
     */
    private boolean onChangeEmailHint(MutableLiveData<String> emailHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 (getEmailConfirm) sets bit 0x40, which drives phoneNumberCode's text.
     */
    private boolean onChangePhoneHint(MutableLiveData<String> phoneHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 (getCountryCode) sets bit 0x80, which drives phoneNumberCode's error.
     */
    private boolean onChangeCodeHint(MutableLiveData<String> codeHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 (getPhone) sets bit 0x4, which drives etPhone's error.
     */
    private boolean onChangeEmailText(MutableLiveData<String> emailText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9 (getNoEmail) sets bit 0x200, which drives the no-email checkbox and the three
     * phone views it enables.
     */
    private boolean onChangeLoginVisible(MutableLiveData<Boolean> loginVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 (getEmailEnabled) sets bit 0x20, which drives the email checkbox, codeRow,
     * mboundView1 and mboundView7.
     */
    private boolean onChangeRecoverVisible(MutableLiveData<Boolean> recoverVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 (getPhoneNumber) sets bit 0x2, which drives accountIdEditText's text.
     */
    private boolean onChangePasswordText(MutableLiveData<String> passwordText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 (getPasswordData) sets bit 0x8, which drives accountIdEditText's error.
     */
    private boolean onChangePasswordHint(MutableLiveData<String> passwordHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11 (getPrefix) sets bit 0x800, which drives mboundView5's text.
     */
    private boolean onChangeTitle(MutableLiveData<String> title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 (getLoading) sets bit 0x100, which drives the value handed to the wait layout.
     */
    private boolean onChangeLoading(MutableLiveData<Boolean> loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * LiveData values are only observed once a lifecycle owner is set. Passing the owner on to
     * both included bindings lets their own LiveData be observed as well.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returns false for an id this binding does not declare, so a caller can tell that the
     * variable was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 156: primaryClickListener, 96: handler, 189: formViewModel
        if (156 == variableId) {
            setPrimaryClickListener((View.OnClickListener) variable);
        } else if (96 == variableId) {
            setHandler((View.OnClickListener) variable);
        } else if (189 == variableId) {
            setFormViewModel((SignUpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x2000, which rebinds only the click listeners of mboundView5 and countryText.
     * notifyPropertyChanged(156) informs anything observing this binding.
     */
    @Override
    public void setPrimaryClickListener(@Nullable View.OnClickListener variable) {
        this.primaryClickListener = variable;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }

    /**
     * Bit 0x8000 is in every view-model mask, so a new view model re-reads all twelve LiveData
     * values plus isEmailMode and re-registers each observer, replacing those of the old one.
     * Setting null, for example, clears every text to null and every flag to false.
     */
    @Override
    public void setFormViewModel(@Nullable SignUpViewModel variable) {
        this.formViewModel = variable;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    /**
     * Unlike the other setters, it sets no dirty bit and requests no rebind.
     */
    public void setHandler(@Nullable View.OnClickListener variable) {
        this.handler = variable;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags in one locked step means a change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both variables are read once into locals, so a setter running during the pass cannot
        // change them halfway through.
        View.OnClickListener primaryClickListener = this.primaryClickListener;
        SignUpViewModel formViewModel = this.formViewModel;
        boolean emailEnabled;
        int emailEnabledVisibility;
        boolean notEmailEnabled;
        boolean notNoEmail;
        boolean countryNameNotEmpty;
        Boolean loading;
        int noEmailVisibility;
        boolean recoverEnabled;
        int registerVisibility;
        int loginVisibility;
        String codeValue;
        String subtitle;
        String passwordValue;
        String emailConfirm;
        String phone;
        String email;
        boolean noEmail;
        String phoneValue;
        String countryCode;
        String title;
        String countryName;
        // 0x19ffe covers full invalidation, the view model and local ids 1 to 12, but not the top
        // bar bit or primaryClickListener. A change to primaryClickListener alone therefore skips
        // every read.
        if ((dirtyFlags & 0x19ffeL) != 0L) {
            // Each mask is the value's own bit plus 0x8000 and 0x10000. For example, a change to
            // getPhoneNumber alone gives 0x2 & 0x18002 = 0x2, so only this value is re-read and
            // every other local takes its default.
            if ((dirtyFlags & 0x18002L) != 0L) {
                LiveData<String> passwordValueData = null;
                if (formViewModel != null) {
                    // read formViewModel.phoneNumber
                    passwordValueData = formViewModel.getPhoneNumber();
                }
                // Registers the LiveData under local id 1, replacing any earlier one under that id
                // or removing it when null, so that later changes reach onFieldChange case 1.
                updateLiveDataRegistration(1, passwordValueData);
                if (passwordValueData != null) {
                    passwordValue = passwordValueData.getValue();
                } else {
                    passwordValue = null;
                }
            } else {
                passwordValue = null;
            }
            if ((dirtyFlags & 0x18004L) != 0L) {
                LiveData<String> phoneData = null;
                if (formViewModel != null) {
                    // read formViewModel.phone
                    phoneData = formViewModel.getPhone();
                }
                updateLiveDataRegistration(2, phoneData);
                if (phoneData != null) {
                    phone = phoneData.getValue();
                } else {
                    phone = null;
                }
            } else {
                phone = null;
            }
            if ((dirtyFlags & 0x18008L) != 0L) {
                LiveData<String> phoneValueData = null;
                if (formViewModel != null) {
                    // read formViewModel.passwordData
                    phoneValueData = formViewModel.getPasswordData();
                }
                updateLiveDataRegistration(3, phoneValueData);
                if (phoneValueData != null) {
                    phoneValue = phoneValueData.getValue();
                } else {
                    phoneValue = null;
                }
            } else {
                phoneValue = null;
            }
            if ((dirtyFlags & 0x18010L) != 0L) {
                LiveData<String> emailData = null;
                if (formViewModel != null) {
                    // read formViewModel.email
                    emailData = formViewModel.getEmail();
                }
                updateLiveDataRegistration(4, emailData);
                if (emailData != null) {
                    email = emailData.getValue();
                } else {
                    email = null;
                }
            } else {
                email = null;
            }
            long emailEnabledFlags = dirtyFlags & 0x18020L;
            if (emailEnabledFlags != 0L) {
                LiveData<Boolean> emailEnabledData = null;
                if (formViewModel != null) {
                    // read formViewModel.emailEnabled
                    emailEnabledData = formViewModel.getEmailEnabled();
                }
                updateLiveDataRegistration(5, emailEnabledData);
                // safeUnbox turns a null value into false. A missing view model or an unset
                // LiveData therefore hides mboundView1 and enables codeRow and mboundView7.
                emailEnabled = ViewDataBinding.safeUnbox(emailEnabledData != null ? emailEnabledData.getValue() : null);
                if (emailEnabledFlags != 0L) {
                    dirtyFlags |= emailEnabled ? 0x40000L : 0x20000L;
                }
                emailEnabledVisibility = emailEnabled ? View.VISIBLE : View.GONE;
                notEmailEnabled = ViewDataBinding.safeUnbox(!emailEnabled);
            } else {
                emailEnabledVisibility = 0;
                emailEnabled = false;
                notEmailEnabled = false;
            }
            if ((dirtyFlags & 0x18040L) != 0L) {
                LiveData<String> emailConfirmData = null;
                if (formViewModel != null) {
                    // read formViewModel.emailConfirm
                    emailConfirmData = formViewModel.getEmailConfirm();
                }
                updateLiveDataRegistration(6, emailConfirmData);
                if (emailConfirmData != null) {
                    emailConfirm = emailConfirmData.getValue();
                } else {
                    emailConfirm = null;
                }
            } else {
                emailConfirm = null;
            }
            if ((dirtyFlags & 0x18080L) != 0L) {
                LiveData<String> countryCodeData = null;
                if (formViewModel != null) {
                    // read formViewModel.countryCode
                    countryCodeData = formViewModel.getCountryCode();
                }
                updateLiveDataRegistration(7, countryCodeData);
                if (countryCodeData != null) {
                    countryCode = countryCodeData.getValue();
                } else {
                    countryCode = null;
                }
            } else {
                countryCode = null;
            }
            if ((dirtyFlags & 0x18100L) != 0L) {
                LiveData<Boolean> loadingData = null;
                if (formViewModel != null) {
                    // read formViewModel.loading
                    loadingData = formViewModel.getLoading();
                }
                updateLiveDataRegistration(8, loadingData);
                if (loadingData != null) {
                    // loading stays a nullable Boolean and is handed on unchanged.
                    loading = loadingData.getValue();
                } else {
                    loading = null;
                }
            } else {
                loading = null;
            }
            long noEmailFlags = dirtyFlags & 0x18200L;
            if (noEmailFlags != 0L) {
                LiveData<Boolean> noEmailData = null;
                if (formViewModel != null) {
                    // read formViewModel.noEmail
                    noEmailData = formViewModel.getNoEmail();
                }
                updateLiveDataRegistration(9, noEmailData);
                // The same null-to-false rule applies here. With noEmail false, the checkbox is
                // unchecked, etPhone, phoneInputLayout and phoneLabel are enabled, and mboundView2
                // is gone.
                noEmail = ViewDataBinding.safeUnbox(noEmailData != null ? noEmailData.getValue() : null);
                if (noEmailFlags != 0L) {
                    dirtyFlags |= noEmail ? 0x4000000L : 0x2000000L;
                }
                noEmailVisibility = noEmail ? View.VISIBLE : View.GONE;
                notNoEmail = ViewDataBinding.safeUnbox(!noEmail);
            } else {
                noEmail = false;
                notNoEmail = false;
                noEmailVisibility = 0;
            }
            if ((dirtyFlags & 0x18400L) != 0L) {
                LiveData<Boolean> recoverEnabledData = null;
                if (formViewModel != null) {
                    // read formViewModel.readyTrigger
                    recoverEnabledData = formViewModel.getReadyTrigger();
                }
                updateLiveDataRegistration(10, recoverEnabledData);
                // A null value becomes false, so firstRow stays disabled until getReadyTrigger
                // holds true.
                recoverEnabled = ViewDataBinding.safeUnbox(recoverEnabledData != null ? recoverEnabledData.getValue() : null);
            } else {
                recoverEnabled = false;
            }
            if ((dirtyFlags & 0x18800L) != 0L) {
                LiveData<String> codeValueData = null;
                if (formViewModel != null) {
                    // read formViewModel.prefix
                    codeValueData = formViewModel.getPrefix();
                }
                updateLiveDataRegistration(11, codeValueData);
                if (codeValueData != null) {
                    codeValue = codeValueData.getValue();
                } else {
                    codeValue = null;
                }
            } else {
                codeValue = null;
            }
            // isEmailMode is a plain getter, not a LiveData, so nothing observes it. It is re-read
            // only on full invalidation or when a new view model is set.
            long emailModeFlags = dirtyFlags & 0x18000L;
            if (emailModeFlags != 0L) {
                boolean emailMode;
                if (formViewModel != null) {
                    // read formViewModel.emailMode
                    emailMode = formViewModel.isEmailMode();
                } else {
                    emailMode = false;
                }
                if (emailModeFlags != 0L) {
                    if (emailMode) {
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x20000000L;
                    }
                }
                // Example: emailMode true gives the login title and message, hides
                // phoneHolderLayout and shows loginLayout. False gives the register texts and the
                // reverse visibilities. With no view model, emailMode is false.
                if (emailMode) {
                    title = String.format(getRoot().getResources().getString(R.string.assistant_login_title));
                } else {
                    title = String.format(getRoot().getResources().getString(R.string.assistant_register_title));
                }
                if (emailMode) {
                    subtitle = String.format(mboundView3.getResources().getString(R.string.assistant_login_message));
                } else {
                    subtitle = String.format(mboundView3.getResources().getString(R.string.assistant_register_message));
                }
                // read emailMode ? View.GONE : View.VISIBLE
                registerVisibility = emailMode ? View.GONE : View.VISIBLE;
                // read emailMode ? View.VISIBLE : View.GONE
                loginVisibility = emailMode ? View.VISIBLE : View.GONE;
            } else {
                registerVisibility = 0;
                loginVisibility = 0;
                title = null;
                subtitle = null;
            }
            long countryNameFlags = dirtyFlags & 0x19000L;
            if (countryNameFlags != 0L) {
                LiveData<String> countryNameData = null;
                if (formViewModel != null) {
                    // read formViewModel.countryName
                    countryNameData = formViewModel.getCountryName();
                }
                updateLiveDataRegistration(12, countryNameData);
                if (countryNameData != null) {
                    countryName = countryNameData.getValue();
                } else {
                    countryName = null;
                }
                // read formViewModel.countryName.getValue().length() > 0
                countryNameNotEmpty = (countryName != null ? countryName.length() : 0) > 0;
                if (countryNameFlags != 0L) {
                    dirtyFlags |= countryNameNotEmpty ? 0x1000000L : 0x800000L;
                }
            } else {
                countryNameNotEmpty = false;
                countryName = null;
            }
        } else {
            // Nothing the reads depend on changed, so each local takes a default. None of these
            // defaults reaches a view, because every view block below tests a mask that is also
            // zero here.
            title = null;
            subtitle = null;
            loginVisibility = 0;
            registerVisibility = 0;
            countryCode = null;
            email = null;
            phone = null;
            noEmail = false;
            emailEnabledVisibility = 0;
            emailEnabled = false;
            notEmailEnabled = false;
            noEmailVisibility = 0;
            notNoEmail = false;
            countryName = null;
            codeValue = null;
            passwordValue = null;
            phoneValue = null;
            emailConfirm = null;
            countryNameNotEmpty = false;
            recoverEnabled = false;
            loading = null;
        }
        // batch finished

        long countryTextFlags = dirtyFlags & 0x19000L;
        // The placeholder is taken from countryText's resources and replaces countryName only when
        // the country block is dirty.
        if (countryTextFlags != 0L) {
            // empty country name falls back to the placeholder text
            if (!countryNameNotEmpty) {
                countryName = countryText.getResources().getString(R.string.select_your_country);
            }
        } else {
            countryName = null;
        }
        // Each view block tests the same mask as the read that produced its values, so views are
        // only touched for values that were just re-read.
        if ((dirtyFlags & 0x18200L) != 0L) {
            // read formViewModel.noEmail
            CompoundButtonBindingAdapter.setChecked(this.noEmailCheckBox, noEmail);
            // notNoEmail is the negation of noEmail, so checking the no-email box disables all
            // three phone input views.
            this.etPhone.setEnabled(notNoEmail);
            this.phoneInputLayout.setEnabled(notNoEmail);
            this.phoneLabel.setEnabled(notNoEmail);
            this.mboundView2.setVisibility(noEmailVisibility);
        }
        if ((dirtyFlags & 0x18020L) != 0L) {
            // read formViewModel.emailEnabled
            CompoundButtonBindingAdapter.setChecked(this.emailCheckBox, emailEnabled);
            this.codeRow.setEnabled(notEmailEnabled);
            this.mboundView1.setVisibility(emailEnabledVisibility);
            this.mboundView7.setEnabled(notEmailEnabled);
        }
        // Runs only on full invalidation. The formats are applied and the inverse listeners and
        // click callbacks are attached once, rather than on every value change. Each text watcher
        // passes null for the before, on and after callbacks, so only the inverse listener reacts
        // to edits.
        if ((dirtyFlags & 0x10000L) != 0L) {
            BindingAdapters.setEmailFormat(etPhone, true);
            BindingAdapters.setValueChangedListener(etPhone, emailTextListener);
            TextViewBindingAdapter.setTextWatcher(etPhone, null, null, null, emailHintListener);
            BindingAdapters.setValueChangedListener(phoneNumberCode, passwordTextListener);
            TextViewBindingAdapter.setTextWatcher(phoneNumberCode, null, null, null, passwordHintListener);
            BindingAdapters.setPhoneFormat(accountIdEditText, true);
            BindingAdapters.setValueChangedListener(accountIdEditText, phoneTextListener);
            TextViewBindingAdapter.setTextWatcher(accountIdEditText, null, null, null, phoneHintListener);
            // mCallback10 (source id 3) makes firstRow call checkUserAccount, mCallback7 (id 2) on
            // mboundView10 toggles noEmail, and mCallback6 (id 1) on mboundView9 toggles
            // emailEnabled.
            this.firstRow.setOnClickListener(mCallback10);
            this.mboundView10.setOnClickListener(mCallback7);
            TextViewBindingAdapter.setTextWatcher(mboundView5, null, null, null, codeHintListener);
            this.mboundView9.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x18004L) != 0L) {
            // read formViewModel.phone
            BindingAdapters.setError(etPhone, phone);
        }
        if ((dirtyFlags & 0x18010L) != 0L) {
            // read formViewModel.email
            TextViewBindingAdapter.setText(etPhone, email);
        }
        if ((dirtyFlags & 0x18000L) != 0L) {
            // read formViewModel.emailMode
            this.phoneHolderLayout.setVisibility(registerVisibility);
            this.loginLayout.setVisibility(loginVisibility);
            TextViewBindingAdapter.setText(mboundView3, subtitle);
            // The title goes to the included top bar, whose own executeBindings runs at the end of
            // this pass.
            this.topBar.setTitle(title);
        }
        if ((dirtyFlags & 0x18080L) != 0L) {
            // read formViewModel.countryCode
            BindingAdapters.setError(phoneNumberCode, countryCode);
        }
        if ((dirtyFlags & 0x18040L) != 0L) {
            // read formViewModel.emailConfirm
            TextViewBindingAdapter.setText(phoneNumberCode, emailConfirm);
        }
        if ((dirtyFlags & 0x18008L) != 0L) {
            // read formViewModel.passwordData
            BindingAdapters.setError(accountIdEditText, phoneValue);
        }
        if ((dirtyFlags & 0x18002L) != 0L) {
            // read formViewModel.phoneNumber
            TextViewBindingAdapter.setText(accountIdEditText, passwordValue);
        }
        if ((dirtyFlags & 0x18400L) != 0L) {
            // read formViewModel.readyTrigger
            this.firstRow.setEnabled(recoverEnabled);
        }
        if ((dirtyFlags & 0x18100L) != 0L) {
            // read formViewModel.loading
            this.mboundView21.setIsAdmin(loading);
        }
        // Mask 0x12000 means only full invalidation or setPrimaryClickListener rebinds these two
        // listeners; the view model has no effect on them.
        if ((dirtyFlags & 0x12000L) != 0L) {
            // read primaryClickListener
            this.mboundView5.setOnClickListener(primaryClickListener);
            this.countryText.setOnClickListener(primaryClickListener);
        }
        if ((dirtyFlags & 0x18800L) != 0L) {
            // read formViewModel.prefix
            TextViewBindingAdapter.setText(mboundView5, codeValue);
        }
        // This is the last view write and uses countryName after the placeholder substitution
        // above.
        if (countryTextFlags != 0L) {
            TextViewBindingAdapter.setText(countryText, countryName);
        }
        // Flushes the included bindings' own pending changes in the same pass, after this binding
        // has set the top bar title and the loading value.
        ViewDataBinding.executeBindingsOn(topBar);
        ViewDataBinding.executeBindingsOn(mboundView21);
    }

    // Listener Stub Implementations
    @Override
    public final void onCallbackClick(int sourceId, @Nullable View callbackArg) {
        // localize variables for thread safety
        SignUpViewModel formViewModel = this.formViewModel;
        // Source ids come from the ClickListener instances made in the constructor: 1 for
        // mboundView9, 2 for mboundView10 and 3 for firstRow. A missing view model makes every
        // case do nothing.
        switch (sourceId) {
            case 1: {
                if (formViewModel != null) {
                    LiveData<Boolean> formViewModelEmailEnabled = formViewModel.getEmailEnabled();
                    if (formViewModelEmailEnabled != null) {
                        // Toggles by inverting the current value and passing it to
                        // setEmailEnabled; for example, a current true is sent as false.
                        formViewModel.setEmailEnabled(!formViewModelEmailEnabled.getValue());
                    }
                }
                break;
            }
            case 2: {
                if (formViewModel != null) {
                    LiveData<Boolean> formViewModelNoEmail = formViewModel.getNoEmail();
                    if (formViewModelNoEmail != null) {
                        // The same inversion is applied to getNoEmail through setNoEmail.
                        formViewModel.setNoEmail(!formViewModelNoEmail.getValue());
                    }
                }
                break;
            }
            case 3: {
                if (formViewModel != null) {
                    // firstRow, the only view carrying this callback, is enabled only while
                    // getReadyTrigger holds true.
                    formViewModel.checkUserAccount();
                }
                break;
            }
        }
    }
}
