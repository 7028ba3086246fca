/*
 * Keeps the sent/draft list screen in step with an EmailListViewModel and two included layouts, a
 * top bar and a wait layout. Setters and LiveData callbacks OR bits into mDirtyFlags under a lock,
 * and executeBindings clears them and updates only the matching views. The screen switches between
 * a normal mode and a search mode driven by the view model's searchActive LiveData, which flips
 * view visibilities and the top bar title. Three internal click listeners call back into
 * onCallbackClick to change search state or clear the query, while the send and delete listeners
 * are supplied from outside through setters.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import net.peltador.R;
import viewmodels.EmailListViewModel;

/**
 * Binds the sent/draft screen to EmailListViewModel. Dirty bits: 0x1 top bar, 0x2 refreshing, 0x4
 * query, 0x8 send enabled, 0x10 wait layout, 0x20 search active, 0x40 delete listener, 0x80 send
 * listener, 0x100 view model, 0x200 full rebind. Each mask in executeBindings pairs an item bit
 * with 0x100 and 0x200, so a new view model or invalidateAll refreshes every item.
 */
public class SentDraftFragmentBinding extends AbstractSentDraftBinding implements ClickListener.ClickHandler {

    /**
     * Include table for slot 1, the inner RelativeLayout: top bar and wait layout go to slots 10
     * and 11.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(
            1,
            new String[] {"assistant_top_bar_fragment", "wait_layout"},
            new int[] {10, 11},
            new int[] {R.layout.assistant_top_bar_fragment, R.layout.wait_layout});
        // top_bar, tv_no_item and sent_draft_list carry no expressions and are mapped to slots 12
        // to 14 only so they can be handed to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 12);
        sViewsWithIds.put(R.id.tv_no_item, 13);
        sViewsWithIds.put(R.id.sent_draft_list, 14);
    }

    /**
     * Views bound only here, plus three fixed listeners that are created once in the constructor.
     */
    private final RelativeLayout rootLayout;
    private final ImageView backImage;
    private final RelativeLayout sendContainer;
    private final RelativeLayout deleteContainer;
    private final View.OnClickListener deleteClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener emptyClickListener;

    // Writes the text typed into the query field back to the view model.
    private androidx.databinding.InverseBindingListener draftTextCallback = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Copies the field text into the query LiveData only when the view model and that
                // LiveData exist; otherwise the edit is dropped. The set fires onChangeDraftText,
                // which marks 0x4 and schedules a pass that writes the query back into draftText.
                String textOld = TextViewBindingAdapter.getTextString(draftText);
                EmailListViewModel model = viewModel;
                boolean modelJavaLangObjectNull = false;
                boolean modelLiveDataQueryJavaLangObjectNull = false;
                androidx.lifecycle.MutableLiveData<String> modelLiveDataQuery = null;
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    modelLiveDataQuery = model.getQuery();

                    modelLiveDataQueryJavaLangObjectNull = (modelLiveDataQuery) != (null);
                    if (modelLiveDataQueryJavaLangObjectNull) {

                        modelLiveDataQuery.setValue(textOld);
                    }
                }
            }
        };
    /**
     * The constructor's invalidateAll overwrites this with 0x200 before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public SentDraftFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 15 slots from the inflated tree using sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SentDraftFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local field ids, 0 to 5, handled in onFieldChange.
        super(bindingComponent, root, 6, (TextView) bindings[7], (ImageView) bindings[2], (TextView) bindings[9]
                , (ImageView) bindings[3], (EditText) bindings[4], (RecyclerView) bindings[14], (SlidingPaneLayout) bindings[0], (LinearLayout) bindings[12], (AssistantTopBarBinding) bindings[10]
                , (TextView) bindings[13], (BaseProgressBinding) bindings[11]);
        this.sendText.setTag(null);
        this.emptyButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.backImage = (ImageView) bindings[5];
        this.backImage.setTag(null);
        this.sendContainer = (RelativeLayout) bindings[6];
        this.sendContainer.setTag(null);
        this.deleteContainer = (RelativeLayout) bindings[8];
        this.deleteContainer.setTag(null);
        this.emptyText.setTag(null);
        this.deleteButton.setTag(null);
        this.draftText.setTag(null);
        this.emptyView.setTag(null);
        setContainedBinding(this.topBar);
        setContainedBinding(this.waitLayout);
        setRootTag(root);
        // listeners
        this.deleteClickListener = new ClickListener(this, 2);
        this.backClickListener = new ClickListener(this, 3);
        this.emptyClickListener = new ClickListener(this, 1);
        // Schedules the first pass, which also attaches these listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        // The includes are invalidated too, since their work only runs through executeBindingsOn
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

    private boolean onChangeTopBar(AssistantTopBarBinding TopBar, int fieldId) {
        // Only fieldId 0, the whole-object change, is handled.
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
     * Fires for the query LiveData under local id 2; 0x4 rewrites draftText.
     */
    private boolean onChangeDraftText(androidx.lifecycle.MutableLiveData<String> DraftText, int fieldId) {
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
     * Fires for the searchActive LiveData under local id 5; 0x20 refreshes visibilities and the
     * top bar title.
     */
    private boolean onChangeEmptyFlag(androidx.lifecycle.MutableLiveData<Boolean> EmptyFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Fires for the sendEnabled LiveData under local id 3; 0x8 refreshes both containers' enabled
     * state and alpha.
     */
    private boolean onChangeSendEnabled(androidx.lifecycle.MutableLiveData<Boolean> SendEnabled, int fieldId) {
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
     * Fires for the refreshing LiveData under local id 1; 0x2 updates the wait layout.
     */
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> Loading, int fieldId) {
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

    private boolean onChangeWaitLayout(BaseProgressBinding WaitLayout, int fieldId) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These case numbers must match the ids used with updateLiveDataRegistration: 1
        // refreshing, 2 query, 3 sendEnabled, 5 searchActive.
        switch (localFieldId) {
            case 0: {
                return onChangeTopBar((AssistantTopBarBinding) object, fieldId);
            }
            case 1: {
                return onChangeLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeDraftText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 3: {
                return onChangeSendEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 4: {
                return onChangeWaitLayout((BaseProgressBinding) object, fieldId);
            }
            case 5: {
                return onChangeEmptyFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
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
        // Unknown ids return false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        if (61 == variableId) {
            setDeleteClickListener((View.OnClickListener) variable);
        }
        else if (161 == variableId) {
            setSendClickListener((View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setViewModel((EmailListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDeleteClickListener(View.OnClickListener DeleteClickListener) {
        // Stored only; deleteContainer receives it in the next pass through the 0x240 mask.
        this.deleteListener = DeleteClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void setSendClickListener(View.OnClickListener SendClickListener) {
        // Stored only; sendContainer receives it in the next pass through the 0x280 mask.
        this.sendListener = SendClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    public void setViewModel(EmailListViewModel ViewModel) {
        // 0x100 makes the next pass re-read, and re-register under the same local ids, every
        // LiveData of the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onCallbackClick(int sourceId, View view) {
        // Every action is skipped while no view model is set. emptyButton (1) leaves search mode,
        // deleteButton (2) enters it, and backImage (3) clears the query.
        EmailListViewModel viewModel = this.viewModel;
        boolean ViewModelJavaLangObjectNull = false;

        switch (sourceId) {
            case 1: {
                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    viewModel.setSearchActive(false);
                }
                break;
            }
            case 2: {
                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    viewModel.setSearchActive(true);
                }
                break;
            }
            case 3: {
                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    viewModel.clearQuery();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock, so changes arriving during this pass set
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener deleteListener = this.deleteListener;
        View.OnClickListener sendListener = this.sendListener;
        EmailListViewModel viewModel = this.viewModel;
        Boolean loading;
        String query;
        boolean sendEnabled;
        float sendAlpha;
        int searchVisibility;
        String title;
        int searchButtonVisibility;
        float deleteAlpha;
        boolean deleteEnabled;
        // 0x32e covers every LiveData bit plus 0x100 and 0x200; if none is set, no LiveData is
        // read and the defaults in the else branch are used.
        if ((0x32eL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x302L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getRefreshing();
                } else {
                    data = null;
                }
                // Passing null, when there is no view model, drops the id 1 registration so the
                // previous model stops delivering updates.
                updateLiveDataRegistration(1, data);
                if (data != null) {
                    loading = (Boolean) data.getValue();
                } else {
                    loading = null;
                }
            } else {
                loading = null;
            }
            if ((dirtyFlags & 0x304L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getQuery();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(2, data);
                if (data != null) {
                    query = (String) data.getValue();
                } else {
                    query = null;
                }
            } else {
                query = null;
            }
            long sendEnabledFlags = dirtyFlags & 0x308L;
            if (sendEnabledFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSendEnabled();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(3, data);
                // A null model or a null value counts as false.
                sendEnabled = safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (sendEnabledFlags != 0L) {
                    dirtyFlags |= sendEnabled ? 0x80000L : 0x40000L;
                }
                // Send and delete mirror each other. With sendEnabled true, sendContainer is
                // opaque at 1.0 while deleteContainer is dimmed to 0.3 and emptyText is disabled.
                // With false, the alphas swap to 0.3 and 1.0 and emptyText is enabled.
                sendAlpha = sendEnabled ? 1.0F : 0.3F;
                boolean notSendEnabled = !sendEnabled;
                if ((dirtyFlags & 0x308L) != 0L) {
                    dirtyFlags |= notSendEnabled ? 0x8000L : 0x4000L;
                }
                deleteEnabled = safeUnbox(notSendEnabled);
                deleteAlpha = !notSendEnabled ? 0.3F : 1.0F;
            } else {
                sendEnabled = false;
                sendAlpha = 0.0F;
                deleteAlpha = 0.0F;
                deleteEnabled = false;
            }
            long searchActiveFlags = dirtyFlags & 0x320L;
            if (searchActiveFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSearchActive();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(5, data);
                // A null model or value counts as false, leaving the screen in normal mode.
                boolean searchActive = safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (searchActiveFlags != 0L) {
                    if (searchActive) {
                        dirtyFlags |= 0x800L | 0x2000L | 0x20000L;
                    } else {
                        dirtyFlags |= 0x400L | 0x1000L | 0x10000L;
                    }
                }
                // In search mode emptyButton, backImage and draftText show and deleteButton hides;
                // outside it the reverse applies. The title is empty while searching, and
                // otherwise the title_sent_Draft string.
                searchVisibility = searchActive ? View.VISIBLE : View.GONE;
                searchButtonVisibility = !searchActive ? View.VISIBLE : View.GONE;
                title = searchActive ? "" : String.format(getRoot().getResources().getString(R.string.title_sent_Draft));
            } else {
                // Placeholders only: the block that applies them checks the same 0x320 mask, so it
                // never runs when this branch is taken.
                searchVisibility = 0;
                searchButtonVisibility = 0;
                title = null;
            }
        } else {
            deleteEnabled = false;
            searchVisibility = 0;
            sendEnabled = false;
            searchButtonVisibility = 0;
            title = null;
            loading = null;
            deleteAlpha = 0.0F;
            sendAlpha = 0.0F;
            query = null;
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.sendText.setEnabled(sendEnabled);
            this.emptyText.setEnabled(deleteEnabled);
            // setAlpha exists only from API level 11, hence the guard.
            if (getBuildSdkInt() >= 11) {
                this.sendContainer.setAlpha(sendAlpha);
                this.deleteContainer.setAlpha(deleteAlpha);
            }
        }
        // Fixed listeners and the text watcher are attached only on a full rebind, so they are set
        // once rather than on every pass.
        if ((dirtyFlags & 0x200L) != 0) {
            this.emptyButton.setOnClickListener(emptyClickListener);
            this.backImage.setOnClickListener(backClickListener);
            this.deleteButton.setOnClickListener(deleteClickListener);
            TextViewBindingAdapter.setTextWatcher(this.draftText, null, null, null, draftTextCallback);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            this.emptyButton.setVisibility(searchVisibility);
            this.backImage.setVisibility(searchVisibility);
            this.deleteButton.setVisibility(searchButtonVisibility);
            this.draftText.setVisibility(searchVisibility);
            this.topBar.setTitle(title);
        }
        // 0x280 is the send-listener bit or a full rebind; 0x240 below is the delete-listener bit
        // or a full rebind.
        if ((dirtyFlags & 0x280L) != 0) {
            this.sendContainer.setOnClickListener(sendListener);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.deleteContainer.setOnClickListener(deleteListener);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.draftText, query);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // loading may be null and is passed through unchanged to the wait layout.
            this.waitLayout.setIsAdmin(loading);
        }
        // The includes' pending work runs last, so the title just set on topBar is applied in this
        // same pass.
        executeBindingsOn(this.topBar);
        executeBindingsOn(this.waitLayout);
    }
}
