/*
 * Drives a conference call's active-speaker screen from three inputs: a ConferenceViewModel kept
 * in callModel, a CallViewModel kept in callState, and an Integer kept in flags that becomes the
 * root layout's visibility. Setters and LiveData callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings then takes a snapshot of the bits, clears them, re-reads only
 * the values whose bits are set, re-registers an observer for each LiveData it reads, and writes
 * the results into views. Each of the 22 observed LiveData slots owns the bit 1 shifted left by
 * its slot number. Taps on three views come back through onClick and call toggle methods on the
 * CallViewModel.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import net.peltador.R;

import org.linphone.activities.voip.views.RoundCornersTextureView;
import org.linphone.activities.voip.views.ScrollDotsView;
import org.linphone.core.Friend;

import adapters.TextViewAdapters;
import callback.ClickListener;
import models.ConferenceParticipantViewModel;
import utils.BindingAdapters;
import viewmodels.CallViewModel;
import viewmodels.ConferenceViewModel;

/**
 * Inherits the view fields and the callModel, flags and callState variables from
 * CallScreenBinding. Implements ClickHandler so the three ClickListener instances can send taps
 * back with the integer id each was built with.
 */
public class ActiveSpeakerMiniatureBinding extends CallScreenBinding implements ClickListener.ClickHandler {
    /**
     * Passed to mapBindings as the include table; null means the layout has no included
     * sub-layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that have an id but no binding expression to their slot in
     * the bindings array, so mapBindings can still hand them to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built with id 2 and attached to currentParticipantBackground during a full rebind; onClick
     * case 2 toggles full screen.
     */
    private final View.OnClickListener mSpeakerClickListener;
    /**
     * Built with id 1 and attached to activeSpeakerBackground during a full rebind; onClick case 1
     * also toggles full screen.
     */
    private final View.OnClickListener mMuteClickListener;
    /**
     * Built with id 3 and attached to pinButton during a full rebind; onClick case 3 toggles the
     * pinned speaker.
     */
    private final View.OnClickListener mHangupClickListener;
    /**
     * In mDirtyFlags, bits 0 to 21 mark a changed LiveData slot, bit 22 a new conference model,
     * bit 23 a new speaker index, bit 24 a new call model and bit 25 a full rebind. The -1
     * starting values are overwritten by invalidateAll inside the constructor before any pass
     * runs. mDirtyFlagsExtra itself is only ever reset to zero; executeBindings ORs its
     * deferred-read bits into a local copy instead.
     */
    private long mDirtyFlags = -1L, mDirtyFlagsExtra = -1L;

    static {
        sIncludes = null;
        // Slots 20 to 23 sit after the bound views, so the 24-slot bindings array holds every view
        // the superclass constructor takes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_barrier, 20);
        sViewsWithIds.put(R.id.hinge_top, 21);
        sViewsWithIds.put(R.id.hinge_bottom, 22);
        sViewsWithIds.put(R.id.pry_bg, 23);
    }

    public ActiveSpeakerMiniatureBinding(
            DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and returns an array of 24 views indexed by
        // binding slot, using sViewsWithIds for views found by plain id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ActiveSpeakerMiniatureBinding(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Hands 22 to the superclass as the number of observable slots, matching localFieldIds 0
        // to 21 in onFieldChange. The arguments are positional, so each bindings index must stay
        // paired with the view type the superclass expects at that position; a mismatch fails the
        // cast at construction.
        super(bindingComponent, root, 22, (View) bindings[1], (ImageView) bindings[6], (RoundCornersTextureView) bindings[5],
                (ConstraintLayout) bindings[0], (FlexboxLayout) bindings[9], (Guideline) bindings[22],
                (Guideline) bindings[21], (ImageView) bindings[13], (View) bindings[11], (ImageView) bindings[18],
                (TextView) bindings[15], (ImageView) bindings[19], (ImageView) bindings[17], (RoundCornersTextureView) bindings[14],
                (HorizontalScrollView) bindings[8], (ImageView) bindings[23], (ImageView) bindings[12],
                (ScrollDotsView) bindings[10], (ImageView) bindings[2], (ProgressBar) bindings[4], (TextView) bindings[7],
                (ImageView) bindings[3], (ImageView) bindings[16], (View) bindings[20]);
        // Clears the tags that mapBindings used to locate these views, so the tag slots are free
        // once the views are mapped.
        this.activeSpeakerBackground.setTag(null);
        this.activeSpeakerMutedIcon.setTag(null);
        this.activeSpeakerVideoView.setTag(null);
        this.rootLayout.setTag(null);
        this.miniaturesLayout.setTag(null);
        this.currentParticipantAvatar.setTag(null);
        this.currentParticipantBackground.setTag(null);
        this.currentParticipantMutedIcon.setTag(null);
        this.currentParticipantLabel.setTag(null);
        this.currentParticipantPlaceholder.setTag(null);

        this.currentParticipantCameraIcon.setTag(null);
        this.currentParticipantVideoView.setTag(null);
        this.miniaturesScrollView.setTag(null);
        this.layoutIcon.setTag(null);
        this.scrollDots.setTag(null);

        this.activeSpeakerAvatar.setTag(null);
        this.activeSpeakerProgress.setTag(null);
        this.activeSpeakerNameLabel.setTag(null);
        this.activeSpeakerPlaceholder.setTag(null);
        this.pinButton.setTag(null);

        // Stores this binding on the root view so it can later be recovered from that view.
        setRootTag(root);
        // The integers 1, 2 and 3 given here are the sourceId values that onClick switches on, so
        // changing one here needs the matching case changed there.
        this.mSpeakerClickListener = new ClickListener(this, 2);
        this.mMuteClickListener = new ClickListener(this, 1);
        this.mHangupClickListener = new ClickListener(this, 3);
        // Sets only the full-rebind bit and schedules a pass, so the first executeBindings
        // evaluates every branch and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Slot 12 is registered in executeBindings with the conference model's participant list.
     * fieldId 0 is the whole-value change of a LiveData. It sets bit 12 (0x1000) so the next pass
     * hands the new list to setEntries. Returning true tells the base class a rebind is needed;
     * any other fieldId returns false and changes nothing.
     */
    private boolean onChangeParticipantsList(androidx.lifecycle.LiveData<List<ConferenceParticipantViewModel>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds the conference model's isVideoEnabled data. Bit 0x100 feeds only the current
     * participant's placeholder, which is hidden when video is enabled.
     */
    private boolean onChangeVideoEnabled(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {

            synchronized (this) {
                this.mDirtyFlags |= 0x100;
            }

            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds the conference model's active speakers list. Bit 0x4 triggers a recount of the
     * list so the scroll dots get a new dot count.
     */
    private boolean onChangeActiveSpeakers(androidx.lifecycle.MutableLiveData<List<ConferenceParticipantViewModel>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 holds the conference model's isMicMuted data. Bit 0x1 refreshes both the active
     * speaker video visibility and name colour and the current participant placeholder, since both
     * rules depend on the mic state.
     */
    private boolean onChangeMicMuted(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 holds the conference model's current participant. Bit 0x200 re-reads that participant
     * and all of its sub-values: avatar, camera icon, muted icon, video view and placeholder.
     */
    private boolean onChangeCurrentParticipant(androidx.lifecycle.MutableLiveData<ConferenceParticipantViewModel> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }


    /**
     * Slot 17 holds the current participant's isVideoActive data. Bit 0x20000 refreshes only the
     * current participant's video view visibility.
     */
    private boolean onChangeRecording(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the current participant's isLoading data, registered in the second deferred
     * block. Bit 0x20 refreshes the current participant placeholder.
     */
    private boolean onChangeSpeakerMode(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }


    /**
     * Slot 20 holds the current participant's isMuted data. Bit 0x100000 refreshes only the
     * current participant's muted icon.
     */
    private boolean onChangeScreenSharing(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }


    /**
     * Slot 3 holds the current participant's isCameraEnabled data. Bit 0x8 refreshes only the
     * current participant's camera icon.
     */
    private boolean onChangeCameraEnabled(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    /**
     * Slot 21 holds the conference model's isLandscape data. Bit 0x200000 refreshes the miniatures
     * scroll view, the layout icon, the scroll dots and the active speaker muted icon.
     */
    private boolean onChangeLayoutOrientation(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16 holds the conference model's focused participant. Bit 0x10000 re-reads that
     * participant and everything derived from it: avatar, name, muted icon, progress bar,
     * placeholder and video view.
     */
    private boolean onChangeFocusedParticipant(androidx.lifecycle.MutableLiveData<ConferenceParticipantViewModel> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 holds the focused participant's contact. Bit 0x4000 recomputes the active speaker
     * name, which prefers the contact's name over the display name.
     */
    private boolean onChangeContact(androidx.lifecycle.MutableLiveData<Friend> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds the focused participant's display name. It is registered only when the contact
     * name is missing. Bit 0x80 recomputes the active speaker name text.
     */
    private boolean onChangeDisplayName(androidx.lifecycle.MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds the focused participant's isVideoActive data. Bit 0x2 refreshes the active
     * speaker placeholder and the active speaker video view and name colour.
     */
    private boolean onChangeConnected(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 19 holds the focused participant's isLoading data. Bit 0x80000 refreshes only the
     * active speaker progress bar.
     */
    private boolean onChangeMuteState(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18 holds the focused participant's isMuted data. Bit 0x40000 refreshes the active
     * speaker muted icon.
     */
    private boolean onChangeHandRaised(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 holds the focused participant's isVideoAvailable data. It is registered only while
     * the mic is not muted. Bit 0x8000 refreshes the active speaker video view and name colour.
     */
    private boolean onChangeTimerVisible(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }


    /**
     * Slot 13 holds the conference model's isPaused data. Bit 0x2000 refreshes the pin button and
     * muted icon margins, the current participant's top margin and the layout icon.
     */
    private boolean onChangePaused(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds the call model's isFullScreen data. Bit 0x40 refreshes three margins: the
     * current participant's top margin, the scroll dots' bottom margin and the active speaker
     * background's top margin.
     */
    private boolean onChangeCallStatus(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the call model's isVideoShown data. Bit 0x10 refreshes the current participant
     * label colour and that participant's video view visibility.
     */
    private boolean onChangeAudioRoute(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 holds the call model's isSpeakerPinned data. Bit 0x800 refreshes only the pin
     * button's visibility.
     */
    private boolean onChangeSpeakerPinned(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 holds the call model's isIncomingVideo data. Bit 0x400 refreshes the active speaker
     * background margin, the scroll dots and the pin button.
     */
    private boolean onChangeIncomingVideo(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads both masks under the same lock the writers use, so a bit set on another thread is
        // seen. The answer is true while any pass is still owed.
        synchronized (this) {
            if (mDirtyFlags != 0 || mDirtyFlagsExtra != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x2000000 is part of every mask executeBindings
            // tests. That one bit forces every value to be re-read and every view to be written,
            // and it also reattaches the click listeners.
            mDirtyFlags = 0x2000000L;
            mDirtyFlagsExtra = 0L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the base class when the LiveData registered in slot localFieldId changes. Each
        // case casts the object to the type registered in that slot. An unknown slot returns
        // false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeMicMuted((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeConnected((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeActiveSpeakers((androidx.lifecycle.MutableLiveData<List<ConferenceParticipantViewModel>>) object, fieldId);
            case 3:
                return onChangeCameraEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeAudioRoute((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeSpeakerMode((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeCallStatus((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeDisplayName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeVideoEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeCurrentParticipant((androidx.lifecycle.MutableLiveData<ConferenceParticipantViewModel>) object, fieldId);
            case 10:
                return onChangeIncomingVideo((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeSpeakerPinned((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeParticipantsList((androidx.lifecycle.LiveData<List<ConferenceParticipantViewModel>>) object, fieldId);
            case 13:
                return onChangePaused((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 14:
                return onChangeContact((androidx.lifecycle.MutableLiveData<Friend>) object, fieldId);
            case 15:
                return onChangeTimerVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 16:
                return onChangeFocusedParticipant((androidx.lifecycle.MutableLiveData<ConferenceParticipantViewModel>) object, fieldId);
            case 17:
                return onChangeRecording((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 18:
                return onChangeHandRaised((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 19:
                return onChangeMuteState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 20:
                return onChangeScreenSharing((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 21:
                return onChangeLayoutOrientation((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object o) {
        // Routes a variable by its numeric id to the matching typed setter. An unknown id returns
        // false so the caller knows the value was not taken. A value of the wrong type throws
        // ClassCastException from the cast.
        boolean variableSet = true;
        if (31 == variableId) {
            setConferenceViewModel((ConferenceViewModel) o);
        } else if (95 == variableId) {
            setSpeakerIndex((Integer) o);
        } else if (37 == variableId) {
            setCallViewModel((CallViewModel) o);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConferenceViewModel(ConferenceViewModel conferenceVM) {
        // Sets bit 22 (0x400000), which appears in every mask that reads conference data. The next
        // pass therefore re-reads each of those values and moves each observer from the old
        // model's LiveData to the new one's.
        this.callModel = conferenceVM;
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public void setCallViewModel(CallViewModel callVM) {
        // Sets bit 24 (0x1000000), which appears in each mask that reads call model data. onClick
        // reads callState at tap time, so taps use the new model even before the rebind runs.
        this.callState = callVM;
        synchronized (this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setSpeakerIndex(Integer speakerIndex) {
        // Sets bit 23 (0x800000), which only the root visibility mask 0x2800000 contains. The
        // integer is applied directly as the root's visibility: 8 (GONE) hides the screen, 0 shows
        // it, and null unboxes to 0.
        this.flags = speakerIndex;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    // Each dirty bit selects which observed values are re-read and which views get updated.
    @Override
    protected void executeBindings() {
        long dirtyFlagsExtra;
        long dirtyFlags;
        // Takes a snapshot and clears both masks in one locked step. A change that arrives while
        // the views are being updated then sets fresh bits and is handled by the next pass instead
        // of being erased.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            dirtyFlagsExtra = this.mDirtyFlagsExtra;
            this.mDirtyFlagsExtra = 0L;
        }
        // Reads the three variables once so the whole pass works from one consistent set, even if
        // a setter runs during the pass.
        ConferenceViewModel conferenceViewModel = this.callModel;
        Integer speakerIndex = this.flags;
        CallViewModel callViewModel = this.callState;
        float backgroundTopMargin = 0.0F;
        boolean landscape;
        boolean videoEnabled;
        float pinButtonMargin;
        Boolean pausedValue;
        boolean micNotMuted;
        boolean contactNameMissing;
        String contactName;
        int activeSpeakerPlaceholderVisibility;
        boolean activeSpeakerVideoEnabled;
        List participantList;
        Boolean micMutedValue;
        LiveData activeSpeakerVideoData;
        Boolean activeSpeakerVideoValue;
        boolean activeSpeakerMuted;
        LiveData currentParticipantData;
        LiveData micMutedData;
        int currentParticipantMutedVisibility;
        float mutedIconMargin;
        boolean currentParticipantVideoEnabled;
        int activeSpeakersCount;
        int activeSpeakerProgressVisibility;
        LiveData pausedData;
        LiveData landscapeData;
        Boolean landscapeValue;
        int miniaturesScrollVisibility;
        int cameraIconVisibility;
        ConferenceParticipantViewModel currentParticipant;
        LiveData focusedParticipantData;
        boolean paused;
        ConferenceParticipantViewModel focusedParticipant;
        // This mask is the union of every mask below that reads conference data. When none of
        // those bits is set, the else branch supplies defaults and no conference LiveData is
        // touched or re-registered.
        if ((0x37ff3bfL & dirtyFlags) != 0L) {
            // Mask 0x2418003 holds the inputs of the active speaker video rule (mic, focused
            // participant, its video availability and activity), so the mic state is re-read
            // whenever any of them changes. updateLiveDataRegistration then swaps the observer in
            // slot 0 to whatever LiveData was fetched, including null.
            long micMutedFlags = dirtyFlags & 0x2418003L;
            if (micMutedFlags != 0L) {
                if (conferenceViewModel != null) {
                    micMutedData = conferenceViewModel.isMicMuted();
                } else {
                    micMutedData = null;
                }
                updateLiveDataRegistration(0, micMutedData);
                if (micMutedData != null) {
                    micMutedValue = (Boolean) micMutedData.getValue();
                } else {
                    micMutedValue = null;
                }
                // safeUnbox turns null into false. A missing model or an unset value therefore
                // counts as not muted, which makes micNotMuted true.
                micNotMuted = !ViewDataBinding.safeUnbox(micMutedValue);
                if (micMutedFlags != 0L) {
                    // The larger constant is bit 57. When the mic is not muted, bit 57 asks the
                    // later block at the videoAvailableFlags check to read the focused
                    // participant's isVideoAvailable, because the video rule ANDs the two values.
                    dirtyFlags |= micNotMuted ? 144115188075855872L : 72057594037927936L;
                }
            } else {
                micNotMuted = false;
                micMutedData = null;
                micMutedValue = null;
            }
            // A null model, a null LiveData or a null list all give a count of 0, and setDotCount
            // receives 0 in each case.
            if ((dirtyFlags & 0x2400004L) != 0L) {
                LiveData activeSpeakersData;
                if (conferenceViewModel != null) {
                    activeSpeakersData = conferenceViewModel.getActiveSpeakers();
                } else {
                    activeSpeakersData = null;
                }
                updateLiveDataRegistration(2, activeSpeakersData);
                List activeSpeakers;
                if (activeSpeakersData != null) {
                    activeSpeakers = (List) activeSpeakersData.getValue();
                } else {
                    activeSpeakers = null;
                }
                if (activeSpeakers != null) {
                    activeSpeakersCount = activeSpeakers.size();
                } else {
                    activeSpeakersCount = 0;
                }
            } else {
                activeSpeakersCount = 0;
            }
            // The placeholder rule is videoEnabled OR micNotMuted. When video is disabled, extra
            // bit 1 forces the deferred mic read, because mask 0x2400321 can be dirty while
            // 0x2418003 is not. Example: only bit 8 changes to false, mic is not read here, so
            // extra bit 1 reads it later.
            long videoEnabledFlags = dirtyFlags & 0x2400321L;
            if (videoEnabledFlags != 0L) {
                LiveData videoEnabledData;
                if (conferenceViewModel != null) {
                    videoEnabledData = conferenceViewModel.isVideoEnabled();
                } else {
                    videoEnabledData = null;
                }
                updateLiveDataRegistration(8, videoEnabledData);
                videoEnabled = ViewDataBinding.safeUnbox(videoEnabledData != null ? (Boolean) videoEnabledData.getValue() : null);
                if (videoEnabledFlags != 0L) {
                    if (videoEnabled) {
                        dirtyFlagsExtra |= 2L;
                    } else {
                        dirtyFlagsExtra |= 1L;
                    }
                }
            } else {
                videoEnabled = false;
            }
            // Mask 0x3520218 is the union of every current-participant output. The participant is
            // read once here and shared by the camera, video and muted sub-reads below.
            if ((dirtyFlags & 0x3520218L) != 0L) {
                if (conferenceViewModel != null) {
                    currentParticipantData = conferenceViewModel.getCurrentParticipant();
                } else {
                    currentParticipantData = null;
                }
                updateLiveDataRegistration(9, currentParticipantData);
                if (currentParticipantData != null) {
                    currentParticipant = (ConferenceParticipantViewModel) currentParticipantData.getValue();
                } else {
                    currentParticipant = null;
                }
                long cameraFlags = dirtyFlags & 0x2400208L;
                if (cameraFlags != 0L) {
                    LiveData cameraEnabledData;
                    if (currentParticipant != null) {
                        cameraEnabledData = currentParticipant.isCameraEnabled();
                    } else {
                        cameraEnabledData = null;
                    }
                    updateLiveDataRegistration(3, cameraEnabledData);
                    boolean cameraEnabled = ViewDataBinding.safeUnbox(cameraEnabledData != null ? (Boolean) cameraEnabledData.getValue() : null);
                    if (cameraFlags != 0L) {
                        dirtyFlagsExtra |= cameraEnabled ? 32L : 16L;
                    }
                    // 8 is View.GONE and 0 is View.VISIBLE, so the camera icon shows only while
                    // the current participant's camera is enabled. A null participant counts as
                    // disabled.
                    if (!cameraEnabled) {
                        cameraIconVisibility = 8;
                    } else {
                        cameraIconVisibility = 0;
                    }
                } else {
                    cameraIconVisibility = 0;
                }
                // When the current participant's video is active, extra bit 0x800 asks the
                // deferred block to read the call model's isVideoShown, because the video view's
                // visibility ANDs the two values.
                long currentVideoFlags = dirtyFlags & 0x3420210L;
                if (currentVideoFlags != 0L) {
                    LiveData currentVideoData;
                    if (currentParticipant != null) {
                        currentVideoData = currentParticipant.isVideoActive();
                    } else {
                        currentVideoData = null;
                    }
                    updateLiveDataRegistration(17, currentVideoData);
                    currentParticipantVideoEnabled = ViewDataBinding.safeUnbox(currentVideoData != null ? (Boolean) currentVideoData.getValue() : null);
                    if (currentVideoFlags != 0L) {
                        dirtyFlagsExtra = currentParticipantVideoEnabled ? dirtyFlagsExtra | 0x800L : dirtyFlagsExtra | 0x400L;
                    }
                } else {
                    currentParticipantVideoEnabled = false;
                }
                // The muted icon is visible only when the current participant reports muted. A
                // null participant or a null value hides it.
                long currentMutedFlags = dirtyFlags & 0x2500200L;
                if (currentMutedFlags != 0L) {
                    LiveData currentMutedData;
                    if (currentParticipant != null) {
                        currentMutedData = currentParticipant.isMuted();
                    } else {
                        currentMutedData = null;
                    }
                    updateLiveDataRegistration(20, currentMutedData);
                    boolean currentParticipantMuted = ViewDataBinding.safeUnbox(currentMutedData != null ? (Boolean) currentMutedData.getValue() : null);
                    if (currentMutedFlags != 0L) {
                        dirtyFlags |= currentParticipantMuted ? 8589934592L : 4294967296L;
                    }
                    if (!currentParticipantMuted) {
                        currentParticipantMutedVisibility = 8;
                    } else {
                        currentParticipantMutedVisibility = 0;
                    }
                } else {
                    currentParticipantMutedVisibility = 0;
                }
            } else {
                currentParticipantMutedVisibility = 0;
                currentParticipant = null;
                currentParticipantData = null;
                cameraIconVisibility = 0;
                currentParticipantVideoEnabled = false;
            }
            if ((dirtyFlags & 0x2401000L) != 0L) {
                LiveData participantListData;
                if (conferenceViewModel != null) {
                    participantListData = conferenceViewModel.getParticipantList();
                } else {
                    participantListData = null;
                }
                updateLiveDataRegistration(12, participantListData);
                if (participantListData != null) {
                    participantList = (List) participantListData.getValue();
                } else {
                    participantList = null;
                }
            } else {
                participantList = null;
            }
            // The paused state sets margins directly and also marks bits 28 or 29. marginFlags
            // already contains dirtyFlags, so the combining assignment below keeps every earlier
            // bit.
            long pausedFlags = dirtyFlags & 0x2402000L;
            if (pausedFlags != 0L) {
                if (conferenceViewModel != null) {
                    pausedData = conferenceViewModel.isPaused();
                } else {
                    pausedData = null;
                }
                updateLiveDataRegistration(13, pausedData);
                if (pausedData != null) {
                    pausedValue = (Boolean) pausedData.getValue();
                } else {
                    pausedValue = null;
                }
                paused = ViewDataBinding.safeUnbox(pausedValue);
                if (pausedFlags != 0L) {
                    long marginFlags;
                    long iconFlags;
                    if (paused) {
                        marginFlags = dirtyFlags | 0x20000000L;
                        iconFlags = 576460752303423488L;
                    } else {
                        marginFlags = dirtyFlags | 0x10000000L;
                        iconFlags = 288230376151711744L;
                    }
                    dirtyFlags = marginFlags | iconFlags;
                }
                // Paused gives the pin button a 0dp margin and otherwise the active speaker top
                // margin. The muted icon takes the miniature margin when paused and the grid
                // margin otherwise.
                if (paused) {
                    pinButtonMargin = pinButton.getResources().getDimension(R.dimen.margin_0dp);
                } else {
                    pinButtonMargin = pinButton.getResources().getDimension(R.dimen.voip_active_speaker_top_margin);
                }
                mutedIconMargin = currentParticipantMutedIcon.getResources()
                        .getDimension(paused ? R.dimen.mute_mic_miniature_margin
                        : R.dimen.mute_mic_grid_margin);
            } else {
                mutedIconMargin = 0.0F;
                pinButtonMargin = 0.0F;
                pausedData = null;
                pausedValue = null;
                paused = false;
            }
            // Mask 0x26d4082 covers every output that depends on the focused participant. That
            // participant is fetched once here for the video, contact, muted and loading
            // sub-reads.
            if ((dirtyFlags & 0x26d4082L) != 0L) {
                if (conferenceViewModel != null) {
                    focusedParticipantData = conferenceViewModel.getFocusedParticipant();
                } else {
                    focusedParticipantData = null;
                }
                updateLiveDataRegistration(16, focusedParticipantData);
                if (focusedParticipantData != null) {
                    focusedParticipant = (ConferenceParticipantViewModel) focusedParticipantData.getValue();
                } else {
                    focusedParticipant = null;
                }
                // An active focused video hides the active speaker placeholder. Inactive or null
                // video leaves the placeholder visible.
                long focusedVideoFlags = dirtyFlags & 0x2410002L;
                if (focusedVideoFlags != 0L) {
                    if (focusedParticipant != null) {
                        activeSpeakerVideoData = focusedParticipant.isVideoActive();
                    } else {
                        activeSpeakerVideoData = null;
                    }
                    updateLiveDataRegistration(1, activeSpeakerVideoData);
                    if (activeSpeakerVideoData != null) {
                        activeSpeakerVideoValue = (Boolean) activeSpeakerVideoData.getValue();
                    } else {
                        activeSpeakerVideoValue = null;
                    }
                    activeSpeakerVideoEnabled = ViewDataBinding.safeUnbox(activeSpeakerVideoValue);
                    if (focusedVideoFlags != 0L) {
                        dirtyFlags |= activeSpeakerVideoEnabled ? 9007199254740992L : 4503599627370496L;
                    }
                    if (activeSpeakerVideoEnabled) {
                        activeSpeakerPlaceholderVisibility = 8;
                    } else {
                        activeSpeakerPlaceholderVisibility = 0;
                    }
                } else {
                    activeSpeakerVideoData = null;
                    activeSpeakerVideoValue = null;
                    activeSpeakerPlaceholderVisibility = 0;
                    activeSpeakerVideoEnabled = false;
                }
                // The contact's name is preferred for the label. When it is null, because the
                // contact, its LiveData or its name is missing, bit 47 asks the deferred block to
                // fetch the display name instead.
                long contactFlags = dirtyFlags & 0x2414080L;
                if (contactFlags != 0L) {
                    LiveData contact;
                    if (focusedParticipant != null) {
                        contact = focusedParticipant.getContact();
                    } else {
                        contact = null;
                    }
                    updateLiveDataRegistration(14, contact);
                    Friend friend;
                    if (contact != null) {
                        friend = (Friend) contact.getValue();
                    } else {
                        friend = null;
                    }
                    if (friend != null) {
                        contactName = friend.getName();
                    } else {
                        contactName = null;
                    }
                    contactNameMissing = contactName == null;
                    if (contactFlags != 0L) {
                        dirtyFlags |= contactNameMissing ? 140737488355328L : 70368744177664L;
                    }
                } else {
                    contactName = null;
                    contactNameMissing = false;
                }
                // When the focused participant is muted, bit 49 asks the deferred block to read
                // the landscape state, because the active speaker muted icon also requires
                // portrait.
                long focusedMutedFlags = dirtyFlags & 0x2650000L;
                if (focusedMutedFlags != 0L) {
                    LiveData focusedMutedData;
                    if (focusedParticipant != null) {
                        focusedMutedData = focusedParticipant.isMuted();
                    } else {
                        focusedMutedData = null;
                    }
                    updateLiveDataRegistration(18, focusedMutedData);
                    activeSpeakerMuted = ViewDataBinding.safeUnbox(focusedMutedData != null ? (Boolean) focusedMutedData.getValue() : null);
                    if (focusedMutedFlags != 0L) {
                        dirtyFlags |= activeSpeakerMuted ? 562949953421312L : 281474976710656L;
                    }
                } else {
                    activeSpeakerMuted = false;
                }
                // The progress bar is visible only while the focused participant reports loading.
                // Not loading, or a null value, gives GONE.
                long focusedLoadingFlags = dirtyFlags & 0x2490000L;
                if (focusedLoadingFlags != 0L) {
                    LiveData focusedLoadingData;
                    if (focusedParticipant != null) {
                        focusedLoadingData = focusedParticipant.isLoading();
                    } else {
                        focusedLoadingData = null;
                    }
                    updateLiveDataRegistration(19, focusedLoadingData);
                    boolean activeSpeakerLoading = ViewDataBinding.safeUnbox(focusedLoadingData != null ? (Boolean) focusedLoadingData.getValue() : null);
                    if (focusedLoadingFlags != 0L) {
                        dirtyFlagsExtra |= activeSpeakerLoading ? 8L : 4L;
                    }
                    activeSpeakerProgressVisibility = activeSpeakerLoading ? 0 : 8;
                } else {
                    activeSpeakerProgressVisibility = 0;
                }
            } else {
                focusedParticipantData = null;
                focusedParticipant = null;
                activeSpeakerVideoValue = null;
                activeSpeakerMuted = false;
                activeSpeakerProgressVisibility = 0;
                activeSpeakerVideoEnabled = false;
                activeSpeakerPlaceholderVisibility = 0;
                activeSpeakerVideoData = null;
                contactName = null;
                contactNameMissing = false;
            }
            // When not in landscape, bit 36 asks the later block at the 0x1000000000 check to read
            // the paused state, because the layout icon is hidden when either landscape or paused
            // is true.
            long landscapeFlags = dirtyFlags & 0x2602000L;
            if (landscapeFlags != 0L) {
                if (conferenceViewModel != null) {
                    landscapeData = conferenceViewModel.isLandscape();
                } else {
                    landscapeData = null;
                }
                updateLiveDataRegistration(21, landscapeData);
                if (landscapeData != null) {
                    landscapeValue = (Boolean) landscapeData.getValue();
                } else {
                    landscapeValue = null;
                }
                landscape = ViewDataBinding.safeUnbox(landscapeValue);
                if (landscapeFlags != 0L) {
                    if (landscape) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                long scrollFlags = dirtyFlags & 0x2600000L;
                if (scrollFlags != 0L) {
                    dirtyFlagsExtra |= landscape ? 8388608L : 4194304L;
                }
                if (scrollFlags != 0L) {
                    // The miniatures scroll view appears only in landscape. In portrait, or when
                    // the value is null, it is GONE.
                    miniaturesScrollVisibility = landscape ? 0 : 8;
                } else {
                    miniaturesScrollVisibility = 0;
                }
            } else {
                landscape = false;
                miniaturesScrollVisibility = 0;
                landscapeData = null;
                landscapeValue = null;
            }
        } else {
            // Nothing conference-related is dirty, so every conference-derived local takes a
            // neutral default. The view writes below are guarded by the same masks, so these
            // defaults are not written out in this pass.
            mutedIconMargin = 0.0F;
            pinButtonMargin = 0.0F;
            activeSpeakersCount = 0;
            cameraIconVisibility = 0;
            currentParticipantMutedVisibility = 0;
            activeSpeakerProgressVisibility = 0;
            participantList = null;
            miniaturesScrollVisibility = 0;
            focusedParticipantData = null;
            currentParticipant = null;
            videoEnabled = false;
            currentParticipantData = null;
            micMutedData = null;
            micMutedValue = null;
            micNotMuted = false;
            landscapeData = null;
            currentParticipantVideoEnabled = false;
            pausedValue = null;
            paused = false;
            activeSpeakerMuted = false;
            pausedData = null;
            landscapeValue = null;
            activeSpeakerVideoEnabled = false;
            activeSpeakerVideoValue = null;
            activeSpeakerVideoData = null;
            activeSpeakerPlaceholderVisibility = 0;
            contactName = null;
            contactNameMissing = false;
            focusedParticipant = null;
            landscape = false;
        }
        // The speaker index is applied as a visibility integer only when its bit or the
        // full-rebind bit is set. Otherwise the 0 here is left unused, because the write further
        // down uses the same mask.
        int rootVisibility = (dirtyFlags & 0x2800000L) != 0L ? ViewDataBinding.safeUnbox(speakerIndex) : 0;
        boolean callVideoEnabled;
        LiveData callVideoData;
        Boolean callVideoValue;
        boolean fullScreen;
        boolean incomingVideo;
        Boolean incomingVideoValue;
        boolean speakerPinned;
        int labelTextColor;
        float dotsBottomMargin;
        LiveData incomingVideoData;
        // The union of every mask that reads call model data. When none of these bits is set, the
        // else branch supplies defaults and no call LiveData is touched.
        if ((dirtyFlags & 0x3602c50L) != 0L) {
            long callVideoFlags = dirtyFlags & 0x3000010L;
            if (callVideoFlags != 0L) {
                if (callViewModel != null) {
                    callVideoData = callViewModel.isVideoShown();
                } else {
                    callVideoData = null;
                }
                updateLiveDataRegistration(4, callVideoData);
                if (callVideoData != null) {
                    callVideoValue = (Boolean) callVideoData.getValue();
                } else {
                    callVideoValue = null;
                }
                callVideoEnabled = ViewDataBinding.safeUnbox(callVideoValue);
                if (callVideoFlags != 0L) {
                    dirtyFlagsExtra |= callVideoEnabled ? 8192L : 4096L;
                }
                TextView labelView;
                int colorRes;
                // Shown video gives the current participant label white text, and hidden video
                // gives the dark primary colour. getColorFromResource resolves the colour through
                // the label's context.
                if (callVideoEnabled) {
                    labelView = currentParticipantLabel;
                    colorRes = R.color.white_color;
                } else {
                    labelView = currentParticipantLabel;
                    colorRes = R.color.peltador_primary_dark_color_2_003065;
                }
                labelTextColor = ViewDataBinding.getColorFromResource(labelView, colorRes);
            } else {
                callVideoValue = null;
                callVideoData = null;
                labelTextColor = 0;
                callVideoEnabled = false;
            }
            // fullScreen feeds three margin rules. In two of them a false value asks for a second
            // input: bit 34 for the paused state (current participant top margin) and bit 54 for
            // incoming video (active speaker background margin).
            if ((dirtyFlags & 0x3402440L) != 0L) {
                LiveData fullScreenData;
                if (callViewModel != null) {
                    fullScreenData = callViewModel.isFullScreen();
                } else {
                    fullScreenData = null;
                }
                updateLiveDataRegistration(6, fullScreenData);
                fullScreen = ViewDataBinding.safeUnbox(fullScreenData != null ? (Boolean) fullScreenData.getValue() : null);
                if ((dirtyFlags & 0x3402040L) != 0L) {
                    dirtyFlags |= fullScreen ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0x3000040L) != 0L) {
                    dirtyFlags |= fullScreen ? 2199023255552L : 1099511627776L;
                }
                if ((dirtyFlags & 0x3000440L) != 0L) {
                    dirtyFlags |= fullScreen ? 36028797018963968L : 18014398509481984L;
                }
                // Full screen drops the scroll dots' bottom margin to 0dp. Otherwise the dots
                // clear the buttons area by its margin size.
                if ((dirtyFlags & 0x3000040L) != 0L) {
                    if (fullScreen) {
                        dotsBottomMargin = scrollDots.getResources().getDimension(R.dimen.margin_0dp);
                    } else {
                        dotsBottomMargin = scrollDots.getResources()
                                .getDimension(R.dimen.voip_buttons_fragment_margin_size);
                    }
                } else {
                    dotsBottomMargin = 0.0F;
                }
            } else {
                dotsBottomMargin = 0.0F;
                fullScreen = false;
            }
            long incomingVideoFlags = dirtyFlags & 0x3600400L;
            if (incomingVideoFlags != 0L) {
                if (callViewModel != null) {
                    incomingVideoData = callViewModel.isIncomingVideo();
                } else {
                    incomingVideoData = null;
                }
                updateLiveDataRegistration(10, incomingVideoData);
                if (incomingVideoData != null) {
                    incomingVideoValue = (Boolean) incomingVideoData.getValue();
                } else {
                    incomingVideoValue = null;
                }
                incomingVideo = ViewDataBinding.safeUnbox(incomingVideoValue);
                // No incoming video sets extra bit 0x100, which asks the second deferred block to
                // read the landscape state, because the scroll dots need both values.
                if (incomingVideoFlags != 0L) {
                    dirtyFlagsExtra |= incomingVideo ? 512L : 256L;
                }
            } else {
                incomingVideoData = null;
                incomingVideoValue = null;
                incomingVideo = false;
            }
            long pinnedFlags = dirtyFlags & 0x3000c00L;
            if (pinnedFlags != 0L) {
                LiveData pinnedData;
                if (callViewModel != null) {
                    pinnedData = callViewModel.isSpeakerPinned();
                } else {
                    pinnedData = null;
                }
                updateLiveDataRegistration(11, pinnedData);
                speakerPinned = ViewDataBinding.safeUnbox(pinnedData != null ? (Boolean) pinnedData.getValue() : null);
                if (pinnedFlags != 0L) {
                    // A pinned speaker sets bit 43, which asks the block at noIncomingVideoFlags
                    // to read incoming video, because the pin button's rule ANDs pinned with no
                    // incoming video.
                    dirtyFlags |= speakerPinned ? 8796093022208L : 4398046511104L;
                }
            } else {
                speakerPinned = false;
            }
        } else {
            dotsBottomMargin = 0.0F;
            incomingVideoData = null;
            speakerPinned = false;
            labelTextColor = 0;
            callVideoEnabled = false;
            callVideoValue = null;
            callVideoData = null;
            fullScreen = false;
            incomingVideo = false;
            incomingVideoValue = null;
        }
        String displayName;
        boolean notLandscape;
        // First deferred block: it reads values needed only because an earlier result picked a
        // branch that depends on them. Each read asks the model again and falls back to the
        // LiveData or value fetched earlier when the model is null. The observer in each slot is
        // then re-registered the same way.
        if ((dirtyFlags & 0x2800400000000L) == 0L && (dirtyFlagsExtra & 1L) == 0L) {
            displayName = null;
            notLandscape = false;
        } else {
            if ((dirtyFlagsExtra & 1L) != 0L) {
                LiveData micData = conferenceViewModel != null ? conferenceViewModel.isMicMuted() : micMutedData;
                updateLiveDataRegistration(0, micData);
                micNotMuted = !ViewDataBinding.safeUnbox(micData != null ? (Boolean) micData.getValue() : micMutedValue);
                if ((dirtyFlags & 0x2418003L) != 0L) {
                    dirtyFlags |= micNotMuted ? 144115188075855872L : 72057594037927936L;
                }
            }
            if ((dirtyFlags & 0x400000000L) != 0L) {
                if (conferenceViewModel != null) {
                    pausedData = conferenceViewModel.isPaused();
                }
                updateLiveDataRegistration(13, pausedData);
                if (pausedData != null) {
                    pausedValue = (Boolean) pausedData.getValue();
                }
                paused = ViewDataBinding.safeUnbox(pausedValue);
                // Re-marks the paused branch bits only when the paused value's own mask is dirty,
                // matching the marking done in the first read.
                if ((dirtyFlags & 0x2402000L) != 0L) {
                    long marginFlags;
                    long iconFlags;
                    if (paused) {
                        marginFlags = dirtyFlags | 0x20000000L;
                        iconFlags = 576460752303423488L;
                    } else {
                        marginFlags = dirtyFlags | 0x10000000L;
                        iconFlags = 288230376151711744L;
                    }
                    dirtyFlags = marginFlags | iconFlags;
                }
            }
            // Runs only when the contact name was missing. It fetches the focused participant's
            // display name to use as the label text, and observes it in slot 7.
            if ((dirtyFlags & 0x800000000000L) != 0L) {
                if (conferenceViewModel != null) {
                    focusedParticipantData = conferenceViewModel.getFocusedParticipant();
                }
                updateLiveDataRegistration(16, focusedParticipantData);
                if (focusedParticipantData != null) {
                    focusedParticipant = (ConferenceParticipantViewModel) focusedParticipantData.getValue();
                }
                LiveData displayNameData;
                if (focusedParticipant != null) {
                    displayNameData = focusedParticipant.getDisplayName();
                } else {
                    displayNameData = null;
                }
                updateLiveDataRegistration(7, displayNameData);
                if (displayNameData != null) {
                    displayName = (String) displayNameData.getValue();
                } else {
                    displayName = null;
                }
            } else {
                displayName = null;
            }
            if ((dirtyFlags & 0x2000000000000L) != 0L) {
                if (conferenceViewModel != null) {
                    landscapeData = conferenceViewModel.isLandscape();
                }
                updateLiveDataRegistration(21, landscapeData);
                if (landscapeData != null) {
                    landscapeValue = (Boolean) landscapeData.getValue();
                }
                landscape = ViewDataBinding.safeUnbox(landscapeValue);
                if ((dirtyFlags & 0x2602000L) != 0L) {
                    if (landscape) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0x2600000L) != 0L) {
                    dirtyFlagsExtra |= landscape ? 8388608L : 4194304L;
                }
                // notLandscape feeds the active speaker muted icon rule below. Outside this branch
                // it stays false, which keeps that icon hidden.
                notLandscape = !landscape;
            } else {
                notLandscape = false;
            }
        }
        // Bit 54 (not full screen) asks for incoming video for the background margin, and bit 43
        // (pinned) asks for it for the pin button. Extra bit 0x800 separately asks for the call
        // model's isVideoShown for the current participant video view.
        long noIncomingVideoFlags = dirtyFlags & 0x40080000000000L;
        boolean noIncomingVideo;
        if (noIncomingVideoFlags != 0L || (dirtyFlagsExtra & 0x800L) != 0L) {
            if ((dirtyFlagsExtra & 0x800L) != 0L) {
                LiveData videoData = callViewModel != null ? callViewModel.isVideoShown() : callVideoData;
                updateLiveDataRegistration(4, videoData);
                callVideoEnabled = ViewDataBinding.safeUnbox(videoData != null ? (Boolean) videoData.getValue() : callVideoValue);
                if ((dirtyFlags & 0x3000010L) != 0L) {
                    dirtyFlagsExtra |= callVideoEnabled ? 8192L : 4096L;
                }
            }
            if (noIncomingVideoFlags != 0L) {
                if (callViewModel != null) {
                    incomingVideoData = callViewModel.isIncomingVideo();
                }
                updateLiveDataRegistration(10, incomingVideoData);
                incomingVideo = ViewDataBinding.safeUnbox(incomingVideoData != null ? (Boolean) incomingVideoData.getValue() : incomingVideoValue);
                if ((dirtyFlags & 0x3600400L) != 0L) {
                    dirtyFlagsExtra |= incomingVideo ? 512L : 256L;
                }
                // noIncomingVideo is computed only when the speaker is pinned. When bit 54 alone
                // brought execution here, it stays false, and incomingVideo is used only by the
                // background margin.
                if ((dirtyFlags & 0x80000000000L) != 0L) {
                    noIncomingVideo = !incomingVideo;
                } else {
                    noIncomingVideo = false;
                }
            } else {
                noIncomingVideo = false;
            }
        } else {
            noIncomingVideo = false;
        }
        long topMarginFlags = dirtyFlags & 0x3402040L;
        float currentParticipantTopMargin;
        if (topMarginFlags != 0L) {
            boolean zeroTopMargin;
            // The current participant background's top margin is 0dp when full screen or paused.
            // Example: fullScreen false and paused true gives 0dp; both false gives the active
            // speaker top margin.
            if (fullScreen) {
                zeroTopMargin = true;
            } else {
                zeroTopMargin = paused;
            }
            if (topMarginFlags != 0L) {
                dirtyFlagsExtra |= zeroTopMargin ? 524288L : 262144L;
            }
            currentParticipantTopMargin = currentParticipantBackground.getResources()
                    .getDimension(zeroTopMargin ? R.dimen.margin_0dp
                    : R.dimen.voip_active_speaker_top_margin);
        } else {
            currentParticipantTopMargin = 0.0F;
        }
        long pinVisibilityFlags = dirtyFlags & 0x3000c00L;
        int pinButtonVisibility;
        if (pinVisibilityFlags != 0L) {
            // Turns noIncomingVideo into pinned AND no incoming video. The pin button is therefore
            // visible only when the speaker is pinned and no incoming video is flagged.
            if (!speakerPinned) {
                noIncomingVideo = false;
            }
            if (pinVisibilityFlags != 0L) {
                dirtyFlags |= noIncomingVideo ? 2251799813685248L : 1125899906842624L;
            }
            if (!noIncomingVideo) {
                pinButtonVisibility = 8;
            } else {
                pinButtonVisibility = 0;
            }
        } else {
            pinButtonVisibility = 0;
        }
        String activeSpeakerNameText;
        if ((0x2414080L & dirtyFlags) != 0L) {
            // Example: a contact named with a non-null name shows that name. A null contact or a
            // null name sets contactNameMissing, and the focused participant's display name is
            // shown, which can itself be null.
            activeSpeakerNameText = contactNameMissing ? displayName : contactName;
        } else {
            activeSpeakerNameText = null;
        }
        long activeSpeakerMutedFlags = dirtyFlags & 0x2650000L;
        int activeSpeakerMutedVisibility;
        if (activeSpeakerMutedFlags != 0L) {
            boolean showActiveSpeakerMuted;
            // The active speaker muted icon shows only when that speaker is muted and the layout
            // is not landscape. Muted in portrait gives VISIBLE; muted in landscape, or not muted,
            // gives GONE.
            if (activeSpeakerMuted) {
                showActiveSpeakerMuted = notLandscape;
            } else {
                showActiveSpeakerMuted = false;
            }
            if (activeSpeakerMutedFlags != 0L) {
                dirtyFlags |= showActiveSpeakerMuted ? 2147483648L : 1073741824L;
            }
            if (!showActiveSpeakerMuted) {
                activeSpeakerMutedVisibility = 8;
            } else {
                activeSpeakerMutedVisibility = 0;
            }
        } else {
            activeSpeakerMutedVisibility = 0;
        }
        long backgroundMarginFlags = dirtyFlags & 0x3000440L;
        if (backgroundMarginFlags != 0L) {
            boolean zeroBackgroundMargin;
            // The active speaker background's top margin is 0dp when full screen or when incoming
            // video is flagged. Otherwise it uses the active speaker background top margin.
            // backgroundTopMargin starts at 0 above because it is assigned only in this branch.
            if (fullScreen) {
                zeroBackgroundMargin = true;
            } else {
                zeroBackgroundMargin = incomingVideo;
            }
            if (backgroundMarginFlags != 0L) {
                dirtyFlagsExtra |= zeroBackgroundMargin ? 128L : 64L;
            }
            if (zeroBackgroundMargin) {
                backgroundTopMargin = activeSpeakerBackground.getResources().getDimension(R.dimen.margin_0dp);
            } else {
                backgroundTopMargin = activeSpeakerBackground.getResources().getDimension(R.dimen.active_speaker_background_top_margin);
            }
        }
        long placeholderFlags = dirtyFlags & 0x2400321L;
        boolean hidePlaceholder;
        // hidePlaceholder is videoEnabled OR micNotMuted. When it is false, extra bit 0x100000
        // asks the second deferred block to read the current participant's loading state, the last
        // input of the placeholder rule.
        if (placeholderFlags != 0L) {
            if (videoEnabled) {
                hidePlaceholder = true;
            } else {
                hidePlaceholder = micNotMuted;
            }
            if (placeholderFlags != 0L) {
                dirtyFlagsExtra |= hidePlaceholder ? 2097152L : 1048576L;
            }
        } else {
            hidePlaceholder = false;
        }
        long currentVideoVisibilityFlags = dirtyFlags & 0x3420210L;
        int currentParticipantVideoVisibility;
        if (currentVideoVisibilityFlags != 0L) {
            // Turns callVideoEnabled into current participant video active AND call video shown.
            // Example: active video while the call hides video gives GONE; both true gives
            // VISIBLE.
            if (!currentParticipantVideoEnabled) {
                callVideoEnabled = false;
            }
            if (currentVideoVisibilityFlags != 0L) {
                dirtyFlags |= callVideoEnabled ? 134217728L : 67108864L;
            }
            currentParticipantVideoVisibility = callVideoEnabled ? 0 : 8;
        } else {
            currentParticipantVideoVisibility = 0;
        }
        long videoAvailableFlags = dirtyFlags & 0x200000000000000L;
        boolean currentParticipantLoading;
        boolean activeSpeakerVideoAvailable;
        // Second deferred block, entered for current participant loading (extra 0x100000), focused
        // video availability (bit 57) or landscape for the scroll dots (extra 0x100). Each part
        // reads only the values it was asked for.
        if (videoAvailableFlags == 0L && (dirtyFlagsExtra & 0x100100L) == 0L) {
            currentParticipantLoading = false;
            activeSpeakerVideoAvailable = false;
        } else {
            // Fetches the current participant again, or falls back to the one fetched earlier when
            // the model is null. It then observes that participant's isLoading data in slot 5.
            if ((dirtyFlagsExtra & 0x100000L) != 0L) {
                LiveData participantData = conferenceViewModel != null ? conferenceViewModel.getCurrentParticipant() : currentParticipantData;
                updateLiveDataRegistration(9, participantData);
                if (participantData != null) {
                    currentParticipant = (ConferenceParticipantViewModel) participantData.getValue();
                }
                LiveData loadingData;
                if (currentParticipant != null) {
                    loadingData = currentParticipant.isLoading();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(5, loadingData);
                currentParticipantLoading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
            } else {
                currentParticipantLoading = false;
            }
            // Reads the focused participant's isVideoAvailable into slot 15, and only while the
            // mic is not muted. While the mic is muted, slot 15 is not re-registered by this pass.
            if (videoAvailableFlags != 0L) {
                if (conferenceViewModel != null) {
                    focusedParticipantData = conferenceViewModel.getFocusedParticipant();
                }
                updateLiveDataRegistration(16, focusedParticipantData);
                if (focusedParticipantData != null) {
                    focusedParticipant = (ConferenceParticipantViewModel) focusedParticipantData.getValue();
                }
                LiveData videoAvailableData;
                if (focusedParticipant != null) {
                    videoAvailableData = focusedParticipant.isVideoAvailable();
                } else {
                    videoAvailableData = null;
                }
                updateLiveDataRegistration(15, videoAvailableData);
                activeSpeakerVideoAvailable = ViewDataBinding.safeUnbox(videoAvailableData != null ? (Boolean) videoAvailableData.getValue() : null);
            } else {
                activeSpeakerVideoAvailable = false;
            }
            if ((dirtyFlagsExtra & 0x100L) != 0L) {
                LiveData layoutData = conferenceViewModel != null ? conferenceViewModel.isLandscape() : landscapeData;
                updateLiveDataRegistration(21, layoutData);
                landscape = ViewDataBinding.safeUnbox(layoutData != null ? (Boolean) layoutData.getValue() : landscapeValue);
                if ((dirtyFlags & 0x2602000L) != 0L) {
                    if (landscape) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0x2600000L) != 0L) {
                    dirtyFlagsExtra |= landscape ? 8388608L : 4194304L;
                }
                notLandscape = !landscape;
            }
        }
        long videoVisibilityFlags = dirtyFlags & 0x2418003L;
        // activeSpeakerVideoAvailable becomes micNotMuted AND isVideoAvailable. When it is true,
        // extra bit 0x20000 asks the later block to read the focused participant's isVideoActive
        // for the final AND.
        if (videoVisibilityFlags != 0L) {
            if (!micNotMuted) {
                activeSpeakerVideoAvailable = false;
            }
            if (videoVisibilityFlags != 0L) {
                dirtyFlagsExtra |= activeSpeakerVideoAvailable ? 131072L : 65536L;
            }
        } else {
            activeSpeakerVideoAvailable = false;
        }
        long dotsVisibilityFlags = dirtyFlags & 0x3600400L;
        int scrollDotsVisibility;
        if (dotsVisibilityFlags != 0L) {
            // Incoming video forces notLandscape to true, so the scroll dots are GONE when
            // incoming video is flagged or the layout is portrait. Example: landscape with no
            // incoming video shows the dots.
            if (incomingVideo) {
                notLandscape = true;
            }
            if (dotsVisibilityFlags != 0L) {
                dirtyFlags |= notLandscape ? Long.MIN_VALUE : 4611686018427387904L;
            }
            if (notLandscape) {
                scrollDotsVisibility = 8;
            } else {
                scrollDotsVisibility = 0;
            }
        } else {
            scrollDotsVisibility = 0;
        }
        long placeholderVisibilityFlags = dirtyFlags & 0x2400321L;
        int currentParticipantPlaceholderVisibility;
        if (placeholderVisibilityFlags != 0L) {
            // The placeholder is GONE when video is enabled, the mic is not muted, or the current
            // participant is loading. It is visible only when all three are false.
            if (hidePlaceholder) {
                currentParticipantLoading = true;
            }
            if (placeholderVisibilityFlags != 0L) {
                dirtyFlags |= currentParticipantLoading ? 549755813888L : 274877906944L;
            }
            if (currentParticipantLoading) {
                currentParticipantPlaceholderVisibility = 8;
            } else {
                currentParticipantPlaceholderVisibility = 0;
            }
        } else {
            currentParticipantPlaceholderVisibility = 0;
        }
        // Bit 36 means not landscape, so the paused state is read here to decide the layout icon.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            LiveData pauseData = conferenceViewModel != null ? conferenceViewModel.isPaused() : pausedData;
            updateLiveDataRegistration(13, pauseData);
            paused = ViewDataBinding.safeUnbox(pauseData != null ? (Boolean) pauseData.getValue() : pausedValue);
            if ((dirtyFlags & 0x2402000L) != 0L) {
                long marginFlags;
                long iconFlags;
                if (paused) {
                    marginFlags = dirtyFlags | 0x20000000L;
                    iconFlags = 576460752303423488L;
                } else {
                    marginFlags = dirtyFlags | 0x10000000L;
                    iconFlags = 288230376151711744L;
                }
                dirtyFlags = marginFlags | iconFlags;
            }
        }
        // Entered only when the focused video is available and the mic is not muted. It re-reads
        // isVideoActive in slot 1 to complete the active speaker video rule.
        if ((dirtyFlagsExtra & 0x20000L) != 0L) {
            LiveData participantData = conferenceViewModel != null ? conferenceViewModel.getFocusedParticipant() : focusedParticipantData;
            updateLiveDataRegistration(16, participantData);
            if (participantData != null) {
                focusedParticipant = (ConferenceParticipantViewModel) participantData.getValue();
            }
            LiveData videoData = focusedParticipant != null ? focusedParticipant.isVideoActive() : activeSpeakerVideoData;
            updateLiveDataRegistration(1, videoData);
            activeSpeakerVideoEnabled = ViewDataBinding.safeUnbox(videoData != null ? (Boolean) videoData.getValue() : activeSpeakerVideoValue);
            if ((dirtyFlags & 0x2410002L) != 0L) {
                dirtyFlags |= activeSpeakerVideoEnabled ? 9007199254740992L : 4503599627370496L;
            }
        }
        long layoutIconFlags = dirtyFlags & 0x2602000L;
        int layoutIconVisibility;
        if (layoutIconFlags != 0L) {
            // The layout icon is hidden when either landscape or paused is true. Example: portrait
            // and not paused shows it; either condition alone hides it.
            if (landscape) {
                paused = true;
            }
            if (layoutIconFlags != 0L) {
                dirtyFlags |= paused ? 35184372088832L : 17592186044416L;
            }
            if (paused) {
                layoutIconVisibility = 8;
            } else {
                layoutIconVisibility = 0;
            }
        } else {
            layoutIconVisibility = 0;
        }
        long activeSpeakerVideoFlags = dirtyFlags & 0x2418003L;
        int activeSpeakerNameColor;
        int activeSpeakerVideoVisibility;
        if (activeSpeakerVideoFlags != 0L) {
            // The active speaker video is shown, with a white name label, only when the mic is not
            // muted, the focused video is available and the focused video is active. Otherwise the
            // video is GONE and the name uses the dark primary colour.
            if (!activeSpeakerVideoAvailable) {
                activeSpeakerVideoEnabled = false;
            }
            if (activeSpeakerVideoFlags != 0L) {
                dirtyFlags |= activeSpeakerVideoEnabled ? 2305843009213693952L : 1152921504606846976L;
            }
            if (activeSpeakerVideoEnabled) {
                activeSpeakerNameColor = ViewDataBinding.getColorFromResource(activeSpeakerNameLabel, R.color.white_color);
            } else {
                activeSpeakerNameColor = ViewDataBinding.getColorFromResource(activeSpeakerNameLabel, R.color.peltador_primary_dark_color_2_003065);
            }
            activeSpeakerVideoVisibility = activeSpeakerVideoEnabled ? 0 : 8;
        } else {
            activeSpeakerNameColor = 0;
            activeSpeakerVideoVisibility = 0;
        }
        // Each view write below is guarded by the same mask that guarded the computation of its
        // value. A view is therefore written only in a pass that computed a real value for it.
        if ((dirtyFlags & 0x3000440L) != 0L) {
            BindingAdapters.setTopMargin(activeSpeakerBackground, backgroundTopMargin);
        }
        // Runs only on a full rebind. It attaches the three click listeners, enables layout
        // transitions on the root, and resets the selected scroll dot to 0.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            activeSpeakerBackground.setOnClickListener(mMuteClickListener);
            BindingAdapters.setLayoutTransition(rootLayout, true);
            currentParticipantBackground.setOnClickListener(mSpeakerClickListener);
            BindingAdapters.setSelectedDot(scrollDots, 0);
            pinButton.setOnClickListener(mHangupClickListener);
        }
        if ((dirtyFlags & 0x2650000L) != 0L) {
            activeSpeakerMutedIcon.setVisibility(activeSpeakerMutedVisibility);
        }
        if ((dirtyFlags & 0x2418003L) != 0L) {
            activeSpeakerVideoView.setVisibility(activeSpeakerVideoVisibility);
            activeSpeakerNameLabel.setTextColor(activeSpeakerNameColor);
        }
        if ((0x2800000L & dirtyFlags) != 0L) {
            rootLayout.setVisibility(rootVisibility);
        }
        if ((0x2401000L & dirtyFlags) != 0L) {
            // Passes the participant list, possibly null, and the miniature item layout to
            // BindingAdapters.setEntries to fill the flexbox.
            BindingAdapters.setEntries(miniaturesLayout, participantList, R.layout.voip_conference_participant_remote_active_speaker_miniature);
        }
        if ((0x2400200L & dirtyFlags) != 0L) {
            // The current participant's avatar is refreshed when the participant, the conference
            // model or a full rebind changes it. A null participant is passed on as null.
            BindingAdapters.setParticipantAvatar(currentParticipantAvatar, currentParticipant);
        }
        if ((dirtyFlags & 0x3402040L) != 0L) {
            BindingAdapters.setTopMargin(currentParticipantBackground, currentParticipantTopMargin);
        }
        if ((dirtyFlags & 0x2402000L) != 0L) {
            BindingAdapters.setLayoutMargin(currentParticipantMutedIcon, mutedIconMargin);
            BindingAdapters.setLayoutMargin(pinButton, pinButtonMargin);
        }
        if ((0x2500200L & dirtyFlags) != 0L) {
            currentParticipantMutedIcon.setVisibility(currentParticipantMutedVisibility);
        }
        if ((dirtyFlags & 0x3000010L) != 0L) {
            currentParticipantLabel.setTextColor(labelTextColor);
        }
        if ((dirtyFlags & 0x2400321L) != 0L) {
            currentParticipantPlaceholder.setVisibility(currentParticipantPlaceholderVisibility);
        }
        if ((0x2400208L & dirtyFlags) != 0L) {
            currentParticipantCameraIcon.setVisibility(cameraIconVisibility);
        }
        if ((0x3420210L & dirtyFlags) != 0L) {
            currentParticipantVideoView.setVisibility(currentParticipantVideoVisibility);
        }
        if ((dirtyFlags & 0x2600000L) != 0L) {
            miniaturesScrollView.setVisibility(miniaturesScrollVisibility);
        }
        if ((dirtyFlags & 0x2602000L) != 0L) {
            layoutIcon.setVisibility(layoutIconVisibility);
        }
        if ((dirtyFlags & 0x3600400L) != 0L) {
            scrollDots.setVisibility(scrollDotsVisibility);
        }
        if ((dirtyFlags & 0x3000040L) != 0L) {
            BindingAdapters.setBottomMargin(scrollDots, dotsBottomMargin);
        }
        if ((0x2400004L & dirtyFlags) != 0L) {
            BindingAdapters.setDotCount(scrollDots, activeSpeakersCount);
        }
        if ((0x2410000L & dirtyFlags) != 0L) {
            // The focused participant's picture is refreshed under mask 0x2410000, so a change of
            // focused participant or model updates it. A null participant is passed on as null.
            BindingAdapters.setParticipantPicture(activeSpeakerAvatar, focusedParticipant);
        }
        if ((0x2490000L & dirtyFlags) != 0L) {
            activeSpeakerProgress.setVisibility(activeSpeakerProgressVisibility);
        }
        if ((0x2414080L & dirtyFlags) != 0L) {
            TextViewAdapters.setText(activeSpeakerNameLabel, activeSpeakerNameText);
        }
        if ((0x2410002L & dirtyFlags) != 0L) {
            activeSpeakerPlaceholder.setVisibility(activeSpeakerPlaceholderVisibility);
        }
        if ((dirtyFlags & 0x3000c00L) != 0L) {
            pinButton.setVisibility(pinButtonVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
        // Reads callState at tap time and does nothing when it is null. Ids 1 and 2, the two
        // backgrounds, both toggle full screen; id 3, the pin button, toggles the pinned speaker.
        switch (sourceId) {
            case 1: {
                CallViewModel callViewModel = callState;
                boolean CallViewModelNotNull = callViewModel != null;
                if (CallViewModelNotNull) {
                    callViewModel.toggleFullScreen();
                }
                break;
            }
            case 2: {
                CallViewModel callViewModel = callState;
                boolean enabled = callViewModel != null;
                if (enabled) {
                    callViewModel.toggleFullScreen();
                }
                break;
            }
            case 3: {
                CallViewModel callViewModel = callState;
                boolean CallViewModelNotNull = callViewModel != null;
                if (CallViewModelNotNull) {
                    callViewModel.togglePinnedSpeaker();
                }
                break;
            }
        }
    }
}
