/*
 * Binds a settings-style form to a RegisterViewModel: its LiveData values drive the text, enabled
 * state and visibility of the views, and edits typed into the fields are written back into the
 * model's LiveData. A single bit mask, mDirtyFlags, ties the parts together. Setters and LiveData
 * change callbacks set bits and ask for a rebind. executeBindings then reads and clears the mask
 * and refreshes only the views whose masks overlap it. Two included layouts (headerView and
 * topBarBinding) are invalidated, given the lifecycle owner and executed together with this
 * binding. Clicks on two layouts come back through onCallbackClick, which flips the model's phone
 * and email flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.account.RegisterViewModel;
import utils.BindingAdapters;
import callback.ClickListener;
import app.login.LoginViewModel;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Views such as nameInput and variables such as settingsModel and onRowClick are inherited from
 * SettingsFormBinding2, which receives them from the constructor's super call. ClickHandler lets
 * the two ClickListener instances route clicks back to onCallbackClick with their source ids.
 */
public class AssistantFragmentBinding2 extends SettingsFormBinding2 implements ClickListener.ClickHandler{

    /**
     * Describes the two layouts included under slot 0. Their bindings land in slots 27 and 28 of
     * the array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expressions to slots 29 to 36, so mapBindings can
     * still place them in the array.
     */
    private static final SparseIntArray sViewsWithIds;
    // Inverse Binding Event Handlers
    private InverseBindingListener phoneTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the value that BindingAdapters exposes for nameInput and pushes it into the
            // model's phone-number LiveData. Both null checks mean that if the listener fires
            // before setSettingsModel, or while the model has no LiveData, the edit is simply
            // dropped.
            String phoneGet = BindingAdapters.getValue(nameInput);
            // viewModel
            LoginViewModel viewModel = settingsModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.phoneNumber
                MutableLiveData<String> viewModelPhone = viewModel.getPhoneNumber();
                // viewModel.phoneNumber != null
                boolean viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {



                    // MutableLiveData.setValue must run on the main thread. It notifies the
                    // observer registered in executeBindings, which marks the matching dirty bit
                    // and schedules the next pass.
                    viewModelPhone.setValue(phoneGet);
                }
            }
        }
    };
    private InverseBindingListener phoneHintWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String phoneHintJavaLangObjectnameInputGetTextString = TextViewBindingAdapter.getTextString(nameInput);

            LoginViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData<String> viewModelPhoneHint = viewModel.getPhoneNumber();

                boolean viewModelPhoneHintJavaLangObjectNull = (viewModelPhoneHint) != (null);
                if (viewModelPhoneHintJavaLangObjectNull) {


                    viewModelPhoneHint.setValue(phoneHintJavaLangObjectnameInputGetTextString);
                }
            }
        }
    };
    private InverseBindingListener emailTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String emailTextJavaLangObjectvalueInputGetTextString = BindingAdapters.getValue(valueInput);

            LoginViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData<String> viewModelEmail = viewModel.getPhoneNumber();

                boolean viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {

                    viewModelEmail.setValue(emailTextJavaLangObjectvalueInputGetTextString);
                }
            }
        }
    };
    private InverseBindingListener emailHintWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailHintJavaLangObjectvalueInputGetTextString = TextViewBindingAdapter.getTextString(valueInput);

            LoginViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData<String> viewModelEmailHint = viewModel.getPhoneNumber();

                boolean viewModelEmailHintJavaLangObjectNull = (viewModelEmailHint) != (null);
                if (viewModelEmailHintJavaLangObjectNull) {


                    viewModelEmailHint.setValue(emailHintJavaLangObjectvalueInputGetTextString);
                }
            }
        }
    };
    private InverseBindingListener codeTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String codeTextJavaLangObjectemailFieldGetTextString = BindingAdapters.getValue(emailField);

            RegisterViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData<String> viewModelCodeText = viewModel.getEmail();

                boolean viewModelCodeTextJavaLangObjectNull = (viewModelCodeText) != (null);
                if (viewModelCodeTextJavaLangObjectNull) {


                    viewModelCodeText.setValue(codeTextJavaLangObjectemailFieldGetTextString);
                }
            }
        }
    };
    private InverseBindingListener codeHintWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String codeHintJavaLangObjectemailFieldGetTextString = TextViewBindingAdapter.getTextString(emailField);

            RegisterViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData<String> viewModelCodeHint = viewModel.getEmail();

                boolean viewModelCodeHintJavaLangObjectNull = (viewModelCodeHint) != (null);
                if (viewModelCodeHintJavaLangObjectNull) {


                    viewModelCodeHint.setValue(codeHintJavaLangObjectemailFieldGetTextString);
                }
            }
        }
    };
    private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordTextJavaLangObjectpasswordFieldGetTextString = BindingAdapters.getValue(passwordField);

            RegisterViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData<String> viewModelPasswordText = viewModel.getEmail();

                boolean viewModelPasswordTextJavaLangObjectNull = (viewModelPasswordText) != (null);
                if (viewModelPasswordTextJavaLangObjectNull) {


                    viewModelPasswordText.setValue(passwordTextJavaLangObjectpasswordFieldGetTextString);
                }
            }
        }
    };
    private InverseBindingListener passwordHintWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String passwordHintJavaLangObjectpasswordFieldGetTextString = TextViewBindingAdapter.getTextString(passwordField);

            RegisterViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                MutableLiveData<String> viewModelPasswordHint = viewModel.getEmail();

                boolean viewModelPasswordHintJavaLangObjectNull = (viewModelPasswordHint) != (null);
                if (viewModelPasswordHintJavaLangObjectNull) {


                    viewModelPasswordHint.setValue(passwordHintJavaLangObjectpasswordFieldGetTextString);
                }
            }
        }
    };
    private InverseBindingListener nameHintWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String nameHintJavaLangObjectswitchLabelGetTextString = TextViewBindingAdapter.getTextString(switchLabel);

            LoginViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelNameHint = viewModel.getPrefix();

                boolean viewModelNameHintJavaLangObjectNull = (viewModelNameHint) != (null);
                if (viewModelNameHintJavaLangObjectNull) {
                    viewModelNameHint.setValue(nameHintJavaLangObjectswitchLabelGetTextString);
                }
            }
        }
    };
    private InverseBindingListener firstNameHintWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String firstNameHintJavaLangObjecthelpLabelGetTextString = TextViewBindingAdapter.getTextString(helpLabel);

            RegisterViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelFirstNameHint = viewModel.getSecureNumberHint();

                boolean viewModelFirstNameHintJavaLangObjectNull = (viewModelFirstNameHint) != (null);
                if (viewModelFirstNameHintJavaLangObjectNull) {

                    viewModelFirstNameHint.setValue(firstNameHintJavaLangObjecthelpLabelGetTextString);
                }
            }
        }
    };
    private InverseBindingListener lastNameHintWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String lastNameHintJavaLangObjecttitleLabelGetTextString = TextViewBindingAdapter.getTextString(titleLabel);

            RegisterViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                MutableLiveData<String> viewModelLastNameHint = viewModel.getRegisterNumberHint();

                boolean viewModelLastNameHintJavaLangObjectNull = (viewModelLastNameHint) != (null);
                if (viewModelLastNameHintJavaLangObjectNull) {

                    viewModelLastNameHint.setValue(lastNameHintJavaLangObjecttitleLabelGetTextString);
                }
            }
        }
    };
    private InverseBindingListener surnameHintWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            String surnameHintJavaLangObjectcountryLabelGetTextString = TextViewBindingAdapter.getTextString(countryLabel);

            LoginViewModel viewModel = settingsModel;

            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                MutableLiveData<String> viewModelSurnameHint = viewModel.getPrefix();

                boolean viewModelSurnameHintJavaLangObjectNull = (viewModelSurnameHint) != (null);
                if (viewModelSurnameHintJavaLangObjectNull) {


                    viewModelSurnameHint.setValue(surnameHintJavaLangObjectcountryLabelGetTextString);
                }
            }
        }
    };
    /**
     * Each low bit marks one source as changed. Slots 1 to 13 of the LiveData registrations map to
     * bits 0x2 to 0x2000, the delete, switch and row listeners use 0x4000, 0x8000 and 0x20000, a
     * new model uses 0x100000, and 0x200000 means rebind everything. The starting value of -1 is
     * replaced by 0x200000 when the constructor calls invalidateAll. Every read or write of the
     * mask is done under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        // 37 slots, indices 0 to 36, cover every view and include that mapBindings resolves from
        // the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        // The name order lines up with the slot order: the first include goes to slot 27 and the
        // second to slot 28.
        sIncludes.setIncludes(0, new String[]{"assistant_top_bar_fragment_onboarding", "wait_layout"}, new int[]{27, 28}, new int[]{net.peltador.R.layout.assistant_top_bar_fragment_onboarding, net.peltador.R.layout.wait_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(net.peltador.R.id.linear_root, 29);
        sViewsWithIds.put(net.peltador.R.id.linear_layout, 30);
        sViewsWithIds.put(net.peltador.R.id.rl_register_my_cell, 31);
        sViewsWithIds.put(net.peltador.R.id.ll_add_cell_number, 32);
        sViewsWithIds.put(net.peltador.R.id.tv_phone_number, 33);
        sViewsWithIds.put(net.peltador.R.id.ll_phone_number, 34);
        sViewsWithIds.put(net.peltador.R.id.add_email, 35);
        sViewsWithIds.put(net.peltador.R.id.iv_logo, 36);
    }

    /**
     * Slot 0, the root of the layout. It receives the two included layouts.
     */
    private final RelativeLayout rootLayout3;
    private final BaseProgressBinding topBarBinding;
    private final LinearLayout phoneContainer;
    private final EditText emailField;
    private final EditText passwordField;
    private final TextView switchLabel;
    private final LinearLayout bottomContainer;
    private final RelativeLayout backButtonLayout;
    private final ImageView backIcon;
    private final LinearLayout helpContainer;
    private final TextView helpLabel;
    private final TextView titleLabel;
    private final LinearLayout countryContainer;
    private final TextView countryLabel;
    private final RelativeLayout registerButtonLayout;
    private final ImageView logoIcon;
    /**
     * Holds source id 1. It is attached to registerButtonLayout on the full rebind.
     */
    private final View.OnClickListener mCallback1;
    /**
     * Holds source id 2. It is attached to backButtonLayout on the full rebind.
     */
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings walks the view tree once and returns the 37-slot array, using sIncludes and
     * sViewsWithIds for views and includes that carry no binding tag.
     */
    public AssistantFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private AssistantFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the number of observable slots, matching cases 0 to 13 in onFieldChange. The
        // casts pick each inherited view from its slot, with slot 27 passed as the header binding.
        super(bindingComponent, root, 14
                , (LinearLayout) bindings[35], (SwitchCompat) bindings[13], (SwitchCompat) bindings[25]
                , (EditText) bindings[6], (EditText) bindings[20], (ImageView) bindings[36]
                , (LinearLayout) bindings[30], (LinearLayout) bindings[29], (LinearLayout) bindings[32]
                , (LinearLayout) bindings[9], (LinearLayout) bindings[14], (LinearLayout) bindings[15]
                , (LinearLayout) bindings[18], (LinearLayout) bindings[17], (LinearLayout) bindings[26]
                , (TextView) bindings[1], (LinearLayout) bindings[34], (LinearLayout) bindings[10]
                , (RelativeLayout) bindings[31], (AssistantTopBarBinding2) bindings[27], (TextView) bindings[33]);
        // Clears the tag that mapBindings used to find each bound view, so the view's tag no
        // longer holds binding data.
        this.enableSwitch.setTag((Object) null);
        this.notifySwitch.setTag((Object) null);
        this.nameInput.setTag((Object) null);
        this.valueInput.setTag((Object) null);
        this.sectionFour.setTag((Object) null);
        this.sectionFive.setTag((Object) null);
        this.sectionSix.setTag((Object) null);
        this.sectionSeven.setTag((Object) null);
        this.sectionEight.setTag((Object) null);
        this.sectionNine.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.actionRow.setTag((Object) null);
        this.rootLayout3 = (RelativeLayout) bindings[0];
        this.rootLayout3.setTag((Object) null);
        this.topBarBinding = (BaseProgressBinding) bindings[28];
        // Registering the include as contained makes it part of this binding, so it is rebound and
        // gets its lifecycle owner through this one.
        setContainedBinding(this.topBarBinding);
        this.phoneContainer = (LinearLayout) bindings[11];
        this.phoneContainer.setTag((Object) null);
        this.emailField = (EditText) bindings[12];
        this.emailField.setTag((Object) null);
        this.passwordField = (EditText) bindings[16];
        this.passwordField.setTag((Object) null);
        this.switchLabel = (TextView) bindings[19];
        this.switchLabel.setTag((Object) null);
        this.bottomContainer = (LinearLayout) bindings[2];
        this.bottomContainer.setTag((Object) null);
        this.backButtonLayout = (RelativeLayout) bindings[21];
        this.backButtonLayout.setTag((Object) null);
        this.backIcon = (ImageView) bindings[22];
        this.backIcon.setTag((Object) null);
        this.helpContainer = (LinearLayout) bindings[23];
        this.helpContainer.setTag((Object) null);
        this.helpLabel = (TextView) bindings[24];
        this.helpLabel.setTag((Object) null);
        this.titleLabel = (TextView) bindings[3];
        this.titleLabel.setTag((Object) null);
        this.countryContainer = (LinearLayout) bindings[4];
        this.countryContainer.setTag((Object) null);
        this.countryLabel = (TextView) bindings[5];
        this.countryLabel.setTag((Object) null);
        this.registerButtonLayout = (RelativeLayout) bindings[7];
        this.registerButtonLayout.setTag((Object) null);
        this.logoIcon = (ImageView) bindings[8];
        this.logoIcon.setTag((Object) null);
        // headerView, the slot 27 include handed to the super constructor, is registered the same
        // way as topBarBinding.
        setContainedBinding(this.headerView);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        // Must run last, after every field is assigned. It schedules the first executeBindings,
        // and that pass dereferences all of these fields.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the binding's own flag is read under the lock. The included bindings are queried
        // outside it, and a pending change in either of them counts as pending here too.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerView.hasPendingBindings()) {
            return true;
        }
        if (topBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200000L;
        }
        headerView.invalidateAll();
        topBarBinding.invalidateAll();
        // Schedules executeBindings for a later frame instead of running it now, so several
        // invalidations in a row collapse into one pass.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeWaitLayout((AssistantTopBarBinding2) object, fieldId);
            case 1:
                return onChangeEmail((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeHelpText((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeLoginVisible((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangePhone((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangePassword((MutableLiveData<String>) object, fieldId);
            case 9:
                return onChangeCountryCode((MutableLiveData<String>) object, fieldId);
            case 10:
                return onChangeName((MutableLiveData<String>) object, fieldId);
            case 11:
                return onChangeCodeVisible((MutableLiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeProgress((MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeRegisterVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeWaitLayout(AssistantTopBarBinding2 WaitLayout, int fieldId) {
        // fieldId 0 stands for a change to the whole observed object. Any other id leaves the mask
        // untouched and returns false, so no rebind is asked for.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 is not part of any mask that executeBindings tests.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountryCode(MutableLiveData<String> CountryCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 9 is registered with getSecureNumberHint. Its bit 0x200 reruns the block
                // that reloads that hint and sets helpLabel's text.
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 6 is registered with getCreateEnabled. Bit 0x40 refreshes sectionNine's
                // enabled state.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHelpText(MutableLiveData<String> HelpText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 3 watches getEmail for the text path. Bit 0x8 reruns the setText calls on
                // emailField and passwordField.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmail(MutableLiveData<String> Email, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 1 watches getEmail for the adapter-value path. Bit 0x2 reruns the
                // BindingAdapters.setValue calls on the same two fields.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(MutableLiveData<Boolean> Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 2 watches getNoEmailMode. Bit 0x4 reapplies both switches' checked state,
                // the actionRow and phoneContainer visibility, and emailField's enabled state.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRegisterVisible(MutableLiveData<Boolean> RegisterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 13 watches getNumberAvailable. Bit 0x2000 resets valueInput's focusability
                // and the header title.
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoginVisible(MutableLiveData<Boolean> LoginVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 5 watches getUsePhone. Bit 0x20 is in the 0x300820 option mask as well as
                // the phone-visibility mask, so sectionNine and bottomContainer are recomputed
                // too.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCodeVisible(MutableLiveData<Boolean> CodeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 11 watches getUseEmail. Bit 0x800 drives the email visibilities and also
                // belongs to the 0x300820 option mask.
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePassword(MutableLiveData<String> Password, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 8 watches getPhoneNumber for the text path. Bit 0x100 resets nameInput's
                // and valueInput's text.
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(MutableLiveData<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 10 watches getPhoneNumber for the adapter-value path. Bit 0x400 reruns
                // setValue on nameInput and valueInput.
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhone(MutableLiveData<String> Phone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 7 watches getPrefix. Bit 0x80 resets the text of switchLabel and
                // countryLabel.
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(MutableLiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 4 watches getRegisterNumberHint. Bit 0x10 resets titleLabel's text.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(MutableLiveData<Boolean> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Data binding observes LiveData only while a lifecycle owner is set. Forwarding the owner
        // lets both includes observe their own LiveData under the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        headerView.setLifecycleOwner(lifecycleOwner);
        topBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids are the same ones the setters pass to notifyPropertyChanged. A matching id
        // with a value of the wrong type fails at the cast, and an unknown id leaves everything
        // untouched and returns false.
        if (156 == variableId) {
            setOnDeleteClick((android.view.View.OnClickListener) variable);
        } else if (96 == variableId) {
            setOnSwitchClick((android.view.View.OnClickListener) variable);
        } else if (124 == variableId) {
            setOnSaveClick((android.view.View.OnClickListener) variable);
        } else if (36 == variableId) {
            setOnRowClick((android.view.View.OnClickListener) variable);
        } else if (4 == variableId) {
            setCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        } else if (125 == variableId) {
            setOnCancelClick((android.view.View.OnClickListener) variable);
        } else if (189 == variableId) {
            setSettingsModel((RegisterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnRowClick(View.OnClickListener OnRowClick) {
        this.onRowClick = OnRowClick;
        synchronized (this) {
            // Bit 0x20000 is tested only by mask 0x220000, so a new row listener is attached to
            // sectionNine without touching any data-driven view.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setOnSwitchClick(View.OnClickListener OnSwitchClick) {
        this.onSwitchClick = OnSwitchClick;
        synchronized (this) {
            // Bit 0x8000, under mask 0x208000, reattaches only helpContainer's click listener.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public void setOnSaveClick(View.OnClickListener OnSaveClick) {
        // Only stores the listener: it sets no dirty bit and asks for no rebind, and
        // executeBindings here never reads this field.
        this.onSaveClick = OnSaveClick;
    }

    @Override
    public void setOnCancelClick(View.OnClickListener OnCancelClick) {
        // Like setOnSaveClick, this only stores the value and never triggers a pass.
        this.onCancelClick = OnCancelClick;
    }


    @Override
    public void setOnDeleteClick(View.OnClickListener OnDeleteClick) {
        this.onDeleteClick = OnDeleteClick;
        synchronized (this) {
            // Bit 0x4000, under mask 0x204000, reattaches the listener on both switchLabel and
            // countryLabel.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }

    @Override
    public void setSettingsModel(RegisterViewModel SettingsModel) {
        this.settingsModel = SettingsModel;
        synchronized (this) {
            // 0x100000 is part of every data mask (all of them begin with 0x3), so a new model
            // makes every block re-fetch its LiveData and move its slot registration to the new
            // instance. The listener masks leave this bit out.
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener CheckedChangeListener) {
        // Stores the listener without setting a dirty bit. No block in executeBindings reads it.
        this.onCheckedChange = CheckedChangeListener;
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // Source 1 comes from registerButtonLayout and source 2 from backButtonLayout. Each case
        // flips one boolean on the model, and the model's LiveData change then drives the
        // visibilities through slots 5 and 11.
        switch (sourceId) {
            case 1: {
                // RegisterViewModel
                RegisterViewModel viewModel = settingsModel;
                // RegisterViewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    LiveData<Boolean> usePhone = viewModel.getUsePhone();
                    if ( (null) != (usePhone) ) {
                        // toggles the current value
                        viewModel.setUsePhone(!usePhone.getValue().booleanValue());
                    }
                }
                break;
            }
            case 2: {
                // RegisterViewModel
                RegisterViewModel viewModel = settingsModel;
                // RegisterViewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    LiveData<Boolean> useEmail = viewModel.getUseEmail();
                    if ( (null) != (useEmail) ) {
                        // toggles the current value
                        viewModel.setUseEmail(!useEmail.getValue().booleanValue());
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and cleared under the lock. A change that arrives while this pass
            // runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener onDeleteClick = this.onDeleteClick;
        View.OnClickListener onSwitchClick = this.onSwitchClick;
        View.OnClickListener onRowClick = this.onRowClick;
        // Listeners and the model are read once into locals, so a setter call during the pass
        // cannot mix an old value with a new one.
        RegisterViewModel viewModel = settingsModel;
        int enabledGone;
        boolean useEmail;
        LiveData<Boolean> useEmailData;
        Boolean useEmailValue;
        boolean loginMode;
        String title;
        String phoneText;
        String phoneNumber;
        Boolean progressVisible;
        String topBarTitle;
        int usePhoneGone;
        int useEmailVisible;
        boolean enabled;
        boolean buttonEnabled;
        int useEmailGone;
        boolean usePhone;
        int usePhoneVisible;
        int enabledVisible;
        String infoText;
        int useEmailInvisible;
        String email;
        String emailText;
        String countryCode;
        // bits above 0x200000L record which branch each expression took
        if ((0x303ffeL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x300002L) != 0L) {
                LiveData<String> emailData;
                if (viewModel != null) {
                    emailData = viewModel.getEmail();
                } else {
                    emailData = null;
                }
                // Moves slot 1's observer onto this LiveData; a null drops the observation. Later
                // changes of the value return through onFieldChange case 1.
                updateLiveDataRegistration(1, emailData);
                if (emailData != null) {
                    email = emailData.getValue();
                } else {
                    email = null;
                }
            } else {
                email = null;
            }
            long enabledDirty = dirtyFlags & 0x300004L;
            if (enabledDirty != 0L) {
                LiveData<Boolean> enabledData;
                if (viewModel != null) {
                    enabledData = viewModel.getNoEmailMode();
                } else {
                    enabledData = null;
                }
                updateLiveDataRegistration(2, enabledData);
                // safeUnbox turns a missing model, a missing LiveData or a null value into false.
                enabled = safeUnbox(enabledData != null ? enabledData.getValue() : null);
                if (enabledDirty != 0L) {
                    if (enabled) {
                        dirtyFlags |= 0x2000000L | 8796093022208L;
                    } else {
                        dirtyFlags |= 0x1000000L | 4398046511104L;
                    }
                }
                // For example, enabled true hides actionRow (GONE) and shows phoneContainer, and
                // false does the reverse.
                enabledGone = enabled ? View.GONE : View.VISIBLE;
                enabledVisible = enabled ? View.VISIBLE : View.GONE;
            } else {
                enabled = false;
                // 0 is View.VISIBLE, but these fallbacks are never applied, because the apply
                // block uses the same mask that decides whether they are computed.
                enabledGone = 0;
                enabledVisible = 0;
            }
            if ((dirtyFlags & 0x300008L) != 0L) {
                LiveData<String> emailTextData;
                if (viewModel != null) {
                    emailTextData = viewModel.getEmail();
                } else {
                    emailTextData = null;
                }
                updateLiveDataRegistration(3, emailTextData);
                if (emailTextData != null) {
                    emailText = emailTextData.getValue();
                } else {
                    emailText = null;
                }
            } else {
                emailText = null;
            }
            if ((dirtyFlags & 0x300010L) != 0L) {
                LiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.getRegisterNumberHint();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(4, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x300820L) != 0L) {
                LiveData<Boolean> usePhoneData;
                if (viewModel != null) {
                    usePhoneData = viewModel.getUsePhone();
                } else {
                    usePhoneData = null;
                }
                updateLiveDataRegistration(5, usePhoneData);
                usePhone = safeUnbox(usePhoneData != null ? usePhoneData.getValue() : null);
                // The phone visibilities are needed only when usePhone itself, the model, or the
                // full-rebind bit is dirty, not for a useEmail-only change.
                if ((dirtyFlags & 0x300020L) != 0L) {
                    if (usePhone) {
                        dirtyFlags |= 0x800000000L | 2199023255552L;
                    } else {
                        dirtyFlags |= 0x400000000L | 1099511627776L;
                    }
                }
                if ((dirtyFlags & 0x300820L) != 0L) {
                    // the unset bit makes the email flag be read below
                    if (usePhone) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0x300020L) != 0L) {
                    // usePhone true shows sectionFour, titleText, countryContainer and logoIcon
                    // and hides sectionFive.
                    usePhoneGone = usePhone ? View.GONE : View.VISIBLE;
                    usePhoneVisible = usePhone ? View.VISIBLE : View.GONE;
                } else {
                    usePhoneGone = 0;
                    usePhoneVisible = 0;
                }
            } else {
                usePhone = false;
                usePhoneGone = 0;
                usePhoneVisible = 0;
            }
            if ((dirtyFlags & 0x300040L) != 0L) {
                LiveData<Boolean> buttonEnabledData;
                if (viewModel != null) {
                    buttonEnabledData = viewModel.getCreateEnabled();
                } else {
                    buttonEnabledData = null;
                }
                updateLiveDataRegistration(6, buttonEnabledData);
                buttonEnabled = safeUnbox(buttonEnabledData != null ? buttonEnabledData.getValue() : null);
            } else {
                buttonEnabled = false;
            }
            if ((dirtyFlags & 0x300080L) != 0L) {
                LiveData<String> countryCodeData;
                if (viewModel != null) {
                    countryCodeData = viewModel.getPrefix();
                } else {
                    countryCodeData = null;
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
            if ((dirtyFlags & 0x300100L) != 0L) {
                LiveData<String> phoneTextData;
                if (viewModel != null) {
                    phoneTextData = viewModel.getPhoneNumber();
                } else {
                    phoneTextData = null;
                }
                updateLiveDataRegistration(8, phoneTextData);
                if (phoneTextData != null) {
                    phoneText = phoneTextData.getValue();
                } else {
                    phoneText = null;
                }
            } else {
                phoneText = null;
            }
            if ((dirtyFlags & 0x300200L) != 0L) {
                LiveData<String> infoTextData;
                if (viewModel != null) {
                    infoTextData = viewModel.getSecureNumberHint();
                } else {
                    infoTextData = null;
                }
                updateLiveDataRegistration(9, infoTextData);
                if (infoTextData != null) {
                    infoText = infoTextData.getValue();
                } else {
                    infoText = null;
                }
            } else {
                infoText = null;
            }
            if ((dirtyFlags & 0x300400L) != 0L) {
                LiveData<String> phoneNumberData;
                if (viewModel != null) {
                    phoneNumberData = viewModel.getPhoneNumber();
                } else {
                    phoneNumberData = null;
                }
                updateLiveDataRegistration(10, phoneNumberData);
                if (phoneNumberData != null) {
                    phoneNumber = phoneNumberData.getValue();
                } else {
                    phoneNumber = null;
                }
            } else {
                phoneNumber = null;
            }
            long useEmailDirty = dirtyFlags & 0x300800L;
            if (useEmailDirty != 0L) {
                if (viewModel != null) {
                    useEmailData = viewModel.getUseEmail();
                } else {
                    useEmailData = null;
                }
                updateLiveDataRegistration(11, useEmailData);
                if (useEmailData != null) {
                    useEmailValue = useEmailData.getValue();
                } else {
                    useEmailValue = null;
                }
                useEmail = safeUnbox(useEmailValue);
                if (useEmailDirty != 0L) {
                    if (useEmail) {
                        dirtyFlags = dirtyFlags | 0x800000L | 0x200000000L | 0x8000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400000L | 0x100000000L | 0x4000000000L;
                    }
                }
                useEmailVisible = useEmail ? View.VISIBLE : View.GONE;
                useEmailGone = useEmail ? View.GONE : View.VISIBLE;
                // INVISIBLE keeps helpContainer's space in the layout, while the other email views
                // use GONE and collapse.
                useEmailInvisible = useEmail ? View.INVISIBLE : View.VISIBLE;
            } else {
                useEmailData = null;
                useEmailVisible = 0;
                useEmailValue = null;
                useEmail = false;
                useEmailGone = 0;
                useEmailInvisible = 0;
            }
            if ((dirtyFlags & 0x301000L) != 0L) {
                LiveData<Boolean> progressData;
                if (viewModel != null) {
                    progressData = viewModel.getLoading();
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(12, progressData);
                if (progressData != null) {
                    progressVisible = progressData.getValue();
                } else {
                    progressVisible = null;
                }
            } else {
                progressVisible = null;
            }
            long loginModeDirty = dirtyFlags & 0x302000L;
            if (loginModeDirty != 0L) {
                LiveData<Boolean> loginModeData;
                if (viewModel != null) {
                    loginModeData = viewModel.getNumberAvailable();
                } else {
                    loginModeData = null;
                }
                updateLiveDataRegistration(13, loginModeData);
                loginMode = safeUnbox(loginModeData != null ? loginModeData.getValue() : null);
                if (loginModeDirty != 0L) {
                    // Records the branch taken for loginMode. These bits are not tested again
                    // later in the pass.
                    dirtyFlags |= loginMode ? 536870912L : 268435456L;
                }
                if (loginMode) {
                    // The resource string is passed through String.format with no arguments.
                    // loginMode picks the login title and otherwise the register title.
                    topBarTitle = String.format(getRoot().getResources().getString(net.peltador.R.string.assistant_login_title));
                } else {
                    topBarTitle = String.format(getRoot().getResources().getString(net.peltador.R.string.assistant_register_title));
                }
            } else {
                loginMode = false;
                topBarTitle = null;
            }
        } else {
            // No data source is dirty, so every data-driven apply block below is skipped. Only the
            // listener masks and the full-rebind block can still run.
            usePhoneGone = 0;
            loginMode = false;
            enabled = false;
            useEmailGone = 0;
            useEmailInvisible = 0;
            usePhoneVisible = 0;
            enabledGone = 0;
            enabledVisible = 0;
            useEmailVisible = 0;
            usePhone = false;
            useEmail = false;
            buttonEnabled = false;
            topBarTitle = null;
            phoneText = null;
            phoneNumber = null;
            infoText = null;
            countryCode = null;
            emailText = null;
            email = null;
            progressVisible = null;
            useEmailData = null;
            useEmailValue = null;
            title = null;
        }
        // the email flag is only needed here when the phone flag is off
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            LiveData<Boolean> useEmailSource = viewModel != null ? viewModel.getUseEmail() : useEmailData;
            updateLiveDataRegistration(11, useEmailSource);
            useEmail = safeUnbox(useEmailSource != null ? useEmailSource.getValue() : useEmailValue);
            if ((dirtyFlags & 0x300800L) != 0L) {
                if (useEmail) {
                    dirtyFlags = dirtyFlags | 0x800000L | 0x200000000L | 0x8000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x100000000L | 0x4000000000L;
                }
            }
        }
        long optionDirty = dirtyFlags & 0x300820L;
        int optionVisible;
        int optionGone;
        if (optionDirty != 0L) {
            // Worked case: usePhone false and useEmail true gives sectionNine VISIBLE and
            // bottomContainer GONE. With both flags false, sectionNine is GONE and bottomContainer
            // is VISIBLE.
            boolean optionSelected = usePhone || useEmail;
            if (optionDirty != 0L) {
                if (optionSelected) {
                    dirtyFlags |= 0x8000000L | 2147483648L;
                } else {
                    dirtyFlags |= 0x4000000L | 1073741824L;
                }
            }
            optionVisible = optionSelected ? View.VISIBLE : View.GONE;
            optionGone = optionSelected ? View.GONE : View.VISIBLE;
        } else {
            optionVisible = 0;
            optionGone = 0;
        }
        if ((dirtyFlags & 0x300004L) != 0L) {
            // The same enabled value checks both switches and toggles emailField's enabled state,
            // so the view state tracks getNoEmailMode.
            CompoundButtonBindingAdapter.setChecked(enableSwitch, enabled);
            CompoundButtonBindingAdapter.setChecked(notifySwitch, enabled);
            actionRow.setVisibility(enabledGone);
            phoneContainer.setVisibility(enabledVisible);
            emailField.setEnabled(enabled);
        }
        // Tests only the full-rebind bit, so input formats, the two-way listeners and the two
        // click callbacks are attached on the first pass and after invalidateAll, not on every
        // model swap.
        if ((0x200000L & dirtyFlags) != 0L) {
            BindingAdapters.setPhoneFormat(nameInput, true);
            BindingAdapters.setValueChangedListener(nameInput, phoneTextWatcher);
            // The last argument is the after-text-changed hook, so the listener runs after each
            // edit. The other three hooks are null.
            TextViewBindingAdapter.setTextWatcher(nameInput, null, null, null, phoneHintWatcher);
            BindingAdapters.setPhoneFormat(valueInput, true);
            BindingAdapters.setValueChangedListener(valueInput, emailTextWatcher);
            TextViewBindingAdapter.setTextWatcher(valueInput, null, null, null, emailHintWatcher);
            BindingAdapters.setEmailFormat(emailField, true);
            BindingAdapters.setValueChangedListener(emailField, codeTextWatcher);
            TextViewBindingAdapter.setTextWatcher(emailField, null, null, null, codeHintWatcher);
            BindingAdapters.setEmailFormat(passwordField, true);
            BindingAdapters.setValueChangedListener(passwordField, passwordTextWatcher);
            TextViewBindingAdapter.setTextWatcher(passwordField, null, null, null, passwordHintWatcher);
            TextViewBindingAdapter.setTextWatcher(switchLabel, null, null, null, nameHintWatcher);
            backButtonLayout.setOnClickListener(mCallback2);
            TextViewBindingAdapter.setTextWatcher(helpLabel, null, null, null, firstNameHintWatcher);
            TextViewBindingAdapter.setTextWatcher(titleLabel, null, null, null, lastNameHintWatcher);
            TextViewBindingAdapter.setTextWatcher(countryLabel, null, null, null, surnameHintWatcher);
            registerButtonLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x300400L) != 0L) {
            // Both inputs receive the same phone-number value through the adapter path, which is
            // fed by slot 10.
            BindingAdapters.setValue(nameInput, phoneNumber);
            BindingAdapters.setValue(valueInput, phoneNumber);
        }
        if ((dirtyFlags & 0x300100L) != 0L) {
            // The plain text path for the same two inputs comes from slot 8, even though both
            // slots watch getPhoneNumber.
            TextViewBindingAdapter.setText(nameInput, phoneText);
            TextViewBindingAdapter.setText(valueInput, phoneText);
        }
        if ((0x302000L & dirtyFlags) != 0L) {
            // valueInput can be clicked, show a cursor and take focus only when getNumberAvailable
            // is true.
            valueInput.setClickable(loginMode);
            valueInput.setCursorVisible(loginMode);
            valueInput.setFocusable(loginMode);
            headerView.setTitle(topBarTitle);
        }
        if ((dirtyFlags & 0x300020L) != 0L) {
            sectionFour.setVisibility(usePhoneVisible);
            sectionFive.setVisibility(usePhoneGone);
            titleText.setVisibility(usePhoneVisible);
            countryContainer.setVisibility(usePhoneVisible);
            logoIcon.setVisibility(usePhoneVisible);
        }
        if ((dirtyFlags & 0x300800L) != 0L) {
            sectionSix.setVisibility(useEmailVisible);
            sectionSeven.setVisibility(useEmailVisible);
            sectionEight.setVisibility(useEmailGone);
            backIcon.setVisibility(useEmailVisible);
            helpContainer.setVisibility(useEmailInvisible);
            registerButtonLayout.setVisibility(useEmailGone);
        }
        if ((0x300040L & dirtyFlags) != 0L) {
            // sectionNine is enabled only when getCreateEnabled holds true. A missing value
            // unboxes to false and disables it.
            sectionNine.setEnabled(buttonEnabled);
        }
        if ((0x220000L & dirtyFlags) != 0L) {
            // Runs on the row listener's bit or the full-rebind bit; a null listener set here
            // clears sectionNine's click handling.
            sectionNine.setOnClickListener(onRowClick);
        }
        if ((dirtyFlags & 0x300820L) != 0L) {
            sectionNine.setVisibility(optionVisible);
            bottomContainer.setVisibility(optionGone);
        }
        if ((0x301000L & dirtyFlags) != 0L) {
            // Passes the loading value through as-is, so a missing model or LiveData hands null to
            // the top bar.
            topBarBinding.setIsAdmin(progressVisible);
        }
        if ((dirtyFlags & 0x300002L) != 0L) {
            // emailField and passwordField both receive the email value from slot 1's adapter
            // path.
            BindingAdapters.setValue(emailField, email);
            BindingAdapters.setValue(passwordField, email);
        }
        if ((dirtyFlags & 0x300008L) != 0L) {
            TextViewBindingAdapter.setText(emailField, emailText);
            TextViewBindingAdapter.setText(passwordField, emailText);
        }
        if ((0x204000L & dirtyFlags) != 0L) {
            // The same delete listener goes to both labels, and the text set on them just below
            // comes from the same prefix value.
            switchLabel.setOnClickListener(onDeleteClick);
            countryLabel.setOnClickListener(onDeleteClick);
        }
        if ((0x300080L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(switchLabel, countryCode);
            TextViewBindingAdapter.setText(countryLabel, countryCode);
        }
        if ((0x208000L & dirtyFlags) != 0L) {
            // Only helpContainer receives the switch listener, and that happens only when its bit
            // or the full-rebind bit is set.
            helpContainer.setOnClickListener(onSwitchClick);
        }
        if ((0x300200L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(helpLabel, infoText);
        }
        if ((dirtyFlags & 0x300010L) != 0L) {
            TextViewBindingAdapter.setText(titleLabel, title);
        }
        // The included bindings run their own pending updates inside this same pass, after this
        // binding has pushed the new header title and loading value into them.
        executeBindingsOn(headerView);
        executeBindingsOn(topBarBinding);
    }
}
