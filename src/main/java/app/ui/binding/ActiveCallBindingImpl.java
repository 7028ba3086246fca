/*
 * Binds one active-call screen to two view models, a call model that exposes the current call item
 * and a call view model that exposes screen flags such as full-screen video, picture-in-picture,
 * numpad and audio-route panels. Setters and LiveData callbacks only set bits in two long dirty
 * masks and request a rebind. executeBindings then reads and clears the masks, recomputes only the
 * affected values, and pushes visibility, text, avatar and size changes into the views. Two
 * included button layouts and two lazily inflated stubs get their variables from this pass and are
 * flushed at its end. Clicks on the remote video and the toggle button come back through
 * onCallbackClick into the call view model.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import org.linphone.activities.voip.views.RoundCornersTextureView;
import org.linphone.core.Friend;

import app.model.CallLogItem;
import viewmodels.CallModel;
import viewmodels.CallViewModel;
import viewmodels.ConferenceViewModel;
import viewmodels.ParticipantsViewModel;
import utils.BindingAdapters;
import callback.ClickListener;

public class ActiveCallBindingImpl extends CallDetailsBinding implements ClickListener.ClickHandler {
    /**
     * Tells mapBindings that the view in slot 0 holds the two included button layouts, which land
     * in slots 13 and 14.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag; the slots
     * match the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * The LinearLayout in slot 11; executeBindings shows it only while the current call's local
     * video is shown.
     */
    private final LinearLayout mRootLayout;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Starts at -1, all bits set, so hasPendingBindings reports work even before the constructor's
     * invalidateAll replaces it with the single full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    /**
     * Holds overflow bits that executeBindings sets while deciding which later values to read;
     * between passes it is reset to zero.
     */
    private long mDirtyFlagsExt = -1L;

    static {
        // Sized for the same 18 slots passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"a_pry_voip_buttons_single_call", "a_pry_voip_buttons_single_call_video"}, new int[]{13, 14}, new int[]{net.peltador.R.layout.a_pry_voip_buttons_single_call, net.peltador.R.layout.a_pry_voip_buttons_single_call_video});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(net.peltador.R.id.stub_numpad, 10);
        sViewsWithIds.put(net.peltador.R.id.stubbed_audio_routes, 12);
        sViewsWithIds.put(net.peltador.R.id.top_background, 15);
        sViewsWithIds.put(net.peltador.R.id.credits, 16);
        sViewsWithIds.put(net.peltador.R.id.call_credits, 17);
    }

    public ActiveCallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns an 18-element array indexed by
        // slot, which the private constructor then casts view by view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActiveCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent expects at that position; slots 10 and 12 hold
        // ViewStubs and are wrapped in ViewStubProxy so their layouts inflate later.
        super(bindingComponent, root, 18, (Chronometer) bindings[6], (ImageView) bindings[7], (ProgressAvatarBinding) bindings[13], (ImageProgressBinding) bindings[14], (TextView) bindings[17], (TextView) bindings[8], (ConstraintLayout) bindings[0], (LinearLayout) bindings[16], (RoundCornersTextureView) bindings[3], (RoundCornersTextureView) bindings[1], (TextView) bindings[4], (TextView) bindings[5], new ViewStubProxy((ViewStub) bindings[10]), new ViewStubProxy((ViewStub) bindings[12]), (ImageView) bindings[9], (ImageView) bindings[15], (Group) bindings[2]);
        // Clears the tag that mapBindings used to find this view, so the tag is free for other use
        // afterwards; the same holds for the other setTag(null) calls.
        this.callTimer.setTag((Object) null);
        this.contactAvatar.setTag((Object) null);
        // Registers each include as a child of this binding; hasPendingBindings, invalidateAll and
        // setLifecycleOwner below also forward to both includes.
        setContainedBinding(this.singleCallButtons);
        setContainedBinding(this.singleCallVideoButtons);
        this.contactName.setTag((Object) null);
        this.callContainer.setTag((Object) null);
        this.localPreview.setTag((Object) null);
        this.mRootLayout = (LinearLayout) bindings[11];
        this.mRootLayout.setTag((Object) null);
        this.remoteVideo.setTag((Object) null);
        this.stateLabel.setTag((Object) null);
        this.durationLabel.setTag((Object) null);
        // Gives each stub proxy this binding as parent, so the binding created on inflation
        // belongs to this one and executeBindings can reach it through getBinding.
        this.numpadStub.setContainingBinding(this);
        this.audioRoutesStub.setContainingBinding(this);
        this.toggleButton.setTag((Object) null);
        this.infoGroup.setTag((Object) null);
        setRootTag(root);
        // The numbers 1 and 2 are the sourceId values that onCallbackClick branches on;
        // executeBindings attaches these listeners to the remote video and the toggle button.
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        // Schedules the first full binding pass; without it no view would be filled until some
        // variable or LiveData changed.
        invalidateAll();
    }

    /**
     * Own masks are checked under the lock, then the two includes are asked outside it; stub
     * bindings are not checked here, only flushed at the end of executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            if (this.mDirtyFlagsExt != 0) {
                return true;
            }
        }
        return this.singleCallButtons.hasPendingBindings() || this.singleCallVideoButtons.hasPendingBindings();
    }

    /**
     * Replaces both masks rather than OR-ing into them, so any partial bits pending are dropped in
     * favour of one full pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4194304;
            this.mDirtyFlagsExt = 0;
        }
        // The includes are invalidated before requestRebind so they are rebuilt in the same pass,
        // when executeBindings calls executeBindingsOn for each.
        this.singleCallButtons.invalidateAll();
        this.singleCallVideoButtons.invalidateAll();
        requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings, and
     * each case sets bit 1 << slot. Dispatch is by slot only: for example slot 17 is registered
     * with callViewModel.isNumpadShown(), so a change there goes to onChangeIsConferenceRunning,
     * sets 0x20000, and the numpad mask 0x620000 picks it up. Slots 0 and 16 are never registered
     * in the shown code. Returning false for an unknown slot means no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeSingleCall((ProgressAvatarBinding) object, fieldId);
            case 1:
                return onChangeCallState((MutableLiveData) object, fieldId);
            case 2:
                return onChangeIsSpeakerOn((MutableLiveData) object, fieldId);
            case 3:
                return onChangeIsVideoShown((MutableLiveData) object, fieldId);
            case 4:
                return onChangeIsRemoteVideoShown((MutableLiveData) object, fieldId);
            case 5:
                return onChangeCallViewModel((MutableLiveData) object, fieldId);
            case 6:
                return onChangeIsIncomingVideo((MutableLiveData) object, fieldId);
            case 7:
                return onChangeIsLocalVideoShown((MutableLiveData) object, fieldId);
            case 8:
                return onChangeIsOutgoingCall((MutableLiveData) object, fieldId);
            case 9:
                return onChangeIsPaused((MutableLiveData) object, fieldId);
            case 10:
                return onChangeIsIncomingCall((MutableLiveData) object, fieldId);
            case 11:
                return onChangeIsMuted((MutableLiveData) object, fieldId);
            case 12:
                return onChangeIsPausedByRemote((MutableLiveData) object, fieldId);
            case 13:
                return onChangeIsVideoEnabled((MediatorLiveData) object, fieldId);
            case 14:
                return onChangeContact((MutableLiveData) object, fieldId);
            case 15:
                return onChangeDisplayName((MutableLiveData) object, fieldId);
            case 16:
                return onChangeIncludeSingleCallVideo((ImageProgressBinding) object, fieldId);
            case 17:
                return onChangeIsConferenceRunning((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * LiveData is observed only while an owner is set, so the owner is passed on to both includes
     * too; without that their own LiveData would not drive updates.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.singleCallButtons.setLifecycleOwner(lifecycleOwner);
        this.singleCallVideoButtons.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 16 and 37 also appear as the property ids notified by setCallModel and setCallViewModel,
     * and 37 is the id passed to the stub bindings. Returning false tells the caller this layout
     * has no variable with that id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (16 == variableId) {
            setCallModel((CallModel) variable);
            return true;
        } else if (167 == variableId) {
            setParticipantsViewModel((ParticipantsViewModel) variable);
            return true;
        } else if (31 == variableId) {
            setConferenceViewModel((ConferenceViewModel) variable);
            return true;
        } else if (37 != variableId) {
            return false;
        } else {
            setCallViewModel((CallViewModel) variable);
            return true;
        }
    }

    /**
     * Sets bit 18 (0x40000), which is part of nearly every section mask in executeBindings, so a
     * new call model recomputes almost every view value. The field is assigned outside the lock;
     * only the mask update is synchronized.
     */
    @Override
    public void setCallModel(CallModel callModel) {
        this.callModel = callModel;
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setConferenceViewModel(ConferenceViewModel conferenceViewModel) {
        this.conferenceViewModel = conferenceViewModel;
    }

    /**
     * Sets bit 21 (0x200000), which, like bit 18, appears in most masks, so swapping the view
     * model re-reads every flag it supplies and re-registers the observers on its LiveData.
     */
    @Override
    public void setCallViewModel(CallViewModel callViewModel) {
        this.callViewModel = callViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2097152;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setParticipantsViewModel(ParticipantsViewModel participantsViewModel) {
        this.participantsViewModel = participantsViewModel;
    }

    /**
     * Every onChange handler below shares this shape: fieldId 0 is what a LiveData observer
     * reports for a whole-value change, any other id is ignored with false, and a match sets that
     * slot's bit under the lock and returns true so a rebind is scheduled.
     */
    private boolean onChangeCallState(MutableLiveData<String> CallState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeIsVideoEnabled(MediatorLiveData<Boolean> IsVideoEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    private boolean onChangeIsIncomingCall(MutableLiveData<Boolean> IsIncomingCall, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    private boolean onChangeIsConferenceRunning(MutableLiveData<Boolean> IsConferenceRunning, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        return true;
    }

    private boolean onChangeIsVideoShown(MutableLiveData<Boolean> IsVideoShown, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeCallViewModel(MutableLiveData<CallLogItem> CallViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeIsPaused(MutableLiveData<Boolean> IsPaused, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeIsPausedByRemote(MutableLiveData<Boolean> IsPausedByRemote, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Reads callViewModel at click time, so the listeners never need re-attaching when the view
     * model changes; a click with no view model set does nothing.
     */
    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                CallViewModel viewModel = this.callViewModel;
                if (viewModel != null) {
                    viewModel.onToggleClicked();
                }
            }
        } else {
            CallViewModel viewModel = this.callViewModel;
            if (viewModel != null) {
                viewModel.onRemoteVideoClicked();
            }
        }
    }

    private boolean onChangeIsMuted(MutableLiveData<Boolean> IsMuted, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeIsLocalVideoShown(MutableLiveData<Boolean> IsLocalVideoShown, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeContact(MutableLiveData<Friend> Contact, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    private boolean onChangeDisplayName(MutableLiveData<String> DisplayName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    private boolean onChangeIsIncomingVideo(MutableLiveData<Boolean> IsIncomingVideo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeIsOutgoingCall(MutableLiveData<Boolean> IsOutgoingCall, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeIsSpeakerOn(MutableLiveData<Boolean> IsSpeakerOn, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeIsRemoteVideoShown(MutableLiveData<Boolean> IsRemoteVideoShown, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeIncludeSingleCall(ProgressAvatarBinding IncludeSingleCall, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeIncludeSingleCallVideo(ImageProgressBinding IncludeSingleCallVideo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        return true;
    }

    /**
     * Recomputes only the expressions whose dirty bits are set. Bits 0-17 come from LiveData
     * changes (bit = 1 << local field id), bit 18 from setCallModel, bit 21 from setCallViewModel
     * and bit 22 from invalidateAll. Higher bits, and those in dirtyFlagsExt, are set inside this
     * method to record which side of a condition a later step needs, so only those values get
     * read. Example: invalidateAll leaves 0x400000, which every section mask contains, so that
     * pass computes everything. What the locals hold: remoteVideoShown, whether the peer's video
     * fills the screen with the controls hidden; pausedByRemote and speakerOn, whether the call
     * shows the peer's video; videoShown, whether the call is on hold.
     */
    @Override
    protected void executeBindings() {
        // The masks are copied and zeroed under the lock at the start; a LiveData change arriving
        // during the pass sets fresh bits and triggers the next pass instead of being lost.
        long dirtyFlags;
        long dirtyFlagsExt;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
            dirtyFlagsExt = this.mDirtyFlagsExt;
            this.mDirtyFlagsExt = 0;
        }
        CallModel callModel = this.callModel;
        CallViewModel callViewModel = this.callViewModel;
        String preferredName;
        boolean preferredNameMissing;
        int rootLayoutVisibility;
        boolean notPaused;
        boolean videoEnabled;
        LiveData<String> preferredNameData;
        LiveData<CallLogItem> currentCallData;
        CallLogItem currentCall;
        int stateLabelVisibility;
        // Values read from the current call
        if ((0x64e4b2L & dirtyFlags) != 0L) {
            if (callModel != null) {
                currentCallData = callModel.getCurrentCall();
            } else {
                currentCallData = null;
            }
            // Moves the slot 5 observer to the new LiveData, or drops it when null; a later change
            // of the current call then sets bit 5 and reruns this section.
            updateLiveDataRegistration(5, currentCallData);
            if (currentCallData != null) {
                currentCall = currentCallData.getValue();
            } else {
                currentCall = null;
            }
            if ((dirtyFlags & 0x44c022L) != 0L) {
                if (currentCall != null) {
                    preferredNameData = currentCall.getPreferredName();
                } else {
                    preferredNameData = null;
                }
                updateLiveDataRegistration(1, preferredNameData);
                if (preferredNameData != null) {
                    preferredName = preferredNameData.getValue();
                } else {
                    preferredName = null;
                }
                // A null preferred name sets bit 36, which makes the later block read the
                // contact's name; otherwise bit 35 makes it re-read the preferred name.
                preferredNameMissing = preferredName == null;
                if ((dirtyFlags & 0x800000000044c022L) != 0L) {
                    if (preferredNameMissing) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            } else {
                preferredNameData = null;
                preferredName = null;
                preferredNameMissing = false;
            }
            long rootLayoutDirty = dirtyFlags & 0x4400a0L;
            if (rootLayoutDirty != 0L) {
                LiveData<Boolean> localVideoShownData;
                if (currentCall != null) {
                    localVideoShownData = currentCall.isLocalVideoShown();
                } else {
                    localVideoShownData = null;
                }
                updateLiveDataRegistration(7, localVideoShownData);
                // safeUnbox turns a null Boolean into false, so a call with no value yet hides the
                // root layout.
                boolean localVideoShown = ViewDataBinding.safeUnbox(localVideoShownData != null ? localVideoShownData.getValue() : null);
                if (rootLayoutDirty != 0L) {
                    dirtyFlagsExt |= localVideoShown ? 1024L : 512L;
                }
                if (!localVideoShown) {
                    rootLayoutVisibility = 8;
                } else {
                    rootLayoutVisibility = 0;
                }
            } else {
                rootLayoutVisibility = 0;
            }
            // When nothing here is dirty, stateLabelVisibility and notPaused fall back to defaults
            // that are never applied, because the setters at the end test the same masks.
            if ((dirtyFlags & 0x640430L) != 0L) {
                LiveData<Boolean> pausedData;
                if (currentCall != null) {
                    pausedData = currentCall.isPaused();
                } else {
                    pausedData = null;
                }
                updateLiveDataRegistration(10, pausedData);
                boolean paused = ViewDataBinding.safeUnbox(pausedData != null ? pausedData.getValue() : null);
                if ((dirtyFlags & 0x440420L) != 0L) {
                    // Bit 46 for paused, bit 45 otherwise; the notPaused bits below, 40 and 39,
                    // are the ones later code reads.
                    dirtyFlags |= paused ? 70368744177664L : 35184372088832L;
                }
                notPaused = !paused;
                if ((dirtyFlags & 0x640430L) != 0L) {
                    dirtyFlags |= notPaused ? 1099511627776L : 549755813888L;
                }
                // The state label is VISIBLE only while the call is paused and GONE otherwise.
                if ((dirtyFlags & 0x440420L) != 0L && !paused) {
                    stateLabelVisibility = 8;
                } else {
                    stateLabelVisibility = 0;
                }
            } else {
                stateLabelVisibility = 0;
                notPaused = false;
            }
            long videoEnabledDirty = dirtyFlags & 0x642030L;
            if (videoEnabledDirty != 0L) {
                LiveData<Boolean> videoEnabledData;
                if (currentCall != null) {
                    videoEnabledData = currentCall.isVideoEnabled();
                } else {
                    videoEnabledData = null;
                }
                updateLiveDataRegistration(13, videoEnabledData);
                videoEnabled = ViewDataBinding.safeUnbox(videoEnabledData != null ? videoEnabledData.getValue() : null);
                if (videoEnabledDirty != 0L) {
                    // Bit 28 when video is enabled, bit 27 when not. Bit 27 sits in the mask at
                    // the full-screen re-read further down, so with video disabled the full-screen
                    // flag is fetched to decide the avatar; with video enabled the avatar is
                    // hidden anyway.
                    dirtyFlags |= videoEnabled ? 268435456L : 134217728L;
                }
            } else {
                videoEnabled = false;
            }
        } else {
            preferredNameData = null;
            currentCallData = null;
            currentCall = null;
            preferredName = null;
            videoEnabled = false;
            rootLayoutVisibility = 0;
            stateLabelVisibility = 0;
            notPaused = false;
            preferredNameMissing = false;
        }
        Boolean remoteVideoShownValue;
        Boolean pipValue;
        LiveData<Boolean> pipData;
        boolean notPausedByRemote;
        boolean pausedByRemote;
        boolean outgoingCall;
        float previewMaxSize;
        boolean remoteVideoShown;
        int nameVisibility;
        LiveData<Boolean> remoteVideoShownData;
        int numpadVisibility;
        int audioRoutesVisibility;
        // Values read from the call view model
        if ((dirtyFlags & 0x661b7cL) != 0L) {
            // Reads getFullScreenVideo into slot 4; the same LiveData is re-read further down when
            // other branches need it.
            long remoteVideoDirty = dirtyFlags & 0x600010L;
            if (remoteVideoDirty != 0L) {
                if (callViewModel != null) {
                    remoteVideoShownData = callViewModel.getFullScreenVideo();
                } else {
                    remoteVideoShownData = null;
                }
                updateLiveDataRegistration(4, remoteVideoShownData);
                if (remoteVideoShownData != null) {
                    remoteVideoShownValue = remoteVideoShownData.getValue();
                } else {
                    remoteVideoShownValue = null;
                }
                remoteVideoShown = ViewDataBinding.safeUnbox(remoteVideoShownValue);
                if (remoteVideoDirty != 0L) {
                    if (remoteVideoShown) {
                        dirtyFlags |= 0x100000000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000000L;
                    }
                }
                // The contact name is GONE while the peer's video fills the screen.
                if (remoteVideoShown) {
                    nameVisibility = 8;
                } else {
                    nameVisibility = 0;
                }
            } else {
                remoteVideoShownData = null;
                remoteVideoShownValue = null;
                nameVisibility = 0;
                remoteVideoShown = false;
            }
            long pipDirty = dirtyFlags & 0x600040L;
            if (pipDirty != 0L) {
                if (callViewModel != null) {
                    pipData = callViewModel.isPictureInPicture();
                } else {
                    pipData = null;
                }
                updateLiveDataRegistration(6, pipData);
                if (pipData != null) {
                    pipValue = pipData.getValue();
                } else {
                    pipValue = null;
                }
                // Picks between two dimension resources for the local preview's maximum size;
                // getDimension returns pixels, which setMaxSize receives at the end.
                boolean pip = ViewDataBinding.safeUnbox(pipValue);
                if (pipDirty != 0L) {
                    dirtyFlagsExt |= pip ? 4L : 2L;
                }
                Resources resources;
                int dimenId;
                if (pip) {
                    resources = this.localPreview.getResources();
                    dimenId = net.peltador.R.dimen.video_preview_pip_max_size;
                } else {
                    resources = this.localPreview.getResources();
                    dimenId = net.peltador.R.dimen.video_preview_max_size;
                }
                previewMaxSize = resources.getDimension(dimenId);
            } else {
                pipData = null;
                pipValue = null;
                previewMaxSize = 0.0F;
            }
            long outgoingDirty = dirtyFlags & 0x600140L;
            if (outgoingDirty != 0L) {
                LiveData<Boolean> outgoingData;
                if (callViewModel != null) {
                    outgoingData = callViewModel.isOutgoingCall();
                } else {
                    outgoingData = null;
                }
                updateLiveDataRegistration(8, outgoingData);
                outgoingCall = ViewDataBinding.safeUnbox(outgoingData != null ? outgoingData.getValue() : null);
                if (outgoingDirty != 0L) {
                    // Bit 26 when the call is outgoing, bit 25 otherwise. Bit 26 is in the mask at
                    // the picture-in-picture re-read below, so the toggle's pip check only runs
                    // for outgoing calls.
                    dirtyFlags |= outgoingCall ? 67108864L : 33554432L;
                }
            } else {
                outgoingCall = false;
            }
            long audioRoutesDirty = dirtyFlags & 0x600800L;
            if (audioRoutesDirty != 0L) {
                LiveData<Boolean> audioRoutesData;
                if (callViewModel != null) {
                    audioRoutesData = callViewModel.isAudioRoutesShown();
                } else {
                    audioRoutesData = null;
                }
                updateLiveDataRegistration(11, audioRoutesData);
                boolean audioRoutesShown = ViewDataBinding.safeUnbox(audioRoutesData != null ? audioRoutesData.getValue() : null);
                if (audioRoutesDirty != 0L) {
                    dirtyFlagsExt |= audioRoutesShown ? 16L : 8L;
                }
                // The audio-routes stub is VISIBLE only while isAudioRoutesShown is true and GONE
                // otherwise, null counting as false.
                if (!audioRoutesShown) {
                    audioRoutesVisibility = 8;
                } else {
                    audioRoutesVisibility = 0;
                }
            } else {
                audioRoutesVisibility = 0;
            }
            // Registered in slot 12; its true result sets bits 32, 60 and clears notPausedByRemote
            // to bit 29. Bit 32 starts the pause read of the current call, and bits 60 and 29
            // start the second read of the same flag into speakerOn.
            if ((dirtyFlags & 0x64123cL) != 0L) {
                LiveData<Boolean> pausedByRemoteData;
                if (callViewModel != null) {
                    pausedByRemoteData = callViewModel.isRemoteVideoShown();
                } else {
                    pausedByRemoteData = null;
                }
                updateLiveDataRegistration(12, pausedByRemoteData);
                pausedByRemote = ViewDataBinding.safeUnbox(pausedByRemoteData != null ? pausedByRemoteData.getValue() : null);
                if ((dirtyFlags & 0x641228L) != 0L) {
                    dirtyFlags |= pausedByRemote ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x64123cL) != 0L) {
                    dirtyFlags |= pausedByRemote ? 1152921504606846976L : 576460752303423488L;
                }
                notPausedByRemote = !pausedByRemote;
                if ((dirtyFlags & 0x64123cL) != 0L) {
                    dirtyFlags |= notPausedByRemote ? 1073741824L : 536870912L;
                }
            } else {
                pausedByRemote = false;
                notPausedByRemote = false;
            }
            long numpadDirty = dirtyFlags & 0x620000L;
            if (numpadDirty != 0L) {
                LiveData<Boolean> numpadData;
                if (callViewModel != null) {
                    numpadData = callViewModel.isNumpadShown();
                } else {
                    numpadData = null;
                }
                updateLiveDataRegistration(17, numpadData);
                boolean numpadShown = ViewDataBinding.safeUnbox(numpadData != null ? numpadData.getValue() : null);
                if (numpadDirty != 0L) {
                    dirtyFlags |= numpadShown ? 16777216L : 8388608L;
                }
                // VISIBLE while isNumpadShown is true; otherwise GONE, which also keeps the stub
                // from inflating.
                numpadVisibility = numpadShown ? 0 : 8;
            } else {
                numpadVisibility = 0;
            }
        } else {
            pipValue = null;
            remoteVideoShownData = null;
            remoteVideoShownValue = null;
            pipData = null;
            outgoingCall = false;
            numpadVisibility = 0;
            audioRoutesVisibility = 0;
            nameVisibility = 0;
            remoteVideoShown = false;
            pausedByRemote = false;
            notPausedByRemote = false;
            previewMaxSize = 0.0F;
        }
        boolean notPausedCall;
        Boolean pausedValue;
        LiveData<Boolean> pausedData;
        String name;
        boolean pausedCall;
        // Bits 32, 35 and 36 are only set earlier in this pass. The current call is fetched again
        // because the call section may have been skipped: a change to slot 12 alone does not match
        // 0x64e4b2, so currentCallData is still null here.
        if ((dirtyFlags & 0x1900000000L) != 0L) {
            if (callModel != null) {
                currentCallData = callModel.getCurrentCall();
            }
            updateLiveDataRegistration(5, currentCallData);
            if (currentCallData != null) {
                currentCall = currentCallData.getValue();
            }
            if ((dirtyFlags & 0x800000000L) != 0L) {
                if (currentCall != null) {
                    preferredNameData = currentCall.getPreferredName();
                }
                updateLiveDataRegistration(1, preferredNameData);
                if (preferredNameData != null) {
                    preferredName = preferredNameData.getValue();
                }
            }
            // Bit 32 means pausedByRemote is true; the call's pause state read here feeds
            // notPausedCall for the info group decision below.
            if ((dirtyFlags & 0x100000000L) != 0L) {
                if (currentCall != null) {
                    pausedData = currentCall.isPaused();
                } else {
                    pausedData = null;
                }
                updateLiveDataRegistration(9, pausedData);
                if (pausedData != null) {
                    pausedValue = pausedData.getValue();
                } else {
                    pausedValue = null;
                }
                pausedCall = ViewDataBinding.safeUnbox(pausedValue);
                notPausedCall = !pausedCall;
            } else {
                pausedData = null;
                pausedValue = null;
                pausedCall = false;
                notPausedCall = false;
            }
            // Reached when the preferred name is null (bit 36); a missing contact or a contact
            // with no name leaves name null, which later falls back to the display name.
            if ((dirtyFlags & 0x1000000000L) != 0L) {
                LiveData<Friend> contact;
                if (currentCall != null) {
                    contact = currentCall.getContact();
                } else {
                    contact = null;
                }
                updateLiveDataRegistration(14, contact);
                Friend friend;
                if (contact != null) {
                    friend = contact.getValue();
                } else {
                    friend = null;
                }
                if (friend != null) {
                    name = friend.getName();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
        } else {
            name = null;
            pausedData = null;
            pausedValue = null;
            pausedCall = false;
            notPausedCall = false;
        }
        boolean speakerOn;
        boolean toggleShown;
        boolean notSpeakerOn;
        boolean notRemoteVideoShown;
        // Bits 60, 40, 29, 27 and 26: re-reads needed only on the branch an earlier step chose,
        // such as pausedByRemote true, the call not paused, video disabled, or an outgoing call.
        if ((dirtyFlags & 0x100001002c000000L) != 0L) {
            if ((dirtyFlags & 0x1000000020000000L) != 0L) {
                LiveData<Boolean> speakerOnData;
                if (callViewModel != null) {
                    // Reads the same view-model LiveData as slot 12, now in slot 2, so the rules
                    // below can combine it with the pause state.
                    speakerOnData = callViewModel.isRemoteVideoShown();
                } else {
                    speakerOnData = null;
                }
                updateLiveDataRegistration(2, speakerOnData);
                speakerOn = ViewDataBinding.safeUnbox(speakerOnData != null ? speakerOnData.getValue() : null);
                if ((dirtyFlags & 0x20000000L) != 0L) {
                    notSpeakerOn = !speakerOn;
                } else {
                    notSpeakerOn = false;
                }
            } else {
                speakerOn = false;
                notSpeakerOn = false;
            }
            if ((dirtyFlags & 0x10008000000L) != 0L) {
                // When the view model is null the earlier local is kept, which is also null in
                // that case.
                remoteVideoShownData = callViewModel != null ? callViewModel.getFullScreenVideo() : remoteVideoShownData;
                updateLiveDataRegistration(4, remoteVideoShownData);
                if (remoteVideoShownData != null) {
                    remoteVideoShownValue = remoteVideoShownData.getValue();
                }
                remoteVideoShown = ViewDataBinding.safeUnbox(remoteVideoShownValue);
                if ((dirtyFlags & 0x600010L) != 0L) {
                    if (remoteVideoShown) {
                        dirtyFlags |= 0x100000000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000000L;
                    }
                }
                if ((dirtyFlags & 0x10000000000L) != 0L) {
                    notRemoteVideoShown = !remoteVideoShown;
                } else {
                    notRemoteVideoShown = false;
                }
            } else {
                notRemoteVideoShown = false;
            }
            if ((dirtyFlags & 0x4000000L) != 0L) {
                LiveData<Boolean> pipCheckData = callViewModel != null ? callViewModel.isPictureInPicture() : pipData;
                updateLiveDataRegistration(6, pipCheckData);
                // With no LiveData the earlier pipValue is used, so a missing view model still
                // counts as not in picture-in-picture.
                boolean pip = ViewDataBinding.safeUnbox(pipCheckData != null ? pipCheckData.getValue() : pipValue);
                if ((dirtyFlags & 0x600040L) != 0L) {
                    dirtyFlagsExt |= pip ? 4L : 2L;
                }
                toggleShown = !pip;
            } else {
                toggleShown = false;
            }
        } else {
            toggleShown = false;
            notSpeakerOn = false;
            notRemoteVideoShown = false;
            speakerOn = false;
        }
        long toggleDirty = dirtyFlags & 0x600140L;
        int toggleVisibility;
        if (toggleDirty != 0L) {
            // toggleShown ends up as outgoing && !pip, so the toggle button is VISIBLE only for an
            // outgoing call that is not in picture-in-picture; otherwise it is GONE.
            if (!outgoingCall) {
                toggleShown = false;
            }
            if (toggleDirty != 0L) {
                dirtyFlags |= toggleShown ? 274877906944L : 137438953472L;
            }
            if (!toggleShown) {
                toggleVisibility = 8;
            } else {
                toggleVisibility = 0;
            }
        } else {
            toggleVisibility = 0;
        }
        long avatarDirty = dirtyFlags & 0x642030L;
        int avatarVisibility;
        if (avatarDirty != 0L) {
            // Example: video enabled forces remoteVideoShown true and the avatar goes GONE; with
            // video disabled and full-screen video off, the avatar is VISIBLE.
            if (videoEnabled) {
                remoteVideoShown = true;
            }
            if (avatarDirty != 0L) {
                dirtyFlags |= remoteVideoShown ? 281474976710656L : 140737488355328L;
            }
            if (remoteVideoShown) {
                avatarVisibility = 8;
            } else {
                avatarVisibility = 0;
            }
        } else {
            avatarVisibility = 0;
        }
        long buttonsDirty = dirtyFlags & 0x64123cL;
        if (buttonsDirty != 0L) {
            // After these two steps notSpeakerOn equals !(pausedByRemote && speakerOn) and
            // speakerOn equals its opposite, so exactly one of bits 44 or 43 and one of 34 or 33
            // is set.
            if (notPausedByRemote) {
                notSpeakerOn = true;
            }
            if (!pausedByRemote) {
                speakerOn = false;
            }
            if (buttonsDirty != 0L) {
                dirtyFlags |= notSpeakerOn ? 17592186044416L : 8796093022208L;
            }
            if ((dirtyFlags & 0x64123cL) != 0L) {
                // Bit 34 (combined flag true) and bit 43 (notSpeakerOn false) both send the pass
                // into the pause read below.
                dirtyFlags |= speakerOn ? 17179869184L : 8589934592L;
            }
        } else {
            notSpeakerOn = false;
            speakerOn = false;
        }
        // True only when the call shows the peer's video and is not paused.
        long infoDirty = dirtyFlags & 0x641228L;
        boolean pausedByRemoteOnly;
        if (infoDirty != 0L) {
            if (pausedByRemote) {
                // notPausedCall here comes from the bit-32 read above; when that block did not run
                // it is false.
                pausedByRemoteOnly = notPausedCall;
            } else {
                pausedByRemoteOnly = false;
            }
            if (infoDirty != 0L) {
                dirtyFlags |= pausedByRemoteOnly ? 4611686018427387904L : 2305843009213693952L;
            }
        } else {
            pausedByRemoteOnly = false;
        }
        // Shown name: preferred name, else contact name, else display name
        long nameDirty = dirtyFlags & 0x44c022L;
        boolean nameMissing;
        if (nameDirty != 0L) {
            if (!preferredNameMissing) {
                name = preferredName;
            }
            nameMissing = name == null;
            if (nameDirty != 0L) {
                if (nameMissing) {
                    dirtyFlagsExt |= 1L;
                } else {
                    // Bit 63 marks a found name; a missing one sets ext bit 1 instead, which is
                    // what makes the block below read the call's display name.
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
        } else {
            name = null;
            nameMissing = false;
        }
        // Timer and duration show only while the call is not paused and the controls show.
        // Hidden uses INVISIBLE (4) rather than GONE, so they keep their space. notPaused set
        // 0x10000000000 earlier, which is what made notRemoteVideoShown get computed.
        long timerDirty = dirtyFlags & 0x640430L;
        int timerVisibility;
        if (timerDirty != 0L) {
            boolean timerShown;
            if (notPaused) {
                timerShown = notRemoteVideoShown;
            } else {
                timerShown = false;
            }
            if (timerDirty != 0L) {
                dirtyFlags |= timerShown ? 18014398509481984L : 9007199254740992L;
            }
            if (!timerShown) {
                timerVisibility = 4;
            } else {
                timerVisibility = 0;
            }
        } else {
            timerVisibility = 0;
        }
        String displayName;
        Boolean videoShownValue;
        boolean notVideoShown;
        LiveData<Boolean> videoShownData;
        boolean videoShown;
        // Runs when bit 62 (peer video shown without pause), bit 43, bit 34 or ext bit 1 is set;
        // otherwise every value here stays null or false.
        if ((dirtyFlags & 0x4000080400000000L) == 0L && (dirtyFlagsExt & 1L) == 0L) {
            videoShownData = null;
            displayName = null;
            videoShownValue = null;
            notVideoShown = false;
            videoShown = false;
        } else {
            if (callModel != null) {
                currentCallData = callModel.getCurrentCall();
            }
            updateLiveDataRegistration(5, currentCallData);
            if (currentCallData != null) {
                currentCall = currentCallData.getValue();
            }
            // Reads isPaused into slot 3 so notVideoShown can veto the info group when the call is
            // on hold.
            if ((dirtyFlags & 0x4000000000000000L) != 0L) {
                if (currentCall != null) {
                    videoShownData = currentCall.isPaused();
                } else {
                    videoShownData = null;
                }
                updateLiveDataRegistration(3, videoShownData);
                if (videoShownData != null) {
                    videoShownValue = videoShownData.getValue();
                } else {
                    videoShownValue = null;
                }
                videoShown = ViewDataBinding.safeUnbox(videoShownValue);
                notVideoShown = !videoShown;
            } else {
                videoShownData = null;
                videoShownValue = null;
                videoShown = false;
                notVideoShown = false;
            }
            if ((dirtyFlags & 0x80400000000L) != 0L) {
                // Falls back to the pausedData fetched earlier when there is no current call.
                LiveData<Boolean> pausedCheckData = currentCall != null ? currentCall.isPaused() : pausedData;
                updateLiveDataRegistration(9, pausedCheckData);
                pausedCall = ViewDataBinding.safeUnbox(pausedCheckData != null ? pausedCheckData.getValue() : pausedValue);
                if ((dirtyFlags & 0x400000000L) != 0L) {
                    notPausedCall = !pausedCall;
                }
            }
            if ((dirtyFlagsExt & 1L) != 0L) {
                LiveData<String> displayNameData;
                if (currentCall != null) {
                    displayNameData = currentCall.getDisplayName();
                } else {
                    displayNameData = null;
                }
                updateLiveDataRegistration(15, displayNameData);
                if (displayNameData != null) {
                    displayName = displayNameData.getValue();
                } else {
                    displayName = null;
                }
            } else {
                displayName = null;
            }
        }
        long callStateDirty = dirtyFlags & 0x64123cL;
        if (callStateDirty != 0L) {
            // Now notPausedCall is the combined flag true and the call not paused, and pausedCall
            // is its opposite; bit 58 or 57 and bit 52 or 51 record each.
            if (!speakerOn) {
                notPausedCall = false;
            }
            if (notSpeakerOn) {
                pausedCall = true;
            }
            if (callStateDirty != 0L) {
                dirtyFlags |= notPausedCall ? 288230376151711744L : 144115188075855872L;
            }
            if ((dirtyFlags & 0x64123cL) != 0L) {
                dirtyFlags |= pausedCall ? 4503599627370496L : 2251799813685248L;
            }
        } else {
            pausedCall = false;
            notPausedCall = false;
        }
        // infoGroup is VISIBLE only when the call shows the peer's video and is not on hold.
        long infoGroupDirty = dirtyFlags & 0x641228L;
        int infoGroupVisibility;
        if (infoGroupDirty != 0L) {
            boolean infoShown;
            if (pausedByRemoteOnly) {
                infoShown = notVideoShown;
            } else {
                infoShown = false;
            }
            if (infoGroupDirty != 0L) {
                dirtyFlagsExt |= infoShown ? 16384L : 8192L;
            }
            infoGroupVisibility = infoShown ? 0 : 8;
        } else {
            infoGroupVisibility = 0;
        }
        // Yields the preferred or contact name, or the display name when both were null; when the
        // name mask is clear the result is not used.
        String shownName = (dirtyFlags & 0x44c022L) != 0L ? nameMissing ? displayName : name : null;
        // Bit 58 (notPausedCall) or bit 51 (pausedCall false) triggers one more pause read, so
        // notVideoShown reflects the current pause state.
        if ((dirtyFlags & 0x408000000000000L) != 0L) {
            LiveData<CallLogItem> callData = callModel != null ? callModel.getCurrentCall() : currentCallData;
            updateLiveDataRegistration(5, callData);
            if (callData != null) {
                currentCall = callData.getValue();
            }
            if (currentCall != null) {
                videoShownData = currentCall.isPaused();
            }
            updateLiveDataRegistration(3, videoShownData);
            videoShown = ViewDataBinding.safeUnbox(videoShownData != null ? videoShownData.getValue() : videoShownValue);
            if ((dirtyFlags & 0x400000000000000L) != 0L) {
                notVideoShown = !videoShown;
            }
        }
        long remoteVideoStateDirty = dirtyFlags & 0x64123cL;
        int remoteVideoVisibility;
        if (remoteVideoStateDirty != 0L) {
            // These two steps make videoShown and notVideoShown exact opposites: notVideoShown is
            // true only when the combined flag is true and the call is not paused.
            if (pausedCall) {
                videoShown = true;
            }
            if (!notPausedCall) {
                notVideoShown = false;
            }
            if (remoteVideoStateDirty != 0L) {
                dirtyFlagsExt |= videoShown ? 64L : 32L;
            }
            if (remoteVideoStateDirty != 0L) {
                dirtyFlags |= notVideoShown ? 4398046511104L : 2199023255552L;
            }
            long remoteVideoVisibilityDirty = dirtyFlags & 0x64122cL;
            if (remoteVideoVisibilityDirty != 0L) {
                dirtyFlagsExt |= notVideoShown ? 4096L : 2048L;
            }
            // The remote video view is GONE unless notVideoShown holds.
            remoteVideoVisibility = remoteVideoVisibilityDirty != 0L && !notVideoShown ? 8 : 0;
        } else {
            remoteVideoVisibility = 0;
            videoShown = false;
            notVideoShown = false;
        }
        // Bit 42 or ext bit 64 is set by one of the two branches above, so whenever the buttons
        // mask is dirty the full-screen flag is read again for the button decision.
        if ((dirtyFlags & 0x40000000000L) != 0L || (dirtyFlagsExt & 0x40L) != 0L) {
            LiveData<Boolean> remoteCheckData = callViewModel != null ? callViewModel.getFullScreenVideo() : remoteVideoShownData;
            updateLiveDataRegistration(4, remoteCheckData);
            boolean remoteShown = ViewDataBinding.safeUnbox(remoteCheckData != null ? remoteCheckData.getValue() : remoteVideoShownValue);
            if ((dirtyFlags & 0x600010L) != 0L) {
                if (remoteShown) {
                    dirtyFlags |= 0x100000000000000L;
                } else {
                    dirtyFlags |= 0x80000000000000L;
                }
            }
            notRemoteVideoShown = !remoteShown;
        }
        long buttonsVisibilityDirty = dirtyFlags & 0x64123cL;
        int videoButtonsVisibility;
        int buttonsVisibility;
        if (buttonsVisibilityDirty != 0L) {
            boolean videoButtonsShown;
            // Worked case: peer video showing, not paused, not full screen gives video buttons
            // VISIBLE and the plain buttons GONE; with the call paused it flips; in full screen
            // both are GONE.
            if (notVideoShown) {
                videoButtonsShown = notRemoteVideoShown;
            } else {
                videoButtonsShown = false;
            }
            if (!videoShown) {
                notRemoteVideoShown = false;
            }
            if (buttonsVisibilityDirty != 0L) {
                dirtyFlags |= videoButtonsShown ? 1125899906842624L : 562949953421312L;
            }
            videoButtonsVisibility = videoButtonsShown ? 0 : 8;
            buttonsVisibility = !notRemoteVideoShown ? 8 : 0;
        } else {
            buttonsVisibility = 0;
            videoButtonsVisibility = 0;
        }
        if ((dirtyFlags & 0x640430L) != 0L) {
            this.callTimer.setVisibility(timerVisibility);
            this.durationLabel.setVisibility(timerVisibility);
        }
        if ((dirtyFlags & 0x440020L) != 0L) {
            // Reloads the avatar whenever the call model, the current call or the whole binding is
            // invalidated, passing null when there is no current call.
            BindingAdapters.loadAvatar(this.contactAvatar, currentCall);
        }
        if ((dirtyFlags & 0x642030L) != 0L) {
            this.contactAvatar.setVisibility(avatarVisibility);
        }
        // Bit 18 or 22 only: both includes receive the call model, and the view model in the next
        // block, through their own setters.
        if ((dirtyFlags & 0x440000L) != 0L) {
            this.singleCallButtons.setItem(callModel);
            this.singleCallVideoButtons.setImageItem(callModel);
        }
        if ((dirtyFlags & 0x600000L) != 0L) {
            this.singleCallButtons.setItemFinal(callViewModel);
            this.singleCallVideoButtons.setProgressItem(callViewModel);
            // Only an inflated stub has a binding; one inflated later does not get the view model
            // from this block.
            if (this.numpadStub.isInflated()) {
                this.numpadStub.getBinding().setVariable(37, callViewModel);
            }
            if (this.audioRoutesStub.isInflated()) {
                this.audioRoutesStub.getBinding().setVariable(37, callViewModel);
            }
        }
        if ((dirtyFlags & 0x64123cL) != 0L) {
            this.singleCallButtons.getRoot().setVisibility(buttonsVisibility);
            this.singleCallVideoButtons.getRoot().setVisibility(videoButtonsVisibility);
        }
        if ((dirtyFlags & 0x600010L) != 0L) {
            this.contactName.setVisibility(nameVisibility);
        }
        if ((dirtyFlags & 0x44c022L) != 0L) {
            BindingAdapters.setText(this.contactName, shownName);
        }
        if ((dirtyFlags & 0x600040L) != 0L) {
            BindingAdapters.setMaxSize(this.localPreview, previewMaxSize);
        }
        if ((0x4400a0L & dirtyFlags) != 0L) {
            this.mRootLayout.setVisibility(rootLayoutVisibility);
        }
        // Runs only on a full invalidation, because the listener objects never change and resolve
        // the view model at click time.
        if ((0x400000L & dirtyFlags) != 0L) {
            this.remoteVideo.setOnClickListener(this.mCallback1);
            this.toggleButton.setOnClickListener(this.mCallback2);
        }
        if ((0x64122cL & dirtyFlags) != 0L) {
            this.remoteVideo.setVisibility(remoteVideoVisibility);
        }
        if ((0x440420L & dirtyFlags) != 0L) {
            this.stateLabel.setVisibility(stateLabelVisibility);
        }
        if ((0x620000L & dirtyFlags) != 0L) {
            // Setting a ViewStub to VISIBLE inflates it, so the numpad is created the first time
            // it is shown; after that the visibility goes to the inflated binding as variable 95.
            if (!this.numpadStub.isInflated()) {
                this.numpadStub.getViewStub().setVisibility(numpadVisibility);
            }
            if (this.numpadStub.isInflated()) {
                this.numpadStub.getBinding().setVariable(95, numpadVisibility);
            }
        }
        if ((dirtyFlags & 0x600800L) != 0L) {
            if (!this.audioRoutesStub.isInflated()) {
                this.audioRoutesStub.getViewStub().setVisibility(audioRoutesVisibility);
            }
            if (this.audioRoutesStub.isInflated()) {
                this.audioRoutesStub.getBinding().setVariable(95, audioRoutesVisibility);
            }
        }
        if ((dirtyFlags & 0x600140L) != 0L) {
            this.toggleButton.setVisibility(toggleVisibility);
        }
        if ((dirtyFlags & 0x641228L) != 0L) {
            this.infoGroup.setVisibility(infoGroupVisibility);
        }
        // Flushes the includes and any inflated stubs at the end of the same pass, so the
        // variables set above show at once rather than on a later frame.
        ViewDataBinding.executeBindingsOn(this.singleCallButtons);
        ViewDataBinding.executeBindingsOn(this.singleCallVideoButtons);
        if (this.numpadStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.numpadStub.getBinding());
        }
        if (this.audioRoutesStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.audioRoutesStub.getBinding());
        }
    }
}
