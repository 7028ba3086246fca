/*
 * Binds a conference call screen to a ConferenceViewModel and a CallViewModel. It shows the
 * pending participant list, or an empty-list text when that list is empty. The back button shows
 * only while a conference is available, and a microphone-toggle action button shows only while the
 * call is paused with video off. Setters and LiveData change callbacks set bits in a shared dirty
 * mask and request a rebind. executeBindings later snapshots that mask and updates only the views
 * whose bits are set, keeping an included top bar binding in step throughout.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import net.peltador.R;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import call.CallViewModel;
import call.ConferenceViewModel;
import contacts.ContactViewModel;
import listeners.ClickListener;
import utils.BindingAdapters;

public class VoipConferenceBinding extends VoipConferenceBindingBase implements ClickListener.ClickHandler {

    /**
     * Seven binding slots. Slot 0, the root, includes the top bar layout, whose binding lands at
     * index 6 of the mapped array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"assistant_top_bar_fragment"}, new int[]{6}, new int[]{R.layout.assistant_top_bar_fragment});
        // No views are collected by id alone, so every mapped view comes from the layout's binding
        // tags.
        sViewsWithIds = null;
    }

    // Bit mask of the bindings that still have to be executed.
    private long dirtyFlags = -1L;

    /**
     * Listener created with id 1. Its clicks arrive at onClick, which toggles the microphone.
     */
    private final View.OnClickListener callbackListener;

    private final LinearLayout participantsList;
    private final ConstraintLayout rootLayout;
    private final TextView participantsEmptyText;

    public VoipConferenceBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout and fills the seven-slot array, and the private constructor
        // then picks views out of it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VoipConferenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, ids 0 to 4, matching the cases in
        // onFieldChange. Slots 1, 4, 5 and 6 go to the base class, while slots 0, 2 and 3 are kept
        // here.
        super(bindingComponent, root, 5
                , (ImageView) bindings[1]
                , (RoundCornersTextureView) bindings[4]
                , (ImageView) bindings[5]
                , (AssistantTopBarBinding) bindings[6]
        );
        this.backButton.setTag(null);
        this.videoPreview.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.participantsList = (LinearLayout) bindings[2];
        this.participantsList.setTag(null);
        this.participantsEmptyText = (TextView) bindings[3];
        this.participantsEmptyText.setTag(null);
        this.actionButton.setTag(null);
        // Links the top bar to this binding so that its rebind requests are routed through this
        // one.
        setContainedBinding(topBar);
        setRootTag(root);
        this.callbackListener = new ClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The 0x200 bit is part of every mask tested in
            // executeBindings, so it forces each block to run, and it replaces the initial -1.
            dirtyFlags = 512;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included top bar also counts, because executeBindings runs it at the
        // end.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 top bar, 1 video enabled, 2
        // participants, 3 paused, 4 conference available. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeAssistantTopBar((AssistantTopBarBinding) object, fieldId);
            case 1:
                return onChangeIsVideoEnabled((MutableLiveData) object, fieldId);
            case 2:
                return onChangeParticipantsList((MutableLiveData<List<ContactViewModel>>) object, fieldId);
            case 3:
                return onChangeIsPaused((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeConferenceAvailable((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAssistantTopBar(AssistantTopBarBinding AssistantTopBar, int fieldId) {
        // fieldId 0 means the whole observed object changed. Each handler sets its own dirty bit
        // and returns true so a rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsVideoEnabled(MutableLiveData<Boolean> IsVideoEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeParticipantsList(MutableLiveData<List<ContactViewModel>> ParticipantsList
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsPaused(MutableLiveData<Boolean> IsPaused, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeConferenceAvailable(MutableLiveData<Boolean> ConferenceAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Each recognised variable id dispatches to its setter. Any other id returns false, so the
        // caller knows the variable was not bound here.
        if (31 == variableId) {
            setViewModel((ConferenceViewModel) value);
        } else if (62 == variableId) {
            setBackClickListener((View.OnClickListener) value);
        } else if (17 == variableId) {
            setAddClickListener((View.OnClickListener) value);
        } else if (37 == variableId) {
            setCallViewModel((CallViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAddClickListener(View.OnClickListener onAddClickListener) {
        // Only stores the listener: no dirty bit is set, no rebind is requested, and
        // executeBindings does not read this field.
        this.addClickListener = onAddClickListener;
    }

    @Override
    public void setViewModel(ConferenceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 sits in the participant and conference-available masks (0x224, 0x230), so both
            // LiveData values are re-read from the new model.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setCallViewModel(CallViewModel callViewModel) {
        this.callViewModel = callViewModel;
        synchronized (this) {
            // 0x100 reaches only the 0x30a mask, so paused and video state are re-read while the
            // participant and availability blocks are skipped.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setBackClickListener(View.OnClickListener onBackClickListener) {
        this.backClickListener = onBackClickListener;
        synchronized (this) {
            // 0x40 appears only in the 0x240 mask, so the next pass just reassigns the back
            // button's listener.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }


    @Override
    public final void onClick(int _this, View _internal_callback_view) {
        final CallViewModel callViewModel = this.callViewModel;
        final boolean callViewModelNonNull = ((callViewModel) != (null));
        if (callViewModelNonNull) {
            (callViewModel).toggleMuteMicrophone();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. Changes arriving while views update then set fresh
        // bits and trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are copied once so the whole pass uses one consistent set of models and
        // listener.
        final ConferenceViewModel viewModel = this.viewModel;
        final View.OnClickListener onBackClickListener = this.backClickListener;
        final CallViewModel callViewModel = this.callViewModel;
        List<ContactViewModel> viewModelPendingCallConferenceParticipantsValue;
        int viewModelPendingCallConferenceParticipantsIsEmptyViewVISIBLEViewGONE;
        int viewModelConferenceAvailableViewVISIBLEViewGONE;
        // 0x234 covers both view-model blocks. When neither is dirty, the locals get placeholder
        // values that the later guarded setters never apply.
        if (((dirtyFlags & 0x234L) != (0L))) {
            if (((dirtyFlags & 0x224L) != (0L))) {
                LiveData<?> viewModelPendingCallConferenceParticipants = (viewModel != null) ? viewModel.getPendingCallConferenceParticipants() : null;
                // Re-registers local field 2 on the current LiveData, so swapping view models
                // moves the observer to the new list.
                updateLiveDataRegistration(2, viewModelPendingCallConferenceParticipants);

                viewModelPendingCallConferenceParticipantsValue = (viewModelPendingCallConferenceParticipants != null) ? (List<ContactViewModel>) viewModelPendingCallConferenceParticipants.getValue() : null;

                // A null list counts as not empty, so the empty text stays GONE until a list value
                // exists. For example, an empty list gives VISIBLE.
                boolean pendingCallConferenceParticipantsIsEmpty = (viewModelPendingCallConferenceParticipantsValue != null) ? viewModelPendingCallConferenceParticipantsValue.isEmpty() : false;
                if ((dirtyFlags & 0x224L) != 0) {
                    dirtyFlags |= ((pendingCallConferenceParticipantsIsEmpty) ? (0x800L) : (0x400L));
                }
                viewModelPendingCallConferenceParticipantsIsEmptyViewVISIBLEViewGONE = ((pendingCallConferenceParticipantsIsEmpty) ? (View.VISIBLE) : (View.GONE));
            } else {
                viewModelPendingCallConferenceParticipantsIsEmptyViewVISIBLEViewGONE = 0;
                viewModelPendingCallConferenceParticipantsValue = null;
            }

            if (((dirtyFlags & 0x230L) != (0L))) {
                LiveData<?> viewModelConferenceAvailable = (viewModel != null) ? viewModel.getConferenceAvailable() : null;
                updateLiveDataRegistration(4, viewModelConferenceAvailable);

                // safeUnbox turns a missing or null value into false, so the back button stays
                // GONE until availability is true.
                boolean conferenceAvailable = ViewDataBinding.safeUnbox(viewModelConferenceAvailable != null ? (Boolean) viewModelConferenceAvailable.getValue() : null);
                if (((dirtyFlags & 0x230L) != 0)) {
                    dirtyFlags |= ((conferenceAvailable) ? (0x20000L) : (0x10000L));
                }
                viewModelConferenceAvailableViewVISIBLEViewGONE = conferenceAvailable ? View.VISIBLE : View.GONE;
            } else {
                viewModelConferenceAvailableViewVISIBLEViewGONE = 0;
            }
        } else {
            viewModelConferenceAvailableViewVISIBLEViewGONE = 0;
            viewModelPendingCallConferenceParticipantsIsEmptyViewVISIBLEViewGONE = 0;
            viewModelPendingCallConferenceParticipantsValue = null;
        }

        boolean isPaused;
        // The 0x30a mask covers a full bind, a call model change, a paused change or a
        // video-enabled change.
        if (((dirtyFlags & 0x30aL) != (0L))) {
            LiveData<?> callViewModelIsPaused = (callViewModel != null) ? callViewModel.getIsPaused() : null;
            updateLiveDataRegistration(3, callViewModelIsPaused);

            isPaused = ViewDataBinding.safeUnbox(callViewModelIsPaused != null ? (Boolean) callViewModelIsPaused.getValue() : null);
            if (((dirtyFlags & 0x30aL) != 0)) {
                dirtyFlags |= ((isPaused) ? (0x8000L) : (0x4000L));
            }
        } else {
            isPaused = false;
        }

        // The video state is only read while the call is paused.
        boolean pausedWithoutVideo;
        // 0x8000 is set just above only when isPaused is true, so video state is read and observed
        // only during a pause.
        if (((dirtyFlags & 0x8000L) != (0L))) {
            LiveData<?> callViewModelIsVideoEnabled = (callViewModel != null) ? callViewModel.getIsVideoEnabled() : null;
            updateLiveDataRegistration(1, callViewModelIsVideoEnabled);

            pausedWithoutVideo = !ViewDataBinding.safeUnbox(callViewModelIsVideoEnabled != null ? (Boolean) callViewModelIsVideoEnabled.getValue() : null);
        } else {
            pausedWithoutVideo = false;
        }

        int callViewModelIsVideoEnabledViewVISIBLEViewGONE;
        if (((dirtyFlags & 0x30aL) != 0)) {
            // Paused with video enabled gives false and GONE; paused with video off gives true and
            // VISIBLE; not paused gives false and GONE.
            if (!isPaused) {
                pausedWithoutVideo = false;
            }
            if (((dirtyFlags & 0x30aL) != 0)) {
                dirtyFlags |= ((pausedWithoutVideo) ? (0x2000L) : (0x1000L));
            }
            callViewModelIsVideoEnabledViewVISIBLEViewGONE = pausedWithoutVideo ? View.VISIBLE : View.GONE;
        } else {
            callViewModelIsVideoEnabledViewVISIBLEViewGONE = 0;
        }

        if ((dirtyFlags & 0x240L) != 0) {
                this.backButton.setOnClickListener(onBackClickListener);
        }
        if ((dirtyFlags & 0x230L) != 0) {
                this.backButton.setVisibility(viewModelConferenceAvailableViewVISIBLEViewGONE);
        }
        // 0x200 is set only by invalidateAll, so the static setup runs once per full bind: the
        // preview size cap, the action click listener and the top bar title.
        if (((dirtyFlags & 0x200L) != (0L))) {
            View preview = this.videoPreview;
            BindingAdapters.setMaxSize(preview, preview.getResources().getDimension(R.dimen.video_preview_max_size));
            this.actionButton.setOnClickListener(this.callbackListener);
            this.topBar.setTitle(String.format(getRoot().getResources().getString(R.string.call_action_participants_list)));
        }
        if ((dirtyFlags & 0x224L) != 0) {
                // Rebuilds the participant rows from the list using the cell layout, and updates
                // the empty-text visibility in the same pass.
                BindingAdapters.setEntries(this.participantsList, viewModelPendingCallConferenceParticipantsValue, R.layout.voip_conference_participant_cell);
                this.participantsEmptyText.setVisibility(viewModelPendingCallConferenceParticipantsIsEmptyViewVISIBLEViewGONE);
        }
        if (((dirtyFlags & 0x30aL) != (0L))) {
                this.actionButton.setVisibility(callViewModelIsVideoEnabledViewVISIBLEViewGONE);
        }
        // Runs the top bar's own pending bindings after this binding's views are set.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }

}
