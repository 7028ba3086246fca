/*
 * Binds a conference-call screen's views to four models: a CallModel, a ParticipantsViewModel, a
 * ConferenceViewModel and a CallViewModel, each set through setVariable or its own setter. Each
 * setter and each observed LiveData change sets one bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the object lock, reads only the LiveData
 * values those bits cover, derives visibilities, a tint colour and a translation, and writes them
 * to views, to four included child bindings and to seven lazily inflated view stubs. Child and
 * inflated stub bindings are executed at the end of each pass, so one pass updates the whole tree.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.ColorStateHelper;
import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;
import call.CallLogItem;
import callback.ClickListener;
import conference.ConferenceLayoutMode;
import viewmodel.CallModel;
import viewmodel.CallViewModel;
import viewmodel.ConferenceViewModel;
import viewmodel.ParticipantsViewModel;

/**
 * Bits 0 to 16 of mDirtyFlags mirror local field ids 0 to 16 in onFieldChange. Bits 17 to 20 mark
 * the call, state, media and timer models being replaced, and bit 21 (2097152) means everything is
 * dirty. Higher bits only ever appear in the local copy inside executeBindings.
 */
public class VoipConferenceBinding2 extends CallControlsBinding2
        implements ClickListener.ClickHandler {
    /**
     * Tells mapBindings which slots hold included layouts. The size 17 matches the slot count
     * passed to mapBindings and to the superclass.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views that mapBindings finds by id: the seven view stubs at slots
     * 4 to 8, 10 and 11, and the chronometer at slot 16.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * A single click listener, built once with this object as handler and id 1. executeBindings
     * attaches it to the overlay view on a full rebind.
     */
    private final View.OnClickListener mCallback;
    /**
     * Setters and change handlers set these bits, and executeBindings clears them. Every access
     * holds synchronized (this), so no bit set between the read and the clear is lost.
     */
    private long mDirtyFlags;
    /**
     * Second flag word. It starts all ones, and invalidateAll and executeBindings reset it to
     * zero. hasPendingBindings checks it alongside the first word.
     */
    private long mDirtyFlags2;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);

        // Slot 0, the root CoordinatorLayout, holds one include, which is bound to slot 15.
        sIncludes.setIncludes(
                0,
                new String[]{"voip_conference_creation_pending_wait_layout"},
                new int[]{15},
                new int[]{net.peltador.R.layout.voip_conference_creation_pending_wait_layout});

        // Slot 1, the ConstraintLayout, holds three includes, which are bound to slots 12, 13 and
        // 14 in the order listed.
        sIncludes.setIncludes(
                1,
                new String[]{
                        "a_pry_voip_buttons",
                        "a_pry_voip_buttons_audio_only",
                        "voip_buttons_extra"},
                new int[]{12, 13, 14},
                new int[]{
                        net.peltador.R.layout.a_pry_voip_buttons,
                        net.peltador.R.layout.a_pry_voip_buttons_audio_only,
                        net.peltador.R.layout.voip_buttons_extra});

        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(net.peltador.R.id.stubbed_conference_active_speaker_layout, 4);
        sViewsWithIds.put(net.peltador.R.id.stubbed_conference_grid_layout, 5);
        sViewsWithIds.put(net.peltador.R.id.stubbed_conference_audio_only_layout, 6);
        sViewsWithIds.put(net.peltador.R.id.stubbed_audio_routes, 7);
        sViewsWithIds.put(net.peltador.R.id.stubbed_paused_conference, 8);
        sViewsWithIds.put(net.peltador.R.id.stubbed_call_stats, 10);
        sViewsWithIds.put(net.peltador.R.id.stubbed_numpad, 11);
        sViewsWithIds.put(net.peltador.R.id.active_conference_timer, 16);
    }

    /**
     * mapBindings walks the root view once and fills a 17-slot array from the include and id
     * tables. The private constructor then unpacks that array.
     */
    public VoipConferenceBinding2(final DataBindingComponent dataBindingComponent, final View root) {
        this(
                dataBindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        dataBindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private VoipConferenceBinding2(
            final DataBindingComponent dataBindingComponent,
            final View root,
            final Object[] bindings) {
        // Each slot is cast to the type the superclass expects. The stub slots are wrapped in
        // ViewStubProxy so that inflation can be tracked and the inflated binding fetched later.
        super(
                dataBindingComponent,
                root,
                17,
                (Chronometer) bindings[16],
                (ConstraintLayout) bindings[1],
                (CoordinatorLayout) bindings[0],
                (LoadingBinding) bindings[15],
                (StatusBannerBinding) bindings[14],
                (RelativeLayout) bindings[2],
                (View) bindings[9],
                (VoipButtonsBinding) bindings[12],
                (OverlayBinding) bindings[13],
                (TextView) bindings[3],
                new ViewStubProxy((ViewStub) bindings[7]),
                new ViewStubProxy((ViewStub) bindings[10]),
                new ViewStubProxy((ViewStub) bindings[4]),
                new ViewStubProxy((ViewStub) bindings[6]),
                new ViewStubProxy((ViewStub) bindings[5]),
                new ViewStubProxy((ViewStub) bindings[11]),
                new ViewStubProxy((ViewStub) bindings[8])
        );
        // Both words start all ones, but invalidateAll at the end of the constructor overwrites
        // them. The first pass therefore runs with only bit 21 set.
        mDirtyFlags = -1;
        mDirtyFlags2 = -1;

        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        controlsLayout.setTag(null);
        coordinatorLayout.setTag(null);
        // Registering each included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(pendingWaitLayout);
        setContainedBinding(extraButtons);
        infoLayout.setTag(null);
        overlayView.setTag(null);
        setContainedBinding(voipButtons);
        setContainedBinding(voipButtonsAudioOnly);
        callerNameText.setTag(null);

        // Each stub proxy learns its parent, so the binding created when that stub inflates is
        // attached to this one.
        stubbedAudioRoutes.setContainingBinding(this);
        stubbedCallStats.setContainingBinding(this);
        stubbedConferenceActiveSpeakerLayout.setContainingBinding(this);
        stubbedConferenceAudioOnlyLayout.setContainingBinding(this);
        stubbedConferenceGridLayout.setContainingBinding(this);
        stubbedNumpad.setContainingBinding(this);
        stubbedPausedConference.setContainingBinding(this);

        // Associates this binding with the root view so that it can be looked up from that view.
        setRootTag(root);

        mCallback = new ClickListener(this, 1);

        // Schedules the first full pass with bit 21 set, after all fields and children are wired.
        invalidateAll();
    }

    /**
     * Handler for local field id 0. Only a change reported with field id 0 sets the bit (value 1)
     * and returns true, so a rebind is scheduled. Any other field id returns false and is ignored.
     * The handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeAudioButtonsBinding(OverlayBinding OverlayBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 1 is registered with the timer model's isConnecting LiveData. Its bit (2) lies in mask
     * 0x300002, so a change recomputes only the overlay visibility.
     */
    private boolean onChangeIsConnecting(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 2 holds the media model's isConnected LiveData. Bit 4 lies in mask 0x280004, so a
     * change recomputes only the paused-conference stub visibility.
     */
    private boolean onChangeIsConnected(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeIsHeld(StatusBannerBinding StatusBannerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 4 holds the timer model's isLocalVideo LiveData. Bit 16 lies in masks 0x300010 and
     * 0x380610, so a change redraws the controls tint, the info layout and both button bars.
     */
    private boolean onChangeIsLocalVideo(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 5 holds the media model's showPending LiveData. Bit 32 lies in mask 0x280020, which
     * feeds only the pending-wait layout.
     */
    private boolean onChangeShowPending(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 6 is registered in executeBindings with the media model's isConferenceReady LiveData.
     * Bit 64 lies in mask 0x2a0340, which recomputes all three conference layout stubs.
     */
    private boolean onChangeIsAudioOnly(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 7 holds the media model's getCallerName LiveData. Bit 128 lies in mask 0x280080, which
     * rewrites only the caller name text.
     */
    private boolean onChangeCallerName(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 8 holds the call model's getCallItem LiveData. Bit 256 lies in mask 0x2a0340, because
     * whether the call item is active decides whether a conference layout shows.
     */
    private boolean onChangeCallState(androidx.lifecycle.MutableLiveData<CallLogItem> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 9 holds the conference mode LiveData. Bit 512 lies in both 0x2a0340 and 0x380610,
     * because the mode picks which conference layout shows and also which button bar shows.
     */
    private boolean onChangeConferenceMode(
            androidx.lifecycle.MutableLiveData<ConferenceLayoutMode> LiveData,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 10 holds the timer model's isSpeakerOn LiveData. Bit 1024 lies in 0x380610, but the
     * value is only read while local video is false.
     */
    private boolean onChangeIsSpeakerOn(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1024;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 11 is registered with the timer model's isErrorShown LiveData. Bit 2048 lies in mask
     * 0x300800, which drives the call stats stub.
     */
    private boolean onChangeIsVideoEnabled(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2048;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 12 holds the timer model's isMuted LiveData. Bit 4096 lies in mask 0x301000, which
     * drives the audio routes stub.
     */
    private boolean onChangeIsMuted(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4096;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 13 holds the timer model's getScale LiveData. Bit 8192 lies in mask 0x302000, which
     * moves the extra buttons vertically.
     */
    private boolean onChangeScale(androidx.lifecycle.MutableLiveData<Float> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8192;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeButtonsBinding(VoipButtonsBinding VoipButtonsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16384;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeCallControlsBinding(
            LoadingBinding LoadingBinding,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32768;
            }
            return true;
        }

        return false;
    }

    /**
     * Slot 16 holds the timer model's isPaused LiveData. Bit 65536 lies in mask 0x310000, which
     * drives the numpad stub.
     */
    private boolean onChangeIsPaused(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 65536;
            }
            return true;
        }

        return false;
    }

    /**
     * Reports pending work if either flag word is non-zero or if any of the four included bindings
     * has pending work of its own. Inflated stub bindings are not consulted here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0 || mDirtyFlags2 != 0) {
                return true;
            }
        }
        if (voipButtons.hasPendingBindings()) {
            return true;
        }
        if (voipButtonsAudioOnly.hasPendingBindings()) {
            return true;
        }
        if (extraButtons.hasPendingBindings()) {
            return true;
        }
        if (pendingWaitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 21 alone is enough, because every low-bit mask tested in executeBindings
            // includes 0x200000. Every value is therefore recomputed and every view written.
            mDirtyFlags = 2097152L;
            mDirtyFlags2 = 0;
        }
        // The included bindings are invalidated too, so their own views are rebuilt when they are
        // executed at the end of the next pass.
        voipButtons.invalidateAll();
        voipButtonsAudioOnly.invalidateAll();
        extraButtons.invalidateAll();
        pendingWaitLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            final int localFieldId,
            final Object object,
            final int fieldId
    ) {
        // Dispatches by local field id, which is the slot passed to updateLiveDataRegistration.
        // Unknown ids return false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeAudioButtonsBinding((OverlayBinding) object, fieldId);
            case 1:
                return onChangeIsConnecting((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeIsConnected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeIsHeld((StatusBannerBinding) object, fieldId);
            case 4:
                return onChangeIsLocalVideo((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeShowPending((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeIsAudioOnly((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeCallerName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeCallState((androidx.lifecycle.MutableLiveData<CallLogItem>) object, fieldId);
            case 9:
                return onChangeConferenceMode(
                        (androidx.lifecycle.MutableLiveData<ConferenceLayoutMode>) object,
                        fieldId);
            case 10:
                return onChangeIsSpeakerOn((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeIsVideoEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeIsMuted((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeScale((androidx.lifecycle.MutableLiveData<Float>) object, fieldId);
            case 14:
                return onChangeButtonsBinding((VoipButtonsBinding) object, fieldId);
            case 15:
                return onChangeCallControlsBinding((LoadingBinding) object, fieldId);
            case 16:
                return onChangeIsPaused((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner LifecycleOwner) {
        // The children get the same owner, so the LiveData they observe follows this screen's
        // lifecycle rather than going unobserved.
        super.setLifecycleOwner(LifecycleOwner);
        voipButtons.setLifecycleOwner(LifecycleOwner);
        voipButtonsAudioOnly.setLifecycleOwner(LifecycleOwner);
        extraButtons.setLifecycleOwner(LifecycleOwner);
        pendingWaitLayout.setLifecycleOwner(LifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Returns true only for the four variable ids handled here: 16 for the call model, 167 for
        // the state model, 31 for the media model and 37 for the timer model. Any other id returns
        // false. For a known id the value is cast without a check, so a wrong type throws
        // ClassCastException.
        if (16 == variableId) {
            setCallModel((CallModel) variable);
        } else if (167 == variableId) {
            setStateModel((ParticipantsViewModel) variable);
        } else if (31 == variableId) {
            setMediaModel((ConferenceViewModel) variable);
        } else if (37 == variableId) {
            setTimerModel((CallViewModel) variable);
        } else return false;
        return true;
    }

    @Override
    public void setCallModel(final CallModel CallModel) {
        // Stores the model, marks bit 17 (131072), announces variable 16 and schedules a pass. In
        // executeBindings, mask 0x220000 pushes the model to the button layouts.
        this.mCallModel = CallModel;
        synchronized (this) {
            mDirtyFlags |= 131072;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setMediaModel(final ConferenceViewModel ConferenceViewModel) {
        // Marks bit 19 (524288). Most LiveData reads come from this model, so replacing it
        // re-reads connection, pending, caller name, mode and readiness.
        this.mMediaModel = ConferenceViewModel;
        synchronized (this) {
            mDirtyFlags |= 524288;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setTimerModel(final CallViewModel CallViewModel) {
        // Marks bit 20 (1048576). Replacing this model re-reads connecting, local video, error,
        // muted, scale and paused.
        this.mTimerModel = CallViewModel;
        synchronized (this) {
            mDirtyFlags |= 1048576;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setStateModel(final ParticipantsViewModel ParticipantsViewModel) {
        // Marks bit 18 (262144). Mask 0x240000 forwards this model only to the call stats stub.
        this.mStateModel = ParticipantsViewModel;
        synchronized (this) {
            mDirtyFlags |= 262144;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        final CallViewModel vm = mTimerModel;
        final boolean viewModelNonNull0 = vm != null;
        if (viewModelNonNull0) {
            vm.setOverlayVisible(false);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock. A change that lands during the rest of
            // the pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            mDirtyFlags2 = 0L;
        }
        CallModel callModel = mCallModel;
        ParticipantsViewModel stateModel = mStateModel;
        ConferenceViewModel mediaModel = mMediaModel;
        CallViewModel timerModel = mTimerModel;
        // Bits 22 and up are OR-ed only into the local dirtyFlags copy, to record which way each
        // boolean went. Later steps then read a LiveData only when an earlier result makes it
        // matter.
        CallLogItem callItem = null;
        androidx.lifecycle.MutableLiveData<CallLogItem> callItemLiveData = null;
        // The audio-only layout visibility starts as VISIBLE (0) and is switched to GONE (8)
        // further down only when that layout is not wanted.
        int audioOnlyLayoutVisibility = 0;
        Boolean showPending;
        boolean isActiveSpeaker;
        boolean isGrid;
        LiveData conferenceModeLiveData;
        ConferenceLayoutMode conferenceMode;
        boolean isAudioOnlyMode;
        String callerName;
        int pausedConferenceVisibility;
        // Values read from the media model
        if ((0x2a03e4L & dirtyFlags) != 0L) {
            // Mask 0x280004 covers a full rebind, a replaced media model or a connected change.
            // For example, if only the connected LiveData fires, dirtyFlags is 4 and 4 & 0x280004
            // is non-zero, so only this value is re-read. updateLiveDataRegistration moves slot
            // 2's observer to the current LiveData, or drops it when that is null.
            long connectedFlags = dirtyFlags & 0x280004L;
            if (connectedFlags != 0L) {
                LiveData connectedLiveData;
                if (mediaModel != null) {
                    connectedLiveData = mediaModel.isConnected();
                } else {
                    connectedLiveData = null;
                }
                updateLiveDataRegistration(2, connectedLiveData);
                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // counts as not connected.
                boolean connected = ViewDataBinding.safeUnbox(
                        connectedLiveData != null ? (Boolean) connectedLiveData.getValue() : null);
                if (connectedFlags != 0L) {
                    dirtyFlags |= connected ? 34359738368L : 17179869184L;
                }
                // 8 is View.GONE and 0 is View.VISIBLE: the paused-conference stub shows whenever
                // the conference is not connected.
                pausedConferenceVisibility = connected ? 8 : 0;
            } else {
                pausedConferenceVisibility = 0;
            }
            if ((dirtyFlags & 0x280020L) != 0L) {
                LiveData showPendingLiveData;
                if (mediaModel != null) {
                    showPendingLiveData = mediaModel.showPending();
                } else {
                    showPendingLiveData = null;
                }
                // showPending stays a boxed Boolean, null included, and is handed unchanged to the
                // pending-wait layout.
                updateLiveDataRegistration(5, showPendingLiveData);
                if (showPendingLiveData != null) {
                    showPending = (Boolean) showPendingLiveData.getValue();
                } else {
                    showPending = null;
                }
            } else {
                showPending = null;
            }
            if ((dirtyFlags & 0x280080L) != 0L) {
                LiveData callerNameLiveData;
                if (mediaModel != null) {
                    callerNameLiveData = mediaModel.getCallerName();
                } else {
                    callerNameLiveData = null;
                }
                updateLiveDataRegistration(7, callerNameLiveData);
                if (callerNameLiveData != null) {
                    callerName = (String) callerNameLiveData.getValue();
                } else {
                    callerName = null;
                }
            } else {
                callerName = null;
            }
            long modeFlags = dirtyFlags & 0x2a0340L;
            if (modeFlags != 0L) {
                if (mediaModel != null) {
                    conferenceModeLiveData = mediaModel.getConferenceMode();
                } else {
                    conferenceModeLiveData = null;
                }
                updateLiveDataRegistration(9, conferenceModeLiveData);
                if (conferenceModeLiveData != null) {
                    conferenceMode = (ConferenceLayoutMode) conferenceModeLiveData.getValue();
                } else {
                    conferenceMode = null;
                }
                // A null mode matches none of the three constants. That leaves all three flags
                // false and, further down, every conference layout hidden.
                isActiveSpeaker = conferenceMode == ConferenceLayoutMode.ACTIVE_SPEAKER;
                isGrid = conferenceMode == ConferenceLayoutMode.GRID;
                isAudioOnlyMode = conferenceMode == ConferenceLayoutMode.AUDIO_ONLY;
                if (modeFlags != 0L) {
                    // The outcomes go to high bits: 2^61 or 2^60 for active speaker, 2^53 or 2^52
                    // for grid, and bit 63 or 2^62 for audio only. The true bits for active
                    // speaker and grid later decide whether readiness is read.
                    dirtyFlags |= isActiveSpeaker ? 2305843009213693952L : 1152921504606846976L;
                }
                if ((dirtyFlags & 0x2a0340L) != 0L) {
                    dirtyFlags |= isGrid ? 9007199254740992L : 4503599627370496L;
                }
                if ((dirtyFlags & 0x2a0340L) != 0L) {
                    if (isAudioOnlyMode) {
                        dirtyFlags |= 0x8000000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000000L;
                    }
                }
            } else {
                // Mode flags default to false when no mode bit is set. Visibility code only uses
                // them under the same mask, so these defaults are never written to a view.
                conferenceMode = null;
                conferenceModeLiveData = null;
                isGrid = false;
                isAudioOnlyMode = false;
                isActiveSpeaker = false;
            }
        } else {
            showPending = null;
            callerName = null;
            conferenceMode = null;
            conferenceModeLiveData = null;
            isGrid = false;
            isAudioOnlyMode = false;
            pausedConferenceVisibility = 0;
            isActiveSpeaker = false;
        }
        boolean isLocalVideo;
        int overlayVisibility;
        float scale;
        int controlsBackgroundColor;
        int infoLayoutVisibility;
        int audioRoutesVisibility;
        int callStatsVisibility;
        int numpadVisibility;
        // Values read from the timer model
        if ((dirtyFlags & 0x393e12L) != 0L) {
            // The overlay is VISIBLE only while connecting. Mask 0x300002 covers a full rebind, a
            // replaced timer model or a connecting change.
            long connectingFlags = dirtyFlags & 0x300002L;
            if (connectingFlags != 0L) {
                LiveData connectingLiveData;
                if (timerModel != null) {
                    connectingLiveData = timerModel.isConnecting();
                } else {
                    connectingLiveData = null;
                }
                updateLiveDataRegistration(1, connectingLiveData);
                boolean connecting = ViewDataBinding.safeUnbox(
                        connectingLiveData != null ? (Boolean) connectingLiveData.getValue() : null);
                if (connectingFlags != 0L) {
                    dirtyFlags |= connecting ? 536870912L : 268435456L;
                }
                if (!connecting) {
                    overlayVisibility = 8;
                } else {
                    overlayVisibility = 0;
                }
            } else {
                overlayVisibility = 0;
            }
            // Mask 0x380610 also carries the media, mode and speaker bits, because the button bars
            // below depend on local video as well. The outcome is stored as bit 41 (true) or bit
            // 40 (false), and bit 40 is what permits reading the speaker LiveData.
            long localVideoFlags = dirtyFlags & 0x380610L;
            if (localVideoFlags != 0L) {
                LiveData localVideoLiveData;
                if (timerModel != null) {
                    localVideoLiveData = timerModel.isLocalVideo();
                } else {
                    localVideoLiveData = null;
                }
                updateLiveDataRegistration(4, localVideoLiveData);
                isLocalVideo = ViewDataBinding.safeUnbox(
                        localVideoLiveData != null ? (Boolean) localVideoLiveData.getValue() : null);
                if (localVideoFlags != 0L) {
                    if (isLocalVideo) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                if ((dirtyFlags & 0x300010L) != 0L) {
                    long withVisibilityFlag;
                    long colorFlag;
                    if (isLocalVideo) {
                        withVisibilityFlag = dirtyFlags | 0x800000000000L;
                        colorFlag = 144115188075855872L;
                    } else {
                        withVisibilityFlag = dirtyFlags | 0x400000000000L;
                        colorFlag = 72057594037927936L;
                    }
                    dirtyFlags = withVisibilityFlag | colorFlag;
                }
                // With local video on, the controls get a black tint and the info layout is GONE.
                // With it off, the tint is transparent and the info layout is VISIBLE.
                if ((dirtyFlags & 0x300010L) != 0L) {
                    infoLayoutVisibility = isLocalVideo ? 8 : 0;
                    if (isLocalVideo) {
                        controlsBackgroundColor = ViewDataBinding.getColorFromResource(
                                controlsLayout, net.peltador.R.color.black_color);
                    } else {
                        controlsBackgroundColor = ViewDataBinding.getColorFromResource(
                                controlsLayout, net.peltador.R.color.transparent_color);
                    }
                } else {
                    controlsBackgroundColor = 0;
                    infoLayoutVisibility = 0;
                }
            } else {
                controlsBackgroundColor = 0;
                isLocalVideo = false;
                infoLayoutVisibility = 0;
            }
            // The call stats stub is VISIBLE only while the error-shown LiveData is true. A null
            // value hides it.
            long errorShownFlags = dirtyFlags & 0x300800L;
            if (errorShownFlags != 0L) {
                LiveData errorShownLiveData;
                if (timerModel != null) {
                    errorShownLiveData = timerModel.isErrorShown();
                } else {
                    errorShownLiveData = null;
                }
                updateLiveDataRegistration(11, errorShownLiveData);
                boolean errorShown = ViewDataBinding.safeUnbox(
                        errorShownLiveData != null ? (Boolean) errorShownLiveData.getValue() : null);
                if (errorShownFlags != 0L) {
                    dirtyFlags |= errorShown ? 8796093022208L : 4398046511104L;
                }
                if (!errorShown) {
                    callStatsVisibility = 8;
                } else {
                    callStatsVisibility = 0;
                }
            } else {
                callStatsVisibility = 0;
            }
            // The audio routes stub is VISIBLE only while muted is true. The outcome is recorded
            // as 2^55 or 2^54.
            long mutedFlags = dirtyFlags & 0x301000L;
            if (mutedFlags != 0L) {
                LiveData mutedLiveData;
                if (timerModel != null) {
                    mutedLiveData = timerModel.isMuted();
                } else {
                    mutedLiveData = null;
                }
                updateLiveDataRegistration(12, mutedLiveData);
                boolean muted = ViewDataBinding.safeUnbox(
                        mutedLiveData != null ? (Boolean) mutedLiveData.getValue() : null);
                if (mutedFlags != 0L) {
                    dirtyFlags |= muted ? 36028797018963968L : 18014398509481984L;
                }
                if (!muted) {
                    audioRoutesVisibility = 8;
                } else {
                    audioRoutesVisibility = 0;
                }
            } else {
                audioRoutesVisibility = 0;
            }
            // A null scale unboxes to 0.0, which leaves the extra buttons at their laid-out Y
            // position when applied as a translation.
            if ((dirtyFlags & 0x302000L) != 0L) {
                LiveData scaleLiveData;
                if (timerModel != null) {
                    scaleLiveData = timerModel.getScale();
                } else {
                    scaleLiveData = null;
                }
                updateLiveDataRegistration(13, scaleLiveData);
                scale = ViewDataBinding.safeUnbox(
                        scaleLiveData != null ? (Float) scaleLiveData.getValue() : null);
            } else {
                scale = 0.0F;
            }
            // The numpad stub is VISIBLE only while paused is true. The outcome is recorded as
            // 2^27 or 2^26.
            long pausedFlags = 0x310000L & dirtyFlags;
            if (pausedFlags != 0L) {
                LiveData pausedLiveData;
                if (timerModel != null) {
                    pausedLiveData = timerModel.isPaused();
                } else {
                    pausedLiveData = null;
                }
                updateLiveDataRegistration(16, pausedLiveData);
                boolean paused = ViewDataBinding.safeUnbox(
                        pausedLiveData != null ? (Boolean) pausedLiveData.getValue() : null);
                if (pausedFlags != 0L) {
                    dirtyFlags |= paused ? 134217728L : 67108864L;
                }
                numpadVisibility = paused ? 0 : 8;
            } else {
                numpadVisibility = 0;
            }
        } else {
            controlsBackgroundColor = 0;
            infoLayoutVisibility = 0;
            overlayVisibility = 0;
            audioRoutesVisibility = 0;
            callStatsVisibility = 0;
            numpadVisibility = 0;
            isLocalVideo = false;
            scale = 0.0F;
        }
        boolean buttonsHidden;
        // The speaker state is read only when local video is false (bit 40). With local video on,
        // the buttons are hidden regardless.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            LiveData speakerOnLiveData;
            if (timerModel != null) {
                speakerOnLiveData = timerModel.isSpeakerOn();
            } else {
                speakerOnLiveData = null;
            }
            updateLiveDataRegistration(10, speakerOnLiveData);
            // buttonsHidden first holds the speaker-on value. Local video then forces it true,
            // which gives hidden = local video or speaker on.
            buttonsHidden = ViewDataBinding.safeUnbox(
                    speakerOnLiveData != null ? (Boolean) speakerOnLiveData.getValue() : null);
        } else {
            buttonsHidden = false;
        }
        Boolean conferenceReadyValue;
        boolean conferenceReady;
        LiveData conferenceReadyLiveData;
        // Readiness is read only when the mode is active speaker (bit 61) or grid (bit 53). The
        // boxed value is kept for the audio-only read further down.
        if ((dirtyFlags & 0x2020000000000000L) != 0L) {
            if (mediaModel != null) {
                conferenceReadyLiveData = mediaModel.isConferenceReady();
            } else {
                conferenceReadyLiveData = null;
            }
            updateLiveDataRegistration(6, conferenceReadyLiveData);
            if (conferenceReadyLiveData != null) {
                conferenceReadyValue = (Boolean) conferenceReadyLiveData.getValue();
            } else {
                conferenceReadyValue = null;
            }
            conferenceReady = ViewDataBinding.safeUnbox(conferenceReadyValue);
        } else {
            conferenceReadyLiveData = null;
            conferenceReadyValue = null;
            conferenceReady = false;
        }
        // Example: local video off and speaker off give buttonsHidden false, which sets bits 24
        // and 32. Both bits are needed later to re-read the mode for the audio-only bar. A hidden
        // result sets bits 25 and 33 instead.
        long buttonsFlags = dirtyFlags & 0x380610L;
        if (buttonsFlags != 0L) {
            if (isLocalVideo) {
                buttonsHidden = true;
            }
            if (buttonsFlags != 0L) {
                long withHiddenFlag;
                long modeLookupFlag;
                if (buttonsHidden) {
                    withHiddenFlag = dirtyFlags | 0x2000000L;
                    modeLookupFlag = 8589934592L;
                } else {
                    withHiddenFlag = dirtyFlags | 0x1000000L;
                    modeLookupFlag = 4294967296L;
                }
                dirtyFlags = withHiddenFlag | modeLookupFlag;
            }
        } else {
            buttonsHidden = false;
        }
        long layoutFlags = dirtyFlags & 0x2a0340L;
        boolean gridReady;
        boolean activeSpeakerReady;
        // Grid is ready only when the mode is GRID and readiness is true, and likewise for active
        // speaker. The outcomes go to 2^51 or 2^50 and to 2^59 or 2^58.
        if (layoutFlags != 0L) {
            if (isGrid) {
                gridReady = conferenceReady;
            } else {
                gridReady = false;
            }
            if (isActiveSpeaker) {
                activeSpeakerReady = conferenceReady;
            } else {
                activeSpeakerReady = false;
            }
            if (layoutFlags != 0L) {
                dirtyFlags |= gridReady ? 2251799813685248L : 1125899906842624L;
            }
            if ((dirtyFlags & 0x2a0340L) != 0L) {
                dirtyFlags |= activeSpeakerReady ? 576460752303423488L : 288230376151711744L;
            }
        } else {
            gridReady = false;
            activeSpeakerReady = false;
        }
        boolean callItemInactive;
        boolean callItemActive;
        // The call item is read only when grid or active speaker is ready (bit 51 or 59). A null
        // item counts as not active, so callItemInactive becomes true.
        if ((dirtyFlags & 0x808000000000000L) != 0L) {
            if (callModel != null) {
                callItemLiveData = callModel.getCallItem();
            } else {
                callItemLiveData = null;
            }
            updateLiveDataRegistration(8, callItemLiveData);
            if (callItemLiveData != null) {
                callItem = callItemLiveData.getValue();
            }
            if (callItem != null) {
                callItemActive = callItem.isActive();
            } else {
                callItemActive = false;
            }
            callItemInactive = !callItemActive;
        } else {
            callItem = null;
            callItemActive = false;
            callItemInactive = false;
        }
        boolean hideAudioOnlyButtons;
        // Mask 0x101000000 is bits 24 and 32, which are set only when the buttons are not hidden.
        // The mode is then read again so that the bar choice below uses the current value.
        if ((dirtyFlags & 0x101000000L) != 0L) {
            LiveData modeLiveData = mediaModel != null ? mediaModel.getConferenceMode() : conferenceModeLiveData;
            updateLiveDataRegistration(9, modeLiveData);
            if (modeLiveData != null) {
                conferenceMode = (ConferenceLayoutMode) modeLiveData.getValue();
            }
            // hideAudioOnlyButtons is true when the buttons are not hidden and the mode is
            // anything other than AUDIO_ONLY, null included.
            if ((dirtyFlags & 0x100000000L) != 0L && conferenceMode != ConferenceLayoutMode.AUDIO_ONLY) {
                hideAudioOnlyButtons = true;
            } else {
                hideAudioOnlyButtons = false;
            }
            if ((dirtyFlags & 0x1000000L) != 0L) {
                isAudioOnlyMode = conferenceMode == ConferenceLayoutMode.AUDIO_ONLY;
                if ((dirtyFlags & 0x2a0340L) != 0L) {
                    if (isAudioOnlyMode) {
                        dirtyFlags |= 0x8000000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000000L;
                    }
                }
            }
        } else {
            hideAudioOnlyButtons = false;
        }
        long buttonsVisibilityFlags = dirtyFlags & 0x380610L;
        int voipButtonsVisibility;
        int audioOnlyButtonsVisibility;
        if (buttonsVisibilityFlags != 0L) {
            // While the buttons are not hidden, exactly one bar shows: the voip buttons unless the
            // mode is AUDIO_ONLY, and the audio-only bar only in AUDIO_ONLY. Local video or
            // speaker on hides both. Example: local video off, speaker off and GRID give voip
            // buttons VISIBLE and the audio-only bar GONE.
            boolean hideVoipButtons;
            if (buttonsHidden) {
                hideVoipButtons = true;
            } else {
                hideVoipButtons = isAudioOnlyMode;
            }
            if (buttonsHidden) {
                hideAudioOnlyButtons = true;
            }
            if (buttonsVisibilityFlags != 0L) {
                dirtyFlags |= hideVoipButtons ? 2147483648L : 1073741824L;
            }
            if ((dirtyFlags & 0x380610L) != 0L) {
                dirtyFlags |= hideAudioOnlyButtons ? 137438953472L : 68719476736L;
            }
            voipButtonsVisibility = hideVoipButtons ? 8 : 0;
            audioOnlyButtonsVisibility = hideAudioOnlyButtons ? 8 : 0;
        } else {
            audioOnlyButtonsVisibility = 0;
            voipButtonsVisibility = 0;
        }
        long layoutVisibilityFlags = dirtyFlags & 0x2a0340L;
        int activeSpeakerVisibility;
        int gridVisibility;
        // A grid or active-speaker stub shows only when its mode is selected, the conference is
        // ready and the call item is not active. Otherwise it is GONE. The outcomes are recorded
        // as 2^45 or 2^44 and 2^23 or 2^22.
        if (layoutVisibilityFlags != 0L) {
            boolean showGrid;
            if (gridReady) {
                showGrid = callItemInactive;
            } else {
                showGrid = false;
            }
            boolean showActiveSpeaker;
            if (activeSpeakerReady) {
                showActiveSpeaker = callItemInactive;
            } else {
                showActiveSpeaker = false;
            }
            if (layoutVisibilityFlags != 0L) {
                dirtyFlags |= showGrid ? 35184372088832L : 17592186044416L;
            }
            if ((dirtyFlags & 0x2a0340L) != 0L) {
                dirtyFlags |= showActiveSpeaker ? 8388608L : 4194304L;
            }
            if (showGrid) {
                gridVisibility = 0;
            } else {
                gridVisibility = 8;
            }
            if (showActiveSpeaker) {
                activeSpeakerVisibility = 0;
            } else {
                activeSpeakerVisibility = 8;
            }
        } else {
            gridVisibility = 0;
            activeSpeakerVisibility = 0;
        }
        // Bit 63 means the mode is AUDIO_ONLY, where readiness was not read above. The LiveData is
        // fetched here, falling back to the earlier boxed value, which is null when that read was
        // skipped.
        if ((dirtyFlags & 0x8000000000000000L) != 0L) {
            if (mediaModel != null) {
                conferenceReadyLiveData = mediaModel.isConferenceReady();
            }
            updateLiveDataRegistration(6, conferenceReadyLiveData);
            conferenceReady = ViewDataBinding.safeUnbox(
                    conferenceReadyLiveData != null ? (Boolean) conferenceReadyLiveData.getValue() : conferenceReadyValue);
        }
        // From here on conferenceReady only holds for the audio-only layout
        long audioOnlyFlags = dirtyFlags & 0x2a0340L;
        // conferenceReady is cleared unless the mode is AUDIO_ONLY, so from here it means the
        // audio-only layout is ready. Its outcome goes to bit 39 (true) or bit 38 (false).
        if (audioOnlyFlags != 0L) {
            if (!isAudioOnlyMode) {
                conferenceReady = false;
            }
            if (audioOnlyFlags != 0L) {
                dirtyFlags |= conferenceReady ? 549755813888L : 274877906944L;
            }
        } else {
            conferenceReady = false;
        }
        // Bit 39 means the mode is audio only and the conference is ready. In that mode the grid
        // and active-speaker paths never read the call item, so it is fetched here.
        if ((0x8000000000L & dirtyFlags) != 0L) {
            LiveData itemLiveData = callModel != null ? callModel.getCallItem() : callItemLiveData;
            updateLiveDataRegistration(8, itemLiveData);
            if (itemLiveData != null) {
                callItem = (CallLogItem) itemLiveData.getValue();
            }
            callItemInactive = !(callItem != null ? callItem.isActive() : callItemActive);
        }
        long audioOnlyVisibilityFlags = dirtyFlags & 0x2a0340L;
        // Example: AUDIO_ONLY, ready true and a call item that is not active keep callItemInactive
        // true, set bit 49 and leave the audio-only layout VISIBLE. Any false step makes it GONE.
        if (audioOnlyVisibilityFlags != 0L) {
            if (!conferenceReady) {
                callItemInactive = false;
            }
            if (audioOnlyVisibilityFlags != 0L) {
                dirtyFlags |= callItemInactive ? 562949953421312L : 281474976710656L;
            }
            if (!callItemInactive) {
                audioOnlyLayoutVisibility = 8;
            }
        }
        // Each view is written only under the mask that produced its value, so a pass triggered by
        // one LiveData touches only the views that depend on it.
        if ((dirtyFlags & 0x300010L) != 0L) {
            ViewBindingAdapters.backgroundTint(
                    controlsLayout,
                    ColorStateHelper.createColorStateList(controlsBackgroundColor));
            infoLayout.setVisibility(infoLayoutVisibility);
        }
        if ((0x280020L & dirtyFlags) != 0L) {
            pendingWaitLayout.setShowPending(showPending);
        }
        // setTranslationY exists from API level 11 onward, hence the SDK check.
        if ((dirtyFlags & 0x302000L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            extraButtons.getRoot().setTranslationY(scale);
        }
        // Mask 0x220000 is a full rebind or a replaced call model. All three button layouts
        // receive the same call model.
        if ((0x220000L & dirtyFlags) != 0L) {
            extraButtons.setCallModel(callModel);
            voipButtons.setCallModel(callModel);
            voipButtonsAudioOnly.setCallModel(callModel);
        }
        // Variable id 31 carries the media model into the stubs that are already inflated.
        if ((0x280000L & dirtyFlags) != 0L) {
            extraButtons.setMediaModel(mediaModel);
            voipButtons.setMediaModel(mediaModel);
            voipButtonsAudioOnly.setMediaModel(mediaModel);
            if (stubbedConferenceActiveSpeakerLayout.isInflated()) {
                stubbedConferenceActiveSpeakerLayout.getBinding().setVariable(31, mediaModel);
            }
            if (stubbedConferenceAudioOnlyLayout.isInflated()) {
                stubbedConferenceAudioOnlyLayout.getBinding().setVariable(31, mediaModel);
            }
            if (stubbedConferenceGridLayout.isInflated()) {
                stubbedConferenceGridLayout.getBinding().setVariable(31, mediaModel);
            }
            if (stubbedPausedConference.isInflated()) {
                stubbedPausedConference.getBinding().setVariable(31, mediaModel);
            }
        }
        // Variable id 37 carries the timer model to six of the stubs. The paused-conference stub
        // is given only the media model.
        if ((0x300000L & dirtyFlags) != 0L) {
            extraButtons.setTimerModel(timerModel);
            voipButtons.setTimerModel(timerModel);
            voipButtonsAudioOnly.setTimerModel(timerModel);
            if (stubbedAudioRoutes.isInflated()) {
                stubbedAudioRoutes.getBinding().setVariable(37, timerModel);
            }
            if (stubbedCallStats.isInflated()) {
                stubbedCallStats.getBinding().setVariable(37, timerModel);
            }
            if (stubbedConferenceActiveSpeakerLayout.isInflated()) {
                stubbedConferenceActiveSpeakerLayout.getBinding().setVariable(37, timerModel);
            }
            if (stubbedConferenceAudioOnlyLayout.isInflated()) {
                stubbedConferenceAudioOnlyLayout.getBinding().setVariable(37, timerModel);
            }
            if (stubbedConferenceGridLayout.isInflated()) {
                stubbedConferenceGridLayout.getBinding().setVariable(37, timerModel);
            }
            if (stubbedNumpad.isInflated()) {
                stubbedNumpad.getBinding().setVariable(37, timerModel);
            }
        }
        // Only a full rebind (bit 21) sets the click listener, because mCallback is final and
        // never changes.
        if ((0x200000L & dirtyFlags) != 0L) {
            overlayView.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x300002L) != 0L) {
            overlayView.setVisibility(overlayVisibility);
        }
        // Both bars are written together because they come from the same hidden-and-mode decision.
        if ((dirtyFlags & 0x380610L) != 0L) {
            voipButtons.getRoot().setVisibility(voipButtonsVisibility);
            voipButtonsAudioOnly.getRoot().setVisibility(audioOnlyButtonsVisibility);
        }
        if ((0x280080L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(callerNameText, callerName);
        }
        if ((dirtyFlags & 0x301000L) != 0L) {
            // Before inflation the visibility goes to the ViewStub itself, and making a ViewStub
            // VISIBLE inflates it. After inflation the value is passed to the inflated binding as
            // variable 95 instead.
            if (!stubbedAudioRoutes.isInflated()) {
                stubbedAudioRoutes.getViewStub().setVisibility(audioRoutesVisibility);
            }
            if (stubbedAudioRoutes.isInflated()) {
                stubbedAudioRoutes.getBinding().setVariable(95, audioRoutesVisibility);
            }
        }
        if ((dirtyFlags & 0x300800L) != 0L) {
            if (!stubbedCallStats.isInflated()) {
                stubbedCallStats.getViewStub().setVisibility(callStatsVisibility);
            }
            if (stubbedCallStats.isInflated()) {
                stubbedCallStats.getBinding().setVariable(95, callStatsVisibility);
            }
        }
        // Mask 0x240000 is a full rebind or a replaced state model. Only the call stats stub takes
        // the state model, as variable 167, and only once it is inflated.
        if ((0x240000L & dirtyFlags) != 0L && stubbedCallStats.isInflated()) {
            stubbedCallStats.getBinding().setVariable(167, stateModel);
        }
        // All three conference layout stubs share mask 0x2a0340, so a change to mode, readiness,
        // call item, call model or media model rewrites all three. Each requires a different mode,
        // so at most one ends up VISIBLE.
        if ((dirtyFlags & 0x2a0340L) != 0L) {
            if (!stubbedConferenceActiveSpeakerLayout.isInflated()) {
                stubbedConferenceActiveSpeakerLayout.getViewStub().setVisibility(activeSpeakerVisibility);
            }
            if (stubbedConferenceActiveSpeakerLayout.isInflated()) {
                stubbedConferenceActiveSpeakerLayout.getBinding().setVariable(95, activeSpeakerVisibility);
            }
            if (!stubbedConferenceAudioOnlyLayout.isInflated()) {
                stubbedConferenceAudioOnlyLayout.getViewStub().setVisibility(audioOnlyLayoutVisibility);
            }
            if (stubbedConferenceAudioOnlyLayout.isInflated()) {
                stubbedConferenceAudioOnlyLayout.getBinding().setVariable(95, audioOnlyLayoutVisibility);
            }
            if (!stubbedConferenceGridLayout.isInflated()) {
                stubbedConferenceGridLayout.getViewStub().setVisibility(gridVisibility);
            }
            if (stubbedConferenceGridLayout.isInflated()) {
                stubbedConferenceGridLayout.getBinding().setVariable(95, gridVisibility);
            }
        }
        if ((0x310000L & dirtyFlags) != 0L) {
            if (!stubbedNumpad.isInflated()) {
                stubbedNumpad.getViewStub().setVisibility(numpadVisibility);
            }
            if (stubbedNumpad.isInflated()) {
                stubbedNumpad.getBinding().setVariable(95, numpadVisibility);
            }
        }
        // The paused-conference stub follows the connected value alone, through mask 0x280004.
        if ((dirtyFlags & 0x280004L) != 0L) {
            if (!stubbedPausedConference.isInflated()) {
                stubbedPausedConference.getViewStub().setVisibility(pausedConferenceVisibility);
            }
            if (stubbedPausedConference.isInflated()) {
                stubbedPausedConference.getBinding().setVariable(95, pausedConferenceVisibility);
            }
        }
        // Child bindings run their pending work synchronously at the end of this pass, so values
        // pushed above reach their views in the same pass. Stub bindings run only once inflated,
        // since getBinding is null before then.
        ViewDataBinding.executeBindingsOn(voipButtons);
        ViewDataBinding.executeBindingsOn(voipButtonsAudioOnly);
        ViewDataBinding.executeBindingsOn(extraButtons);
        ViewDataBinding.executeBindingsOn(pendingWaitLayout);
        if (stubbedAudioRoutes.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubbedAudioRoutes.getBinding());
        }
        if (stubbedCallStats.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubbedCallStats.getBinding());
        }
        if (stubbedConferenceActiveSpeakerLayout.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubbedConferenceActiveSpeakerLayout.getBinding());
        }
        if (stubbedConferenceAudioOnlyLayout.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubbedConferenceAudioOnlyLayout.getBinding());
        }
        if (stubbedConferenceGridLayout.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubbedConferenceGridLayout.getBinding());
        }
        if (stubbedNumpad.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubbedNumpad.getBinding());
        }
        if (stubbedPausedConference.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(stubbedPausedConference.getBinding());
        }
    }
}
