/*
 * Binds a participant search screen to an AssistantViewModel. The screen has a two-way search
 * field, back, clear and confirm buttons, a participants list view, an included top bar and an
 * included progress layout. Listener setters and LiveData change callbacks set bits in mDirtyFlags
 * and request a rebind, and executeBindings uses those bits to read only the affected values and
 * update the matching views. The confirm button is enabled only when input is enabled, the
 * participant list is non-empty and the search text is non-empty. Text typed by the user flows
 * back into searchText through textAttrChanged, which the first full bind installs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.TextBindingAdapter;
import app.chat2.AssistantViewModel;
import participant.Participant2;
import net.peltador.R;

/**
 * Meaning of the mDirtyFlags bits: 0x1 top bar, 0x2 participants, 0x4 search text, 0x8 slot 3,
 * 0x10 loading, 0x20 send enabled, 0x40 input enabled, 0x80 back listener, 0x100 confirm listener,
 * 0x200 clear listener, 0x400 view model and 0x800 full invalidation. Bits from 0x1000 up are
 * branch markers set inside executeBindings.
 */
public class ParticipantsSearchBinding extends ParticipantsSearchBindingBase {

    /**
     * The root layout (index 0) includes the top bar and wait layouts, whose bindings land in
     * slots 5 and 6.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The participants list id maps to slot 7; that view is handed to the base class but gets no
     * expression here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout mRoot;
    private final BaseProgressBinding mboundView6;
    // Writes the edited search text back into the view model
    private InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextBindingAdapter.getTextString(searchField);
            // localize variables for thread safety
            AssistantViewModel model = mViewModel;
            boolean modelJavaLangObjectNull = false;
            boolean modelSetSearchTextCallbackArg_0 = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> modelSearchText = null;

            // True when a view model is set; only then is its searchText looked up.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelSearchText = model.getSearchText();

                modelSetSearchTextCallbackArg_0 = (modelSearchText) != (null);
                if (modelSetSearchTextCallbackArg_0) {

                    // Uses setValue, so this must run on the main thread, where text-change
                    // callbacks are delivered.
                    modelSearchText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        // Eight slots in all, 0 to 7, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
                0,
                new String[]{"assistant_top_bar_fragment", "wait_layout"},
                new int[]{5, 6},
                new int[]{R.layout.assistant_top_bar_fragment, R.layout.wait_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.participants, 7);
    }

    public ParticipantsSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and returns the eight-entry array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ParticipantsSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local-field slots, 0 to 6, that onFieldChange dispatches on. Slots 1
        // to 5 and 7 are handed to the base class as its view fields.
        super(bindingComponent, root, 7
                , (android.widget.ImageView) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (AssistantTopBarBinding) bindings[5]
        );
        this.backButton.setTag(null);
        this.searchField.setTag(null);
        this.clearButton.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mboundView6 = (BaseProgressBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.confirmButton.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass fills every view and installs the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        topBar.invalidateAll();
        mboundView6.invalidateAll();
        requestRebind();
    }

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
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (130 == variableId) {
            setBackListener((View.OnClickListener) variable);
        } else if (123 == variableId) {
            setConfirmListener((View.OnClickListener) variable);
        } else if (103 == variableId) {
            setClearListener((View.OnClickListener) variable);
        } else if (189 == variableId) {
            setViewModel((AssistantViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopBar((AssistantTopBarBinding) object, fieldId);
            case 1:
                return onChangeParticipants((androidx.lifecycle.MutableLiveData<java.util.ArrayList<Participant2>>) object, fieldId);
            case 2:
                return onChangeSearchText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeClearVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeSendEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onChangeInputEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each change handler marks its bit only for fieldId 0 and returns true to schedule a rebind.
     * Any other fieldId returns false.
     */
    private boolean onChangeTopBar(AssistantTopBarBinding TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeParticipants(androidx.lifecycle.MutableLiveData<java.util.ArrayList<Participant2>> Participants, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSearchText(androidx.lifecycle.MutableLiveData<java.lang.String> SearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeClearVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ClearVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSendEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SendEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInputEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> InputEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setBackListener(View.OnClickListener BackListener) {
        this.mBackListener = BackListener;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }

    @Override
    public void setConfirmListener(View.OnClickListener ConfirmListener) {
        this.mConfirmListener = ConfirmListener;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    @Override
    public void setClearListener(View.OnClickListener ClearListener) {
        this.mClearListener = ClearListener;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AssistantViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so setters running on another thread cannot change
        // them in the middle of the pass.
        View.OnClickListener backListener = mBackListener;
        View.OnClickListener confirmListener = mConfirmListener;
        View.OnClickListener clearListener = mClearListener;
        AssistantViewModel viewModel = mViewModel;
        LiveData<String> viewModelSearchText;
        boolean viewModelInputEnabledGetValue;
        Boolean viewModelLoadingGetValue;
        int clearButtonVisibility;
        boolean viewModelInputEnabledGetValue1;
        int backButtonVisibility;
        String viewModelSearchTextGetValue;

        // bits above 0x800 record which branch of a conditional expression has to be read
        if ((dirtyFlags & 0xc7eL) != 0) {
            if ((dirtyFlags & 0xc04L) != 0) {
                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.getSearchText();
                } else {
                    viewModelSearchText = null;
                }
                updateLiveDataRegistration(2, viewModelSearchText);
                if (viewModelSearchText != null) {
                    viewModelSearchTextGetValue = viewModelSearchText.getValue();
                } else {
                    viewModelSearchTextGetValue = null;
                }
            } else {
                viewModelSearchText = null;
                viewModelSearchTextGetValue = null;
            }
            // The confirm chain (participants 0x2, search text 0x4, slot 3 0x8) starts from
            // inputEnabled. 0x20000 marks it true, and only then is the participant list read
            // below.
            long dirtyConfirm = dirtyFlags & 0xc0eL;
            if (dirtyConfirm != 0) {
                LiveData<Boolean> viewModelInputEnabled;
                if (viewModel != null) {
                    // read viewModel.inputEnabled
                    viewModelInputEnabled = viewModel.getInputEnabled();
                } else {
                    viewModelInputEnabled = null;
                }
                updateLiveDataRegistration(3, viewModelInputEnabled);
                // safeUnbox turns a missing or null value into false.
                viewModelInputEnabledGetValue = ViewDataBinding.safeUnbox(viewModelInputEnabled != null ? viewModelInputEnabled.getValue() : null);
                if (dirtyConfirm != 0) {
                    if (viewModelInputEnabledGetValue) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                viewModelInputEnabledGetValue = false;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                LiveData<Boolean> viewModelLoading;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                } else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(4, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                } else {
                    viewModelLoadingGetValue = null;
                }
            } else {
                viewModelLoadingGetValue = null;
            }
            // The clear button's visibility follows sendEnabled: View.GONE (8) when it is false or
            // null, View.VISIBLE (0) when true.
            long dirtyClearVisibility = dirtyFlags & 0xc20L;
            if (dirtyClearVisibility != 0) {
                LiveData<Boolean> viewModelSendEnabled;
                if (viewModel != null) {
                    // read viewModel.sendEnabled
                    viewModelSendEnabled = viewModel.getSendEnabled();
                } else {
                    viewModelSendEnabled = null;
                }
                updateLiveDataRegistration(5, viewModelSendEnabled);
                boolean viewModelSendEnabledGetValue = ViewDataBinding.safeUnbox(viewModelSendEnabled != null ? viewModelSendEnabled.getValue() : null);
                if (dirtyClearVisibility != 0) {
                    dirtyFlags |= viewModelSendEnabledGetValue ? 0x2000L : 0x1000L;
                }
                if (!viewModelSendEnabledGetValue) {
                    clearButtonVisibility = 8;
                } else {
                    clearButtonVisibility = 0;
                }
            } else {
                clearButtonVisibility = 0;
            }
            // The back button's visibility and the search field's enabled state both follow the
            // inputEnabled value read here in slot 6. A false value hides the button with GONE
            // (8).
            long dirtyInput = dirtyFlags & 0xc40L;
            if (dirtyInput != 0) {
                LiveData<Boolean> viewModelInputEnabled;
                if (viewModel != null) {
                    // read viewModel.inputEnabled
                    viewModelInputEnabled = viewModel.getInputEnabled();
                } else {
                    viewModelInputEnabled = null;
                }
                updateLiveDataRegistration(6, viewModelInputEnabled);
                viewModelInputEnabledGetValue1 = ViewDataBinding.safeUnbox(viewModelInputEnabled != null ? viewModelInputEnabled.getValue() : null);
                if (dirtyInput != 0) {
                    dirtyFlags |= viewModelInputEnabledGetValue1 ? 0x8000L : 0x4000L;
                }
                backButtonVisibility = viewModelInputEnabledGetValue1 ? 0 : 8;
            } else {
                backButtonVisibility = 0;
                viewModelInputEnabledGetValue1 = false;
            }
        } else {
            viewModelSearchText = null;
            viewModelInputEnabledGetValue = false;
            viewModelLoadingGetValue = null;
            clearButtonVisibility = 0;
            backButtonVisibility = 0;
            viewModelInputEnabledGetValue1 = false;
            viewModelSearchTextGetValue = null;
        }
        // confirmEnabled starts true, and each failed condition below sets it to false.
        boolean confirmEnabled = true;
        boolean hasParticipants;
        // The participant list is read, and registered in slot 1, only when inputEnabled was true.
        // hasParticipants means at least one element; a null list counts as size 0.
        if ((dirtyFlags & 0x20000L) != 0) {
            LiveData<ArrayList<Participant2>> viewModelParticipants;
            if (viewModel != null) {
                // read viewModel.participants
                viewModelParticipants = viewModel.getParticipants();
            } else {
                viewModelParticipants = null;
            }
            updateLiveDataRegistration(1, viewModelParticipants);
            ArrayList<Participant2> viewModelParticipantsGetValue;
            if (viewModelParticipants != null) {
                viewModelParticipantsGetValue = viewModelParticipants.getValue();
            } else {
                viewModelParticipantsGetValue = null;
            }
            hasParticipants = (viewModelParticipantsGetValue != null ? viewModelParticipantsGetValue.size() : 0) > 0;
        } else {
            hasParticipants = false;
        }
        long dirtyConfirm = dirtyFlags & 0xc0eL;
        // Disabled input overrides the list. 0x80000 then marks that the search text still has to
        // be checked.
        if (dirtyConfirm != 0) {
            if (!viewModelInputEnabledGetValue) {
                hasParticipants = false;
            }
            if (dirtyConfirm != 0) {
                if (hasParticipants) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            hasParticipants = false;
        }
        // Reads searchText again and re-registers slot 2, because the 0xc04 block may not have
        // run. Example: only the participants changed, the flags were 0x2 plus branch bits, so
        // that block was skipped. An empty or null text disables confirm.
        if ((dirtyFlags & 0x80000L) != 0) {
            if (viewModel != null) {
                viewModelSearchText = viewModel.getSearchText();
            }
            updateLiveDataRegistration(2, viewModelSearchText);
            if (viewModelSearchText != null) {
                viewModelSearchTextGetValue = viewModelSearchText.getValue();
            }
            if ((viewModelSearchTextGetValue != null ? viewModelSearchTextGetValue.length() : 0) <= 0) {
                confirmEnabled = false;
            }
        } else {
            confirmEnabled = false;
        }
        long dirtyConfirmEnabled = dirtyFlags & 0xc0eL;
        // Example: inputEnabled true, two participants and text of length 2. The pass sets
        // 0x20000, hasParticipants is true (2 > 0), 0x80000 is set, and 2 > 0, so the button is
        // enabled. With empty text the same path ends at false.
        if (dirtyConfirmEnabled == 0 || !hasParticipants) {
            confirmEnabled = false;
        }
        // batch finished
        if ((dirtyFlags & 0xc40L) != 0) {
            // Both are driven by the slot-6 inputEnabled value, so the back button's visibility
            // and the field's enabled state always change together.
            this.backButton.setVisibility(backButtonVisibility);
            this.searchField.setEnabled(viewModelInputEnabledGetValue1);
        }
        if ((0x880L & dirtyFlags) != 0) {
            // A click listener is attached again only when its own bit or the full-invalidation
            // bit is set.
            this.backButton.setOnClickListener(backListener);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextBindingAdapter.setText(this.searchField, viewModelSearchTextGetValue);
        }
        if ((0x800L & dirtyFlags) != 0) {
            // The text watcher and the empty top-bar title are set only on a full invalidation,
            // meaning once after construction unless invalidateAll runs again.
            TextBindingAdapter.setTextWatcher(this.searchField, null, null, null, textAttrChanged);
            this.topBar.setTitle("");
        }
        if ((0xc20L & dirtyFlags) != 0) {
            this.clearButton.setVisibility(clearButtonVisibility);
        }
        if ((0xa00L & dirtyFlags) != 0) {
            this.clearButton.setOnClickListener(clearListener);
        }
        if ((0xc10L & dirtyFlags) != 0) {
            // Passes the loading value, which may be null, to the included progress binding.
            this.mboundView6.setIsAdmin(viewModelLoadingGetValue);
        }
        if (dirtyConfirmEnabled != 0) {
            // Written whenever any confirm-chain input or the model changed, including to false
            // when a condition failed.
            this.confirmButton.setEnabled(confirmEnabled);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            this.confirmButton.setOnClickListener(confirmListener);
        }
        // Included bindings run last, so values just set on them are applied in this same pass.
        executeBindingsOn(topBar);
        executeBindingsOn(mboundView6);
    }
}
