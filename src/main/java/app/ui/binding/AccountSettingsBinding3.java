/*
 * Binds a settings panel to a SideMenuViewModel and nine click listeners, so that the views follow
 * LiveData values. Setters and LiveData change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits in one locked step and refreshes
 * only the views whose inputs changed. The credits data's switched-on flag decides whether the
 * title view shows the user name LiveData or the title LiveData. A shared callback listener on
 * infoWithButton1 passes the current title text to the credits action handler.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import hd.IdentityListener;
import jd.CreditsInfo;
import ld.SideMenuViewModel;
import callback.ClickListener;

/**
 * Holds the views and dirty-bit state that this layout adds. The variable fields it writes, such
 * as viewModel and the listener fields, are inherited from SettingsPanelBinding.
 */
public class AccountSettingsBinding3 extends SettingsPanelBinding implements ClickListener.ClickHandler {

    /**
     * There are no included layouts, so mapBindings fills every slot from this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdsToIndex;

    static {
        // Views that have no binding expressions are found by resource id and placed in slots 12
        // to 19 of the bindings array.
        viewIdsToIndex = new SparseIntArray();
        viewIdsToIndex.put(net.peltador.R.id.icon_back, 12);
        viewIdsToIndex.put(net.peltador.R.id.user_name, 13);
        viewIdsToIndex.put(net.peltador.R.id.meetings_bottom_separator, 14);
        viewIdsToIndex.put(net.peltador.R.id.offnet_logo, 15);
        viewIdsToIndex.put(net.peltador.R.id.offnet_purchase_title, 16);
        viewIdsToIndex.put(net.peltador.R.id.offnet_purchase_did, 17);
        viewIdsToIndex.put(net.peltador.R.id.offnet_credits, 18);
        viewIdsToIndex.put(net.peltador.R.id.desktop_bottom_separator, 19);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout creditsLayout;
    @NonNull
    private final LinearLayout meetingsLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final LinearLayout settingsLayout;
    @NonNull
    private final LinearLayout desktopLayout;
    @NonNull
    private final LinearLayout purchaseLayout;
    @NonNull
    private final LinearLayout didLayout;
    // listeners
    @NonNull
    private final View.OnClickListener callbackListener;
    /**
     * Each input has one bit: 0x1 user name text, 0x2 credits data, 0x4 title text, 0x8 enabled
     * state, 0x10 to 0x1000 the nine listeners, 0x2000 the view model and 0x4000 a full
     * invalidation. The field starts at -1, but the constructor's invalidateAll replaces that with
     * 0x4000.
     */
    private long mDirtyFlags = -1L;

    /**
     * The array size of 20 covers slots 0 to 19; slot 19 is the highest used.
     */
    public AccountSettingsBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includes, viewIdsToIndex));
    }

    private AccountSettingsBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 4 equals the number of LiveData slots, ids 0 to 3, that onFieldChange and
        // updateLiveDataRegistration use. Each cast must match the view type at its slot, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[6]
            , (View) bindings[19]
            , (ImageView) bindings[12]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (View) bindings[14]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[18]
            , (ImageView) bindings[15]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
        );
        // The tag is cleared on each mapped view, here and for each field below, once mapBindings
        // has used it.
        infosPanel.setTag(null);
        infoWithButton1.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        creditsLayout = (LinearLayout) bindings[10];
        creditsLayout.setTag(null);
        meetingsLayout = (LinearLayout) bindings[11];
        meetingsLayout.setTag(null);
        titleText = (TextView) bindings[2];
        titleText.setTag(null);
        settingsLayout = (LinearLayout) bindings[3];
        settingsLayout.setTag(null);
        desktopLayout = (LinearLayout) bindings[4];
        desktopLayout.setTag(null);
        purchaseLayout = (LinearLayout) bindings[8];
        purchaseLayout.setTag(null);
        didLayout = (LinearLayout) bindings[9];
        didLayout.setTag(null);
        infosLayout.setTag(null);
        infoLayout.setTag(null);
        // Ties the root view to this binding so that the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        callbackListener = new ClickListener(this, 1);
        // Forces the first executeBindings pass to set every view, because 0x4000 is part of every
        // mask that pass tests.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit that is still set means an input changed after the last executeBindings
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than ORed, because 0x4000 alone already selects every
            // update block in executeBindings.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
        // Maps each observed LiveData slot to its handler: 0 user name text, 1 credits data, 2
        // title text, 3 enabled state. These are the same slot numbers that executeBindings passes
        // to updateLiveDataRegistration. An unknown slot returns false, so no rebind follows.
        switch (localFieldID) {
            case 0:
                return onChangeUserNameText((MutableLiveData<String>) object, fieldID);
            case 1:
                return onChangeCreditsData((MutableLiveData<CreditsInfo>) object, fieldID);
            case 2:
                return onChangeTitleText((MutableLiveData<String>) object, fieldID);
            case 3:
                return onChangeEnabledState((MutableLiveData<Boolean>) object, fieldID);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets the bit, here 0x8, and returns true so that a rebind follows; any other
     * id changes nothing. The three handlers below follow the same rule with bits 0x2, 0x4 and
     * 0x1.
     */
    private boolean onChangeEnabledState(MutableLiveData<Boolean> EnabledState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCreditsData(MutableLiveData<CreditsInfo> CreditsData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(MutableLiveData<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserNameText(MutableLiveData<String> UserNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (164 == variableId) {
            setIconClickListener((View.OnClickListener) variable);
        }
        else if (109 == variableId) {
            setMeetingsClickListener((View.OnClickListener) variable);
        }
        else if (126 == variableId) {
            setDidClickListener((View.OnClickListener) variable);
        }
        else if (114 == variableId) {
            setLogoClickListener((View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setFirstClickListener((View.OnClickListener) variable);
        }
        else if (169 == variableId) {
            setUserClickListener((View.OnClickListener) variable);
        }
        else if (30 == variableId) {
            setCreditsClickListener((View.OnClickListener) variable);
        }
        else if (53 == variableId) {
            setDesktopClickListener((View.OnClickListener) variable);
        }
        else if (111 == variableId) {
            setPurchaseClickListener((View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setViewModel((SideMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter stores the value, sets its own dirty bit under the lock, reports its variable id
     * to property listeners and requests a rebind. This one uses bit 0x10, so the next pass
     * updates only settingsLayout's listener.
     */
    public void setIconClickListener(@Nullable View.OnClickListener IconClickListener) {

        iconClickListener = IconClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(164);
        super.requestRebind();
    }
    @Override
    public void setUserClickListener(@Nullable View.OnClickListener UserClickListener) {

        userClickListener = UserClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }
    @Override
    public void setDesktopClickListener(@Nullable View.OnClickListener DesktopClickListener) {

        desktopClickListener = DesktopClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setLogoClickListener(@Nullable View.OnClickListener LogoClickListener) {

        logoClickListener = LogoClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    @Override
    public void setPurchaseClickListener(@Nullable View.OnClickListener PurchaseClickListener) {

        purchaseClickListener = PurchaseClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    @Override
    public void setCreditsClickListener(@Nullable View.OnClickListener CreditsClickListener) {

        creditsClickListener = CreditsClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setDidClickListener(@Nullable View.OnClickListener DidClickListener) {

        didClickListener = DidClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }
    @Override
    public void setFirstClickListener(@Nullable View.OnClickListener FirstClickListener) {

        firstClickListener = FirstClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setMeetingsClickListener(@Nullable View.OnClickListener MeetingsClickListener) {

        meetingsClickListener = MeetingsClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SideMenuViewModel ViewModel) {

        // Bit 0x2000 is in masks 0x600f, 0x6007, 0x6000 and 0x6008, so a new view model causes
        // credits data, settings visibility and enabled state to be read again.
        viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // Copying and clearing the flags in one locked step means that changes made while this
        // pass runs set fresh bits. Those changes then get their own later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so each view gets one consistent value for this pass
        // even if a setter runs at the same time.
        View.OnClickListener IconClickListener = iconClickListener;
        View.OnClickListener MeetingsClickListener = meetingsClickListener;
        View.OnClickListener DidClickListener = didClickListener;
        View.OnClickListener LogoClickListener = logoClickListener;
        View.OnClickListener FirstClickListener = firstClickListener;
        View.OnClickListener UserClickListener = userClickListener;
        View.OnClickListener CreditsClickListener = creditsClickListener;
        View.OnClickListener DesktopClickListener = desktopClickListener;
        View.OnClickListener PurchaseClickListener = purchaseClickListener;
        SideMenuViewModel ViewModel = viewModel;
        int ViewModelShowSettingsLayout = 0;
        boolean ViewModelCreditsDataIsSwitchedOn = false;
        CreditsInfo ViewModelCreditsDataGetValue = null;
        boolean ViewModelEnabledStateGetValue = false;

        // Skips all view model reads when only listener bits changed.
        if ((dirtyFlags & 0x600fL) != 0) {
            if ((dirtyFlags & 0x6007L) != 0) {
                LiveData ViewModelCreditsData = null;
                if (ViewModel != null) {
                    // read ViewModel.creditsData
                    ViewModelCreditsData = ViewModel.getCreditsData();
                }
                // Swaps the LiveData observed in slot 1, and passes null when there is no view
                // model, so that changes to the previous LiveData no longer mark this binding.
                updateLiveDataRegistration(1, ViewModelCreditsData);

                if (ViewModelCreditsData != null) {
                    // read ViewModel.creditsData.value
                    ViewModelCreditsDataGetValue = (CreditsInfo) ViewModelCreditsData.getValue();
                }

                // A null CreditsInfo leaves isSwitchedOn false, which selects the title text
                // branch.
                if (ViewModelCreditsDataGetValue != null) {
                    ViewModelCreditsDataIsSwitchedOn = ViewModelCreditsDataGetValue.isSwitchedOn();
                }
                // Records which text source to read: 0x40000 for the user name, 0x20000 for the
                // title. For example, isSwitchedOn true sets 0x40000, so the user name LiveData is
                // registered on slot 0 and the title block below is skipped.
                if (ViewModelCreditsDataIsSwitchedOn) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // showSettingsLayout is not observed, so a new value appears only after setViewModel
            // or invalidateAll.
            if ((dirtyFlags & 0x6000L) != 0) {
                boolean ViewModelShowSettings = false;
                if (ViewModel != null) {
                    // read ViewModel.showSettingsLayout
                    ViewModelShowSettings = ViewModel.getShowSettingsLayout();
                }
                // A true value gives VISIBLE for infoWithButton1; false, or no view model, gives
                // GONE.
                dirtyFlags |= ViewModelShowSettings ? 0x10000L : 0x8000L;
                ViewModelShowSettingsLayout = ViewModelShowSettings ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                LiveData ViewModelEnabledState = null;
                if (ViewModel != null) {
                    // read ViewModel.enabledState
                    ViewModelEnabledState = ViewModel.getEnabledState();
                }
                // safeUnbox turns a missing view model, LiveData or value into false, which leaves
                // infoWithButton1 disabled.
                updateLiveDataRegistration(3, ViewModelEnabledState);

                // read safeUnbox(ViewModel.enabledState.value)
                ViewModelEnabledStateGetValue = safeUnbox(ViewModelEnabledState != null ? (Boolean) ViewModelEnabledState.getValue() : null);
            }
        }

        // Runs only when the switched-on branch was chosen. It registers the user name LiveData on
        // slot 0, and a null value from it leaves the title view empty.
        String ViewModelUserNameTextGetValue = null;
        if ((dirtyFlags & 0x40000L) != 0) {
            LiveData ViewModelUserNameText = null;
            if (ViewModelCreditsDataGetValue != null) {
                ViewModelUserNameText = ViewModelCreditsDataGetValue.getUserNameText();
            }
            updateLiveDataRegistration(0, ViewModelUserNameText);

            if (ViewModelUserNameText != null) {
                ViewModelUserNameTextGetValue = (String) ViewModelUserNameText.getValue();
            }
        }
        String ViewModelTitleTextGetValue = null;
        // The switched-off branch registers the title LiveData on slot 2 and reads the value that
        // goes to the title view.
        if ((dirtyFlags & 0x20000L) != 0) {
            LiveData ViewModelTitleText = null;
            if (ViewModelCreditsDataGetValue != null) {
                ViewModelTitleText = ViewModelCreditsDataGetValue.getTitleText();
            }
            updateLiveDataRegistration(2, ViewModelTitleText);

            if (ViewModelTitleText != null) {
                ViewModelTitleTextGetValue = (String) ViewModelTitleText.getValue();
            }
        }
        // the switched-on state shows the user name text in place of the title text
        if ((dirtyFlags & 0x6007L) != 0) {
            if (ViewModelCreditsDataIsSwitchedOn) {
                ViewModelTitleTextGetValue = ViewModelUserNameTextGetValue;
            }
        }
        else {
            ViewModelTitleTextGetValue = null;
        }

        // Each listener block's mask is 0x4000 plus one setter's bit, so a listener is attached
        // again only after that setter runs or after a full invalidation. Here the bit is 0x800,
        // from setDesktopClickListener.
        if ((dirtyFlags & 0x4800L) != 0) {
            this.infosPanel.setOnClickListener(DesktopClickListener);
        }
        // callbackListener never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.infoWithButton1.setOnClickListener(this.callbackListener);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            this.infoWithButton1.setEnabled(ViewModelEnabledStateGetValue);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // Visibility uses the value computed in the 0x6000 block, which only a view model
            // change or a full invalidation triggers.
            this.infoWithButton1.setVisibility(ViewModelShowSettingsLayout);
        }
        if ((dirtyFlags & 0x4020L) != 0) {
            this.creditsLayout.setOnClickListener(MeetingsClickListener);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            this.meetingsLayout.setOnClickListener(CreditsClickListener);
        }
        if ((dirtyFlags & 0x6007L) != 0) {
            // Runs whenever user name, credits data, title, view model or full invalidation bits
            // are set, and writes the text picked by the switched-on branch.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ViewModelTitleTextGetValue);
        }
        if ((dirtyFlags & 0x4010L) != 0) {
            this.settingsLayout.setOnClickListener(IconClickListener);
        }
        if ((dirtyFlags & 0x5000L) != 0) {
            this.desktopLayout.setOnClickListener(PurchaseClickListener);
        }
        if ((dirtyFlags & 0x4200L) != 0) {
            this.purchaseLayout.setOnClickListener(UserClickListener);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            this.didLayout.setOnClickListener(FirstClickListener);
        }
        if ((dirtyFlags & 0x4080L) != 0) {
            this.infosLayout.setOnClickListener(LogoClickListener);
        }
        if ((dirtyFlags & 0x4040L) != 0) {
            this.infoLayout.setOnClickListener(DidClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onCallbackClick(int cause, View view) {
        // Reads the current values at click time rather than the values last bound. It walks from
        // the view model to the credits data value, its action handler and its title LiveData, and
        // stops silently if any of them is null. For example, when credits are present but
        // getActionHandler() returns null, the click does nothing. The title value passed to
        // onIdentitySelected may itself be null.
        SideMenuViewModel iVM = viewModel;
        if (iVM != null) {
            LiveData iVMCredits = iVM.getCreditsData();
            if (iVMCredits != null) {
                CreditsInfo iVMCreditsValue = (CreditsInfo) iVMCredits.getValue();
                if (iVMCreditsValue != null) {
                    IdentityListener iVMCreditsValueActionHandler = iVMCreditsValue.getActionHandler();
                    if (iVMCreditsValueActionHandler != null) {
                        LiveData iVMCreditsValueTitleText = iVMCreditsValue.getTitleText();
                        if (iVMCreditsValueTitleText != null) {
                            iVMCreditsValueActionHandler.onIdentitySelected((String) iVMCreditsValueTitleText.getValue());
                        }
                    }
                }
            }
        }
    }
}
