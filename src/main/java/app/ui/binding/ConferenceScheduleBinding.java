/*
 * Connects a conference-scheduling screen's views to a ConferenceScheduleViewModel in both
 * directions. Observed LiveData changes and setter calls set bits in one shared dirty mask through
 * onFieldChange and the onChange helpers. requestRebind then schedules executeBindings, which
 * snapshots and clears that mask, rereads only the values whose bits are set, and pushes them into
 * spinners, text fields, check boxes, switches and the included top bar. User edits flow back
 * through the InverseBindingListener fields, which copy each view's state into the matching
 * MutableLiveData, while clicks on three views arrive in handleClick and call the view model. The
 * constructor ends with invalidateAll, so the first pass sets every view and installs every
 * listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;

import net.peltador.R;

import adapters.CompoundButtonBindingAdapter;
import adapters.TextBindingAdapter;
import callback.ClickListener;
import model.ScheduleDate;
import model.ScheduleItem;
import util.BindingAdapters;
import viewmodel.ConferenceScheduleViewModel;

/**
 * Reads and writes TopBar, mViewModel and the three click-listener fields it inherits from
 * ActionButtonsBinding2, and implements ClickHandler so the ClickListener instances built in the
 * constructor can report clicks to handleClick.
 */
public class ConferenceScheduleBinding extends ActionButtonsBinding2 implements ClickListener.ClickHandler {

    /**
     * Sizes the slot array that mapBindings fills to 21 entries; the static block below records
     * which slot holds an included layout rather than a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(21);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Inside the view at slot 1, the assistant_top_bar_fragment layout is included and its
        // binding goes into slot 20; the private constructor casts that slot to
        // AssistantTopBarBinding, so the index here and the cast there must agree.
        sIncludes.setIncludes(1, new String[]{"assistant_top_bar_fragment"}, new int[]{20},
                new int[]{R.layout.assistant_top_bar_fragment});
        // With no views registered by id alone, mapBindings fills only the tagged bound views and
        // the single include.
        sViewsWithIds = null;
    }

    /**
     * Each view below is read from a fixed slot of the bindings array in the constructor; slots 0
     * to 19 are views and slot 20 is the top bar, so reordering the layout's bound views means
     * changing these indices too.
     */
    private final LinearLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final Spinner primarySpinner;
    private final TextView primaryLabel;
    private final TextView subtitleView;
    private final Spinner secondarySpinner;
    private final EditText locationEdit;
    private final MaterialCheckBox requiredCheckBox;
    private final MaterialCheckBox emailCheckBox;
    private final ImageView addImage;
    private final SwitchMaterial chatSwitch;
    private final ImageView addImageButton;
    private final ImageView actionImage;
    private final TextView titleLabel;
    private final EditText titleEdit;
    private final SwitchMaterial inviteSwitch;
    private final TextView helpText;
    private final LinearLayout inviteLayout;
    private final TextView subjectLabel;
    private final TextView dateView;
    /**
     * Click callbacks carrying source ids 1, 2 and 3; they are attached to views only during a
     * full-invalidate pass of executeBindings.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Two-way path for the primary spinner: on a user selection it reads the selected object and
     * stores it in the view model's selected item, doing nothing when the view model or its
     * LiveData is null. The new value then notifies observers, which sets bit 0x8 and rebinds the
     * spinner selection. The cast assumes the spinner holds ScheduleItem entries, which
     * executeBindings supplies from getItems.
     */
    private InverseBindingListener primarySpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object callbackArg_0 = BindingAdapters.getSpinnerSelection(ConferenceScheduleBinding.this.primarySpinner);
            ConferenceScheduleViewModel viewModel = ConferenceScheduleBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<ScheduleItem> viewModelSelectedItem = viewModel.getSelectedItem();
                if (viewModelSelectedItem != null) {
                    viewModelSelectedItem.setValue((ScheduleItem) callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for the secondary spinner, writing into getDateItem; its entries come from
     * getDateItems, so the cast to ScheduleDate matches what the spinner was given.
     */
    private InverseBindingListener secondarySpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object callbackArg_0 = BindingAdapters.getSpinnerSelection(ConferenceScheduleBinding.this.secondarySpinner);
            ConferenceScheduleViewModel viewModel = ConferenceScheduleBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<ScheduleDate> viewModelDateItem = viewModel.getDateItem();
                if (viewModelDateItem != null) {
                    viewModelDateItem.setValue((ScheduleDate) callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the location EditText's text into getLocationText each time the text watcher
     * installed by executeBindings reports a change; the value comes back to the field through bit
     * 0x40.
     */
    private InverseBindingListener locationTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextBindingAdapter.getTextString(ConferenceScheduleBinding.this.locationEdit);
            ConferenceScheduleViewModel viewModel = ConferenceScheduleBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelLocationText = viewModel.getLocationText();
                if (viewModelLocationText != null) {
                    viewModelLocationText.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies requiredCheckBox's checked state into getRequiredFlag; that same LiveData drives
     * setChecked on the box through bit 0x1000.
     */
    private InverseBindingListener requiredCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = ConferenceScheduleBinding.this.requiredCheckBox.isChecked();
            ConferenceScheduleViewModel viewModel = ConferenceScheduleBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelRequiredFlag = viewModel.getRequiredFlag();
                if (viewModelRequiredFlag != null) {
                    viewModelRequiredFlag.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies emailCheckBox's checked state into getEmailEnabled, which flows back to the box
     * through bit 0x2.
     */
    private InverseBindingListener emailCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = ConferenceScheduleBinding.this.emailCheckBox.isChecked();
            ConferenceScheduleViewModel viewModel = ConferenceScheduleBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelEmailEnabled = viewModel.getEmailEnabled();
                if (viewModelEmailEnabled != null) {
                    viewModelEmailEnabled.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the chat switch state into getChatEnabled, which flows back through bit 0x400.
     */
    private InverseBindingListener chatSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = ConferenceScheduleBinding.this.chatSwitch.isChecked();
            ConferenceScheduleViewModel viewModel = ConferenceScheduleBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelChatEnabled = viewModel.getChatEnabled();
                if (viewModelChatEnabled != null) {
                    viewModelChatEnabled.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the title EditText's text into getTitleText, which flows back through bit 0x20.
     */
    private InverseBindingListener titleTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextBindingAdapter.getTextString(ConferenceScheduleBinding.this.titleEdit);
            ConferenceScheduleViewModel viewModel = ConferenceScheduleBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelTitleText = viewModel.getTitleText();
                if (viewModelTitleText != null) {
                    viewModelTitleText.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the invite switch state into getSendInvite; the resulting bit 0x200 recomputes the
     * subject hint, the invite panel's visibility and the top bar title in the next pass.
     */
    private InverseBindingListener inviteSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = ConferenceScheduleBinding.this.inviteSwitch.isChecked();
            ConferenceScheduleViewModel viewModel = ConferenceScheduleBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelSendInvite = viewModel.getSendInvite();
                if (viewModelSendInvite != null) {
                    viewModelSendInvite.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pending-work mask: 0x1 is the top bar, 0x2 to 0x2000 are one bit per observed LiveData in
     * local-field order 1 to 13 (bit = 1 << id), 0x4000, 0x8000 and 0x10000 are the third, first
     * and second click listener, 0x20000 is the view model and 0x40000 is a full invalidate. The
     * initial -1 is replaced by invalidateAll before any pass runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Maps the inflated root into 21 slots using sIncludes and hands the filled array to the
     * private constructor.
     */
    public ConferenceScheduleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ConferenceScheduleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 passed up is the number of local observable fields this binding uses, ids 0 to 13
        // as dispatched in onFieldChange; slot 20 supplies the included top bar binding.
        super(bindingComponent, root, 14, (AssistantTopBarBinding) bindings[20]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each mapped view's tag after it is taken from the array repeats for every bound
        // view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.primarySpinner = (Spinner) bindings[10];
        this.primarySpinner.setTag(null);
        this.primaryLabel = (TextView) bindings[11];
        this.primaryLabel.setTag(null);
        this.subtitleView = (TextView) bindings[12];
        this.subtitleView.setTag(null);
        this.secondarySpinner = (Spinner) bindings[13];
        this.secondarySpinner.setTag(null);
        this.locationEdit = (EditText) bindings[14];
        this.locationEdit.setTag(null);
        this.requiredCheckBox = (MaterialCheckBox) bindings[15];
        this.requiredCheckBox.setTag(null);
        this.emailCheckBox = (MaterialCheckBox) bindings[16];
        this.emailCheckBox.setTag(null);
        this.addImage = (ImageView) bindings[17];
        this.addImage.setTag(null);
        this.chatSwitch = (SwitchMaterial) bindings[18];
        this.chatSwitch.setTag(null);
        this.addImageButton = (ImageView) bindings[19];
        this.addImageButton.setTag(null);
        this.actionImage = (ImageView) bindings[2];
        this.actionImage.setTag(null);
        this.titleLabel = (TextView) bindings[3];
        this.titleLabel.setTag(null);
        this.titleEdit = (EditText) bindings[4];
        this.titleEdit.setTag(null);
        this.inviteSwitch = (SwitchMaterial) bindings[5];
        this.inviteSwitch.setTag(null);
        this.helpText = (TextView) bindings[6];
        this.helpText.setTag(null);
        this.inviteLayout = (LinearLayout) bindings[7];
        this.inviteLayout.setTag(null);
        this.subjectLabel = (TextView) bindings[8];
        this.subjectLabel.setTag(null);
        this.dateView = (TextView) bindings[9];
        this.dateView.setTag(null);
        // Marks the top bar binding as contained in this one; its change notifications then arrive
        // as local field 0 and set bit 0x1.
        setContainedBinding(TopBar);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        // Runs last so every field above is assigned before the first pass can read it.
        invalidateAll();
    }
    /**
     * Local field 0; only fieldId 0, meaning the whole object changed, sets bit 0x1 and returns
     * true to request a rebind, while any other id is ignored.
     */
    private boolean onChangeTopBar(AssistantTopBarBinding TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 13; bit 0x2000 gates actionImage.setEnabled in executeBindings.
     */
    private boolean onChangeNotifyEnabled(LiveData<Boolean> NotifyEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (TopBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        TopBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((AssistantTopBarBinding) object, fieldId);
            case 1 :
                return onChangeEmailEnabled((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeDateText((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeSelectedItem((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeSubtitleText((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeTitleText((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeLocationText((MutableLiveData) object, fieldId);
            case 7 :
                return onChangeDateItem((MutableLiveData) object, fieldId);
            case 8 :
                return onChangeEditMode((MutableLiveData) object, fieldId);
            case 9 :
                return onChangeSendInvite((MutableLiveData) object, fieldId);
            case 10 :
                return onChangeChatEnabled((MutableLiveData) object, fieldId);
            case 11 :
                return onChangeItems((MutableLiveData) object, fieldId);
            case 12 :
                return onChangeRequiredFlag((MutableLiveData) object, fieldId);
            case 13 :
                return onChangeNotifyEnabled((LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Local field 6; bit 0x40 rewrites locationEdit's text.
     */
    private boolean onChangeLocationText(MutableLiveData<String> LocationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3; bit 0x8 reapplies the primary spinner's selection.
     */
    private boolean onChangeSelectedItem(MutableLiveData<ScheduleItem> SelectedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 11; bit 0x800 replaces the primary spinner's entries.
     */
    private boolean onChangeItems(MutableLiveData<List<ScheduleItem>> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2; bit 0x4 rewrites dateView's text.
     */
    private boolean onChangeDateText(MutableLiveData<String> DateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4; bit 0x10 rewrites subtitleView's text.
     */
    private boolean onChangeSubtitleText(MutableLiveData<String> SubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 10; bit 0x400 sets the chat switch's checked state.
     */
    private boolean onChangeChatEnabled(MutableLiveData<Boolean> ChatEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 8; bit 0x100 recomputes both check-box labels, the invite switch's enabled state
     * and the top bar title.
     */
    private boolean onChangeEditMode(MutableLiveData<Boolean> EditMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 9; bit 0x200 recomputes the subject hint, invite switch state, panel visibility
     * and, together with edit mode, the top bar title.
     */
    private boolean onChangeSendInvite(MutableLiveData<Boolean> SendInvite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 12; bit 0x1000 sets requiredCheckBox's checked state.
     */
    private boolean onChangeRequiredFlag(MutableLiveData<Boolean> RequiredFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1; bit 0x2 sets emailCheckBox's checked state.
     */
    private boolean onChangeEmailEnabled(MutableLiveData<Boolean> EmailEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 5; bit 0x20 rewrites titleEdit's text.
     */
    private boolean onChangeTitleText(MutableLiveData<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 7; bit 0x80 reapplies the secondary spinner's selection.
     */
    private boolean onChangeDateItem(MutableLiveData<ScheduleDate> DateItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        TopBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (175 == variableId) {
                setThirdClickListener((View.OnClickListener) variable);
            }
            else if (43 == variableId) {
                setFirstClickListener((View.OnClickListener) variable);
            }
            else if (123 == variableId) {
                setSecondClickListener((View.OnClickListener) variable);
            }
            else if (189 == variableId) {
                setViewModel((ConferenceScheduleViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFirstClickListener(View.OnClickListener FirstClickListener) {
        this.firstClickListener = FirstClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setSecondClickListener(View.OnClickListener SecondClickListener) {
        this.secondClickListener = SecondClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    @Override
    public void setThirdClickListener(View.OnClickListener ThirdClickListener) {
        this.thirdClickListener = ThirdClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ConferenceScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                ConferenceScheduleViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onTextClicked();
                }
                break;
            }
            case 2: {
                ConferenceScheduleViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onIconClicked(false);
                }
                break;
            }
            case 3: {
                ConferenceScheduleViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onIconClicked(true);
                }
                break;
            }
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a change that arrives while this
        // pass runs sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener thirdClickListener = this.thirdClickListener;
        View.OnClickListener firstClickListener = this.firstClickListener;
        View.OnClickListener secondClickListener = this.secondClickListener;
        ConferenceScheduleViewModel viewModel = mViewModel;
        Boolean sendInviteValue;
        LiveData sendInviteData;
        String subjectHint;
        String emailInviteText;
        int inviteVisibility;
        boolean chatEnabled;
        boolean editMode;
        String titleText;
        String dateText;
        ScheduleDate dateItem;
        String locationText;
        List items;
        boolean inviteSwitchEnabled;
        List<ScheduleDate> dateItems;
        ScheduleItem selectedItem;
        String subtitleText;
        String chatInviteText;
        boolean notifyEnabled;
        boolean emailEnabled;
        boolean sendInvite;
        boolean requiredFlag;

        // 0x63ffe covers the LiveData bits 0x2 to 0x2000 plus the view-model and full-invalidate
        // bits; when none is set, for instance when only a click listener changed, every value
        // keeps its default and only the listener branches further down act.
        if ((dirtyFlags & 0x63ffeL) != 0) {
            if ((dirtyFlags & 0x60002L) != 0) {
                // Registering local field 1 on each relevant pass keeps the binding observing
                // whatever LiveData the current view model returns; a null view model registers
                // null and leaves emailEnabled false, which the same pass then writes to the box.
                LiveData viewModelEmailEnabled = viewModel != null ? viewModel.getEmailEnabled() : null;
                updateLiveDataRegistration(1, viewModelEmailEnabled);
                emailEnabled = ViewDataBinding.safeUnbox(viewModelEmailEnabled != null ? (Boolean) viewModelEmailEnabled.getValue() : null);
            } else {
                emailEnabled = false;
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                LiveData viewModelDateText = viewModel != null ? viewModel.getDateText() : null;
                updateLiveDataRegistration(2, viewModelDateText);
                dateText = viewModelDateText != null ? (String) viewModelDateText.getValue() : null;
            } else {
                dateText = null;
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                LiveData viewModelSelectedItem = viewModel != null ? viewModel.getSelectedItem() : null;
                updateLiveDataRegistration(3, viewModelSelectedItem);
                selectedItem = viewModelSelectedItem != null ? (ScheduleItem) viewModelSelectedItem.getValue() : null;
            } else {
                selectedItem = null;
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                LiveData viewModelSubtitleText = viewModel != null ? viewModel.getSubtitleText() : null;
                updateLiveDataRegistration(4, viewModelSubtitleText);
                subtitleText = viewModelSubtitleText != null ? (String) viewModelSubtitleText.getValue() : null;
            } else {
                subtitleText = null;
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                LiveData viewModelTitleText = viewModel != null ? viewModel.getTitleText() : null;
                updateLiveDataRegistration(5, viewModelTitleText);
                titleText = viewModelTitleText != null ? (String) viewModelTitleText.getValue() : null;
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                LiveData viewModelLocationText = viewModel != null ? viewModel.getLocationText() : null;
                updateLiveDataRegistration(6, viewModelLocationText);
                locationText = viewModelLocationText != null ? (String) viewModelLocationText.getValue() : null;
            } else {
                locationText = null;
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                LiveData viewModelDateItem = viewModel != null ? viewModel.getDateItem() : null;
                updateLiveDataRegistration(7, viewModelDateItem);
                dateItem = viewModelDateItem != null ? (ScheduleDate) viewModelDateItem.getValue() : null;
            } else {
                dateItem = null;
            }
            // getDateItems returns a plain list rather than LiveData, so it is reread only when
            // the view model or full-invalidate bit is set; changes made to that list alone never
            // reach the spinner.
            if ((dirtyFlags & 0x60000L) != 0 && viewModel != null) {
                dateItems = viewModel.getDateItems();
            } else {
                dateItems = null;
            }
            // Edit mode is read when its own bit 0x100 or sendInvite's bit 0x200 is dirty, because
            // the top bar title depends on both values.
            if ((dirtyFlags & 0x60300L) != 0) {
                LiveData viewModelEditMode = viewModel != null ? viewModel.getEditMode() : null;
                updateLiveDataRegistration(8, viewModelEditMode);
                editMode = ViewDataBinding.safeUnbox(viewModelEditMode != null ? (Boolean) viewModelEditMode.getValue() : null);
                // bits above 0x40000 only mark which branch was taken in this pass
                if ((dirtyFlags & 0x60100L) != 0) {
                    if (editMode) {
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x40000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x20000000L;
                    }
                }
                // When edit mode is false, bit 0x8000000 is set; it decides further down whether
                // the top bar title is taken from sendInvite.
                if ((dirtyFlags & 0x60300L) != 0) {
                    if (editMode) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // The labels and the switch's enabled state depend only on edit mode, so they are
                // skipped when only sendInvite changed. Example: editMode true picks the
                // updated-invite strings and disables the invite switch, while false picks the
                // plain invite strings and enables it.
                if ((dirtyFlags & 0x60100L) != 0) {
                    if (editMode) {
                        chatInviteText = requiredCheckBox.getResources().getString(R.string.conference_schedule_send_updated_invite_chat);
                    } else {
                        chatInviteText = requiredCheckBox.getResources().getString(R.string.conference_schedule_send_invite_chat);
                    }
                    boolean notEditMode = !editMode;
                    if (editMode) {
                        emailInviteText = emailCheckBox.getResources().getString(R.string.conference_schedule_send_updated_invite_email);
                    } else {
                        emailInviteText = emailCheckBox.getResources().getString(R.string.conference_schedule_send_invite_email);
                    }
                    inviteSwitchEnabled = ViewDataBinding.safeUnbox(notEditMode);
                } else {
                    emailInviteText = null;
                    inviteSwitchEnabled = false;
                    chatInviteText = null;
                }
            } else {
                emailInviteText = null;
                editMode = false;
                inviteSwitchEnabled = false;
                chatInviteText = null;
            }
            // Example: sendInvite true yields the schedule subject hint and VISIBLE for the invite
            // panel; false or a null value yields the group-call subject hint and GONE, hiding
            // inviteLayout.
            long sendInviteFlags = dirtyFlags & 0x60200L;
            if (sendInviteFlags != 0) {
                sendInviteData = viewModel != null ? viewModel.getSendInvite() : null;
                updateLiveDataRegistration(9, sendInviteData);
                sendInviteValue = sendInviteData != null ? (Boolean) sendInviteData.getValue() : null;
                sendInvite = ViewDataBinding.safeUnbox(sendInviteValue);
                if (sendInviteFlags != 0) {
                    if (sendInvite) {
                        dirtyFlags = dirtyFlags | 0x100000L | 0x400000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x8000000L) != 0) {
                    if (sendInvite) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                subjectHint = titleEdit.getResources()
                        .getString(sendInvite ? R.string.conference_schedule_subject_hint
                        : R.string.conference_group_call_subject_hint);
                inviteVisibility = sendInvite ? View.VISIBLE : View.GONE;
            } else {
                sendInviteData = null;
                sendInviteValue = null;
                subjectHint = null;
                sendInvite = false;
                // These defaults are never written, because the hint, switch and visibility are
                // applied only under mask 0x60200, which would have taken the branch above.
                inviteVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                LiveData viewModelChatEnabled = viewModel != null ? viewModel.getChatEnabled() : null;
                updateLiveDataRegistration(10, viewModelChatEnabled);
                chatEnabled = ViewDataBinding.safeUnbox(viewModelChatEnabled != null ? (Boolean) viewModelChatEnabled.getValue() : null);
            } else {
                chatEnabled = false;
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                LiveData viewModelItems = viewModel != null ? viewModel.getItems() : null;
                updateLiveDataRegistration(11, viewModelItems);
                items = viewModelItems != null ? (List) viewModelItems.getValue() : null;
            } else {
                items = null;
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                LiveData viewModelRequiredFlag = viewModel != null ? viewModel.getRequiredFlag() : null;
                updateLiveDataRegistration(12, viewModelRequiredFlag);
                requiredFlag = ViewDataBinding.safeUnbox(viewModelRequiredFlag != null ? (Boolean) viewModelRequiredFlag.getValue() : null);
            } else {
                requiredFlag = false;
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                // Bit 0x2000 or a new view model rereads this flag, which decides whether
                // actionImage is enabled.
                LiveData viewModelNotifyEnabled = viewModel != null ? viewModel.getNotifyEnabled() : null;
                updateLiveDataRegistration(13, viewModelNotifyEnabled);
                notifyEnabled = ViewDataBinding.safeUnbox(viewModelNotifyEnabled != null ? (Boolean) viewModelNotifyEnabled.getValue() : null);
            } else {
                notifyEnabled = false;
            }
        } else {
            // With no value bit set, these defaults are never written: each value write below is
            // gated by a bit that would have led into the branch above.
            selectedItem = null;
            emailInviteText = null;
            dateItems = null;
            inviteSwitchEnabled = false;
            requiredFlag = false;
            chatInviteText = null;
            items = null;
            locationText = null;
            emailEnabled = false;
            subtitleText = null;
            dateItem = null;
            dateText = null;
            titleText = null;
            notifyEnabled = false;
            editMode = false;
            sendInvite = false;
            chatEnabled = false;
            sendInviteData = null;
            sendInviteValue = null;
            subjectHint = null;
            inviteVisibility = View.VISIBLE;
        }
        String topBarTitle;
        // Reached only when edit mode was read as false in this pass. sendInvite is read again
        // here because a pass where only edit mode changed skipped the sendInvite block above and
        // left it at its false default. The chosen resource text, schedule title or group-call
        // title, goes through String.format with no arguments.
        if ((dirtyFlags & 0x8000000L) != 0) {
            LiveData viewModelSendInvite = viewModel != null ? viewModel.getSendInvite() : sendInviteData;
            updateLiveDataRegistration(9, viewModelSendInvite);
            sendInvite = ViewDataBinding.safeUnbox(viewModelSendInvite != null ? (Boolean) viewModelSendInvite.getValue() : sendInviteValue);
            if ((dirtyFlags & 0x60200L) != 0) {
                if (sendInvite) {
                    dirtyFlags = dirtyFlags | 0x100000L | 0x400000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80000L | 0x200000L;
                }
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                dirtyFlags |= sendInvite ? 0x1000000L : 0x800000L;
            }
            if (sendInvite) {
                topBarTitle = String.format(getRoot().getResources().getString(R.string.conference_schedule_title));
            } else {
                topBarTitle = String.format(getRoot().getResources().getString(R.string.conference_group_call_title));
            }
        } else {
            topBarTitle = null;
        }
        // Example: editMode true gives the edit title whatever sendInvite holds; editMode false
        // with sendInvite true keeps the schedule title from above. When none of 0x100, 0x200, the
        // view-model or full-invalidate bits is set, the title is cleared, and the final setTitle
        // uses the same test, so it is not written in that pass.
        long editModeFlags = dirtyFlags & 0x60300L;
        if (editModeFlags != 0) {
            if (editMode) {
                topBarTitle = String.format(getRoot().getResources().getString(R.string.conference_schedule_edit));
            }
        } else {
            topBarTitle = null;
        }
        // batch finished
        if ((dirtyFlags & 0x60800L) != 0) {
            BindingAdapters.setSpinnerItems(this.primarySpinner, items);
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            BindingAdapters.setSpinnerSelection(this.primarySpinner, selectedItem);
        }
        // Only a full invalidate installs the inverse listeners, text watchers and the three
        // ClickListener callbacks and writes the fixed label suffixes, so these run once unless
        // invalidateAll is called again. Example: if the mandatory-field string reads "required",
        // each of the three labels shows " (required)".
        if ((dirtyFlags & 0x40000L) != 0) {
            BindingAdapters.setSpinnerListener(this.primarySpinner, primarySpinnerListener);
            TextView primaryLabelView = this.primaryLabel;
            Object[] labelArgs = new Object[1];
            labelArgs[0] = primaryLabelView.getResources().getString(R.string.conference_schedule_mandatory_field);
            TextBindingAdapter.setText(primaryLabelView, String.format(" (%s)", labelArgs));
            BindingAdapters.setSpinnerListener(this.secondarySpinner, secondarySpinnerListener);
            TextBindingAdapter.setTextWatcher(this.locationEdit, null, null, null, locationTextListener);
            CompoundButtonBindingAdapter.setListeners(this.requiredCheckBox, null, requiredCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.emailCheckBox, null, emailCheckListener);
            this.addImage.setOnClickListener(mCallback2);
            CompoundButtonBindingAdapter.setListeners(this.chatSwitch, null, chatSwitchListener);
            this.addImageButton.setOnClickListener(mCallback3);
            TextView titleLabelView = this.titleLabel;
            TextBindingAdapter.setText(titleLabelView,
                    String.format(" (%s)",
                    titleLabelView.getResources().getString(R.string.conference_schedule_mandatory_field)));
            TextBindingAdapter.setTextWatcher(this.titleEdit, null, null, null, titleTextListener);
            CompoundButtonBindingAdapter.setListeners(this.inviteSwitch, null, inviteSwitchListener);
            this.helpText.setOnClickListener(mCallback1);
            TextView subjectLabelView = this.subjectLabel;
            TextBindingAdapter.setText(subjectLabelView,
                    String.format(" (%s)",
                    subjectLabelView.getResources().getString(R.string.conference_schedule_mandatory_field)));
        }
        // Mask 0x44000: the third listener changed or a full invalidate; a null listener is set as
        // is.
        if ((dirtyFlags & 0x44000L) != 0) {
            this.subtitleView.setOnClickListener(thirdClickListener);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            TextBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        // The secondary spinner's entries come from the plain list read above, so they are
        // replaced only on a view-model change or full invalidate.
        if ((dirtyFlags & 0x60000L) != 0) {
            BindingAdapters.setSpinnerItems(this.secondarySpinner, dateItems);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            BindingAdapters.setSpinnerSelection(this.secondarySpinner, dateItem);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            TextBindingAdapter.setText(this.locationEdit, locationText);
        }
        // Check-box labels and the invite switch's enabled state are written together, all derived
        // from edit mode.
        if ((dirtyFlags & 0x60100L) != 0) {
            TextBindingAdapter.setText(this.requiredCheckBox, chatInviteText);
            TextBindingAdapter.setText(this.emailCheckBox, emailInviteText);
            this.inviteSwitch.setEnabled(inviteSwitchEnabled);
        }
        // The checked states of both check boxes and the chat switch each follow their own bit,
        // independent of the label text set above.
        if ((dirtyFlags & 0x61000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.requiredCheckBox, requiredFlag);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.emailCheckBox, emailEnabled);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.chatSwitch, chatEnabled);
        }
        // Mask 0x50000: the second listener changed or a full invalidate.
        if ((dirtyFlags & 0x50000L) != 0) {
            this.actionImage.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            // Enables or disables actionImage from the notify flag; a null LiveData value reads as
            // false and disables it.
            this.actionImage.setEnabled(notifyEnabled);
        }
        // Hint, invite switch state and panel visibility all come from the one sendInvite read in
        // this pass and are applied together.
        if ((dirtyFlags & 0x60200L) != 0) {
            this.titleEdit.setHint(subjectHint);
            CompoundButtonBindingAdapter.setChecked(this.inviteSwitch, sendInvite);
            this.inviteLayout.setVisibility(inviteVisibility);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            TextBindingAdapter.setText(this.titleEdit, titleText);
        }
        // Mask 0x48000: the first listener changed or a full invalidate.
        if ((dirtyFlags & 0x48000L) != 0) {
            this.dateView.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            TextBindingAdapter.setText(this.dateView, dateText);
        }
        // Same test that left the title unset above; whenever it passes, either edit mode supplied
        // the edit title or the false-edit-mode branch supplied a sendInvite title, so a title is
        // always written here.
        if (editModeFlags != 0) {
            this.TopBar.setTitle(topBarTitle);
        }
        // Runs the top bar's pending bindings at the end of this pass, after its title may have
        // been set above, so the included layout is brought up to date in the same pass.
        ViewDataBinding.executeBindingsOn(this.TopBar);
    }

}
