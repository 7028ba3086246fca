/*
 * Binds the calls list screen. Three view models supply LiveData for call logs, top-bar and video
 * state, and mute and recording state, which executeBindings turns into the list contents and the
 * visibility, enabled state and alpha of the avatar, camera and end-call buttons. Setters and
 * LiveData callbacks each set a bit in mDirtyFlags. executeBindings clears the flags under the
 * lock, re-subscribes to the LiveData it reads and updates only views whose masks match. Button
 * clicks go through ClickListener to onClick, which calls start, cancel or hangUp. An included top
 * bar is invalidated, given the lifecycle owner and rebound with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import bindingadapters.BindingAdapters;
import callback.ClickListener;
import calls.CallLogItem;
import net.peltador.R;
import voip.CallModel;
import voip.CallViewModel;
import voip.ConferenceViewModel;

public class CallsListFragmentBinding extends CallVideoBinding2 implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine binding slots. The root at 0 includes the top bar layout into slot 7, and
        // the view with id bottom_buttons is found by id into slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"assistant_top_bar_fragment"},
            new int[] {7},
            new int[] {R.layout.assistant_top_bar_fragment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_buttons, 8);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final LinearLayout listContainer;
    private final ImageView logoView;

    // listeners
    private final View.OnClickListener onStartClickListener;
    private final View.OnClickListener onCancelClickListener;
    private final View.OnClickListener onEndCallClickListener;

    public CallsListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CallsListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed local fields are used: 0 is the included top bar, 1 recording, 2 muted, 3
        // call logs, 4 top bar enabled and 5 video enabled. These match onFieldChange and the
        // updateLiveDataRegistration calls.
        super(bindingComponent, root, 6
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[8]
            , (RoundCornersTextureView) bindings[5]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (AssistantTopBarBinding) bindings[7]
            );
        this.avatarView.setTag(null);
        this.remoteVideo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listContainer = (LinearLayout) bindings[1];
        this.listContainer.setTag(null);
        this.logoView = (ImageView) bindings[2];
        this.logoView.setTag(null);
        this.cameraButton.setTag(null);
        this.endCallButton.setTag(null);
        // Marks the included top bar as contained in this binding, so its rebinds are driven from
        // this binding's executeBindings.
        setContainedBinding(this.overlay);
        setRootTag(root);
        // listeners
        onStartClickListener = new ClickListener(this, 1);
        onCancelClickListener = new ClickListener(this, 2);
        onEndCallClickListener = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 marks a full rebind. The included top bar is invalidated too, so both
                // refresh in the next pass.
                mDirtyFlags = 0x800L;
        }
        overlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included top bar also counts as pending here.
        if (overlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The top bar needs the same owner so its own LiveData observers follow the fragment's
        // lifecycle.
        overlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 16, 31, 3 and 37 store a value and mark a dirty bit. Id 17 only stores its listener.
        // Any other id returns false.
        boolean variableSet = true;
        if (16 == variableId) {
            setCallDetail((CallModel) variable);
        }
        else if (17 == variableId) {
            setHangupClickListener((View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setParticipant((ConferenceViewModel) variable);
        }
        else if (3 == variableId) {
            setMuteClickListener((View.OnClickListener) variable);
        }
        else if (37 == variableId) {
            setSummary((CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMuteClickListener(View.OnClickListener MuteClickListener) {
        this.muteClickListener = MuteClickListener;
        synchronized(this) {
            // The setters' dirty bits are 0x40 call detail, 0x100 participant, 0x200 mute click
            // listener and 0x400 summary. Bits 0x1 to 0x20 come from the LiveData callbacks below.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setCallDetail(CallModel CallDetail) {
        this.callDetail = CallDetail;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setHangupClickListener(View.OnClickListener HangupClickListener) {
        this.hangupClickListener = HangupClickListener;
    }
    @Override
    public void setParticipant(ConferenceViewModel Participant) {
        this.participant = Participant;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setSummary(CallViewModel Summary) {
        this.summary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData or the top bar changes. Returning true makes the
        // framework schedule a rebind, which happens here only for fieldId 0, the id for a
        // whole-value change.
        switch (localFieldId) {
            case 0 :
                return onAssistantChanged((AssistantTopBarBinding) object, fieldId);
            case 1 :
                return onRecordingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onMuteChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onCallLogsChanged((androidx.lifecycle.MutableLiveData<java.util.List<CallLogItem>>) object, fieldId);
            case 4 :
                return onTopBarEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onVideoEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onAssistantChanged(AssistantTopBarBinding oldOverlay, int fieldId) {
        // Each handler sets the bit for its slot: 0x1 top bar, 0x2 recording, 0x4 muted, 0x8 call
        // logs, 0x10 top bar enabled and 0x20 video enabled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRecordingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> summaryRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onMuteChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> summaryMuted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCallLogsChanged(androidx.lifecycle.MutableLiveData<java.util.List<CallLogItem>> callDetailCallLogs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTopBarEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> participantTopBarEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onVideoEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> participantVideoEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes arriving during this
            // pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallModel propCallDetail = callDetail;
        ConferenceViewModel propParticipant = participant;
        View.OnClickListener propMuteClickListener = muteClickListener;
        CallViewModel propSummary = summary;

        // Mask 0x968 covers everything that can change the call count or the start button: full
        // rebind, participant, call detail, video enabled and call logs.
        long callLogsFlags = dirtyFlags & 0x968L;
        List callLogs;
        boolean hasMultipleCalls;
        float cameraAlpha;
        if (callLogsFlags != 0L) {
            LiveData callLogsData;
            if (propCallDetail != null) {
                callLogsData = propCallDetail.getCallLogs();
            } else {
                callLogsData = null;
            }
            // Re-subscribes slot 3 to the current call detail's logs, or drops the subscription
            // when the call detail is null, so later log changes call onCallLogsChanged.
            updateLiveDataRegistration(3, callLogsData);
            if (callLogsData != null) {
                callLogs = (List) callLogsData.getValue();
            } else {
                callLogs = null;
            }
            // A null list counts as empty. With one log the flag is false and the camera button
            // gets alpha 0.3 and is disabled; with two or more it gets 1.0 and is enabled.
            hasMultipleCalls = (callLogs != null ? callLogs.size() : 0) >= 2;
            if (callLogsFlags != 0L) {
                if (hasMultipleCalls) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x848L) != 0L) {
                dirtyFlags |= hasMultipleCalls ? 0x200000L : 0x100000L;
            }
            cameraAlpha = (dirtyFlags & 0x848L) != 0L ? (hasMultipleCalls ? 1.0F : 0.3F) : 0.0F;
        } else {
            cameraAlpha = 0.0F;
            callLogs = null;
            hasMultipleCalls = false;
        }

        long topBarFlags = dirtyFlags & 0x910L;
        int avatarVisibility;
        int cameraVisibility;
        if (topBarFlags != 0L) {
            LiveData topBarData;
            if (propParticipant != null) {
                topBarData = propParticipant.getTopBarEnabled();
            } else {
                topBarData = null;
            }
            updateLiveDataRegistration(4, topBarData);
            // A null participant or value unboxes to false, which shows the camera button and
            // hides the avatar. True does the reverse, so after this pass exactly one of the two
            // is visible.
            boolean topBarEnabled = ViewDataBinding.safeUnbox(topBarData != null ? (Boolean) topBarData.getValue() : null);
            if (topBarFlags != 0L) {
                if (topBarEnabled) {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x1000000L;
                }
            }
            avatarVisibility = topBarEnabled ? View.VISIBLE : View.GONE;
            cameraVisibility = topBarEnabled ? View.GONE : View.VISIBLE;
        } else {
            cameraVisibility = 0;
            avatarVisibility = 0;
        }

        long mutedFlags = dirtyFlags & 0xc06L;
        boolean muted;
        if (mutedFlags != 0L) {
            LiveData mutedData;
            if (propSummary != null) {
                mutedData = propSummary.getMuted();
            } else {
                mutedData = null;
            }
            updateLiveDataRegistration(2, mutedData);
            // Mute state drives the end-call button. When it is true, bit 0x80000 is set so the
            // recording value below is read and subscribed in this pass.
            muted = ViewDataBinding.safeUnbox(mutedData != null ? (Boolean) mutedData.getValue() : null);
            if (mutedFlags != 0L) {
                if (muted) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            muted = false;
        }

        // the recording state is only read when muted
        boolean notRecording;
        if ((dirtyFlags & 0x80000L) != 0L) {
            LiveData recordingData;
            if (propSummary != null) {
                recordingData = propSummary.getRecording();
            } else {
                recordingData = null;
            }
            updateLiveDataRegistration(1, recordingData);
            // A null summary or recording value counts as not recording.
            notRecording = !ViewDataBinding.safeUnbox(recordingData != null ? (Boolean) recordingData.getValue() : null);
        } else {
            notRecording = false;
        }

        // the video state is only read when there are at least two calls
        boolean videoEnabled;
        if ((dirtyFlags & 0x20000L) != 0L) {
            LiveData videoData;
            if (propParticipant != null) {
                videoData = propParticipant.getVideoEnabled();
            } else {
                videoData = null;
            }
            updateLiveDataRegistration(5, videoData);
            // A null participant or value gives false, which leaves the start button disabled.
            videoEnabled = ViewDataBinding.safeUnbox(videoData != null ? (Boolean) videoData.getValue() : null);
        } else {
            videoEnabled = false;
        }

        long startFlags = dirtyFlags & 0x968L;
        float startAlpha;
        if (startFlags != 0L) {
            // The start button is usable only with two or more calls and video enabled. Two calls
            // with video on give alpha 1.0 and enabled; anything else gives 0.3 and disabled.
            if (!hasMultipleCalls) {
                videoEnabled = false;
            }
            if (startFlags != 0L) {
                dirtyFlags |= videoEnabled ? 0x2000L : 0x1000L;
            }
            startAlpha = videoEnabled ? 1.0F : 0.3F;
        } else {
            startAlpha = 0.0F;
            videoEnabled = false;
        }

        long endCallFlags = dirtyFlags & 0xc06L;
        int endCallVisibility;
        if (endCallFlags != 0L) {
            // End call shows only when muted and not recording. Muted with no recording gives
            // VISIBLE; muted while recording, or not muted, gives GONE.
            if (!muted) {
                notRecording = false;
            }
            if (endCallFlags != 0L) {
                dirtyFlags |= notRecording ? 0x800000L : 0x400000L;
            }
            endCallVisibility = notRecording ? View.VISIBLE : View.GONE;
        } else {
            endCallVisibility = 0;
        }

        // One-time setup on a full rebind: the click listeners, the preview size from the
        // video_preview_max_size dimension, and the top bar title from the call_action_calls_list
        // string.
        if ((dirtyFlags & 0x800L) != 0L) {
            this.avatarView.setOnClickListener(onStartClickListener);
            View preview = this.remoteVideo;
            BindingAdapters.setPreviewSize(preview, preview.getResources().getDimension(R.dimen.video_preview_max_size));
            this.cameraButton.setOnClickListener(onCancelClickListener);
            this.endCallButton.setOnClickListener(onEndCallClickListener);
            this.overlay.setTitle(String.format(this.getRoot().getResources().getString(R.string.call_action_calls_list)));
        }
        if ((dirtyFlags & 0x968L) != 0L) {
            this.avatarView.setEnabled(videoEnabled);
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                this.avatarView.setAlpha(startAlpha);
            }
        }
        if ((dirtyFlags & 0x910L) != 0L) {
            this.avatarView.setVisibility(avatarVisibility);
            this.cameraButton.setVisibility(cameraVisibility);
        }
        if ((dirtyFlags & 0x848L) != 0L) {
            // The call logs and the a_pry_voip_calls_cell layout go to
            // BindingAdapters.setListItems for the list container, refreshed whenever the logs or
            // the call detail change.
            BindingAdapters.setListItems(this.listContainer, callLogs, R.layout.a_pry_voip_calls_cell);
            this.cameraButton.setEnabled(hasMultipleCalls);
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                this.cameraButton.setAlpha(cameraAlpha);
            }
        }
        // The mute click listener is attached to the logo view.
        if ((dirtyFlags & 0xa00L) != 0L) {
            this.logoView.setOnClickListener(propMuteClickListener);
        }
        if ((dirtyFlags & 0xc06L) != 0L) {
            this.endCallButton.setVisibility(endCallVisibility);
        }
        // Rebinding the top bar last lets it pick up the title set above in the same pass.
        ViewDataBinding.executeBindingsOn(overlay);
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A null model makes the click do nothing. Source 1 starts the participant, 2 cancels the
        // call detail and 3 hangs up the summary.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ConferenceViewModel participant = this.participant;
                if (participant != null) {
                    participant.start();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                CallModel callDetail = this.callDetail;
                if (callDetail != null) {
                    callDetail.cancel();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                CallViewModel summary = this.summary;
                if (summary != null) {
                    summary.hangUp();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
