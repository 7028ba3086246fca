/*
 * Fills an incoming-call screen from a CallModel whose call data exposes several LiveData values
 * (participants, subtitle, address, subject, conference flag, contact, display name), plus an
 * included buttons layout fed by a CallViewModel. Observer callbacks and setters only OR bits into
 * dirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock,
 * re-reads and re-registers just the LiveData whose masks match, derives the title, group
 * visibilities and shown name, and writes only the affected views. It then runs the included
 * buttons binding in the same pass. Bits 1 through 256 follow observer slots 0 to 8, 512 is the
 * call model, 1024 the participants model, and 2048 forces everything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import org.linphone.core.Friend;

import adapters.TextBindingAdapter;
import calls.CallLogItem;
import calls.ParticipantData;
import utils.BindingAdapters;
import viewmodels.CallModel;
import viewmodels.CallViewModel;

public class IncomingCallBinding extends IncomingCallViewBinding {

    /**
     * The root (index 0) includes the buttons layout at array index 10; views that only have ids
     * land at indices 11 to 16.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(17);
    private static final SparseIntArray VIEWS_WITH_IDS;
    // Each bit marks an observable or variable whose change needs a rebind.
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final TextView conferenceSubject;
    private final LinearLayout participantsLayout;

    static {
        INCLUDES.setIncludes(0, new String[]{"voip_buttons_incoming"}, new int[]{10},
                new int[]{net.peltador.R.layout.voip_buttons_incoming});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(net.peltador.R.id.remote_video_surface, 11);
        VIEWS_WITH_IDS.put(net.peltador.R.id.progress, 12);
        VIEWS_WITH_IDS.put(net.peltador.R.id.incoming_call_timer, 13);
        VIEWS_WITH_IDS.put(net.peltador.R.id.conference_avatar, 14);
        VIEWS_WITH_IDS.put(net.peltador.R.id.participants_count, 15);
        VIEWS_WITH_IDS.put(net.peltador.R.id.participants_list, 16);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The slot number is the one passed to updateLiveDataRegistration in executeBindings, and
        // each handler sets bit 1 << slot. For example, slot 3 (contact address) sets 8 and slot 8
        // (call data) sets 256.
        switch (i) {
            case 0:
                return onChangeCallDataConferenceParticipants((MutableLiveData) obj, i2);
            case 1:
                return onChangeButtons((CallButtonsBinding) obj, i2);
            case 2:
                return onChangeCallDataCallSubtitle((MutableLiveData) obj, i2);
            case 3:
                return onChangeCallDataContactAddress((MutableLiveData) obj, i2);
            case 4:
                return onChangeCallDataConferenceSubject((MutableLiveData) obj, i2);
            case 5:
                return onChangeCallDataIsConferenceCall((LiveData) obj, i2);
            case 6:
                return onChangeCallDataContact((MutableLiveData) obj, i2);
            case 7:
                return onChangeCallDataDisplayName((MutableLiveData) obj, i2);
            case 8:
                return onChangeIncomingCallModelCallData((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeCallDataContactAddress(MutableLiveData<String> liveData, int i) {
        // As in every handler below, only field id 0 marks the binding dirty; any other id returns
        // false, so no rebind is scheduled.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeCallDataConferenceParticipants(MutableLiveData<List<ParticipantData>> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeCallDataContact(MutableLiveData<Friend> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeIncomingCallModelCallData(MutableLiveData<CallLogItem> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeCallDataConferenceSubject(MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeCallDataDisplayName(MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeCallDataCallSubtitle(MutableLiveData<String> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeButtons(CallButtonsBinding buttonsBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeCallDataIsConferenceCall(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included buttons binding keeps its own flags, so the screen also counts as pending
        // while that binding has work left.
        return this.buttons.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2048 appears in every mask that executeBindings tests, so the next pass re-reads
            // every LiveData and rewrites every view. The buttons binding is invalidated
            // separately because its flags live in that binding.
            this.dirtyFlags = 2048;
        }
        this.buttons.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its LiveData under the same lifecycle as this
        // screen.
        this.buttons.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 16 sets the call model and 37 the participants model; other ids return false.
        if (16 == i) {
            setIncomingCallModel((CallModel) obj);
        } else if (37 != i) {
            return false;
        } else {
            setParticipantsModel((CallViewModel) obj);
        }
        return true;
    }

    public void setIncomingCallModel(CallModel callModel) {
        this.incomingCallModel = callModel;
        synchronized (this) {
            // Bit 512 is part of the 2816 base of every call-data mask, so replacing the model
            // re-reads all of its LiveData and moves the observers to the new instances.
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setParticipantsModel(CallViewModel callViewModel) {
        this.participantsModel = callViewModel;
        synchronized (this) {
            // Bit 1024 only appears in mask 3072, so a new participants model only reaches the
            // buttons binding.
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        // The bits are copied and cleared together under the lock, so a change that arrives during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CallModel callModel = this.incomingCallModel;
        CallViewModel callViewModel = this.participantsModel;
        CallLogItem callLogItem;
        List list;
        int singleCallVisibility;
        String subtitle;
        boolean nameMissing;
        String name;
        String subject;
        String title;
        String address;
        int conferenceVisibility;
        // 3069 covers every bit except 2 and 1024, meaning anything that touches call data.
        // Otherwise all locals take defaults, and the views that would use them are skipped
        // because their masks test the same bits.
        if ((j & 3069L) != 0) {
            LiveData liveData;
            if (callModel != null) {
                liveData = callModel.getCallData();
            } else {
                liveData = null;
            }
            // When callModel is null, a null LiveData is registered in slot 8, which drops the
            // previous observer. callLogItem is then null and every nested value below resolves to
            // null.
            updateLiveDataRegistration(8, liveData);
            if (liveData != null) {
                callLogItem = (CallLogItem) liveData.getValue();
            } else {
                callLogItem = null;
            }
            // Each nested mask is 2816 (forced, call model, call data) plus the property's own
            // bit. For example, 2817 adds 1 for participants, so a change in one inner LiveData
            // re-reads only that value.
            if ((j & 2817L) != 0) {
                LiveData liveData2;
                if (callLogItem != null) {
                    liveData2 = callLogItem.getConferenceParticipants();
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(0, liveData2);
                if (liveData2 != null) {
                    list = (List) liveData2.getValue();
                } else {
                    list = null;
                }
            } else {
                list = null;
            }
            if ((j & 2820L) != 0) {
                LiveData liveData3;
                if (callLogItem != null) {
                    liveData3 = callLogItem.getCallSubtitle();
                } else {
                    liveData3 = null;
                }
                updateLiveDataRegistration(2, liveData3);
                if (liveData3 != null) {
                    subtitle = (String) liveData3.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            if ((j & 2824L) != 0) {
                LiveData liveData4;
                if (callLogItem != null) {
                    liveData4 = callLogItem.getContactAddress();
                } else {
                    liveData4 = null;
                }
                updateLiveDataRegistration(3, liveData4);
                if (liveData4 != null) {
                    address = (String) liveData4.getValue();
                } else {
                    address = null;
                }
            } else {
                address = null;
            }
            if ((j & 2832L) != 0) {
                LiveData liveData5;
                if (callLogItem != null) {
                    liveData5 = callLogItem.getConferenceSubject();
                } else {
                    liveData5 = null;
                }
                updateLiveDataRegistration(4, liveData5);
                if (liveData5 != null) {
                    subject = (String) liveData5.getValue();
                } else {
                    subject = null;
                }
            } else {
                subject = null;
            }
            long conferenceDirty = j & 2848L;
            if (conferenceDirty != 0) {
                LiveData liveData6;
                if (callLogItem != null) {
                    liveData6 = callLogItem.isConferenceCall();
                } else {
                    liveData6 = null;
                }
                updateLiveDataRegistration(5, liveData6);
                // safeUnbox maps a null Boolean to false, so missing call data is shown as a
                // single call.
                boolean isConference = ViewDataBinding.safeUnbox(liveData6 != null ? (Boolean) liveData6.getValue() : null);
                if (conferenceDirty != 0) {
                    if (isConference) {
                        j = j | 32768L | 131072L | 524288L;
                    } else {
                        j = j | 16384L | 65536L | 262144L;
                    }
                }
                title = this.incomingCallTitle.getResources()
                        .getString(isConference ? net.peltador.R.string.conference_incoming_title
                        : net.peltador.R.string.call_incoming_title);
                // 8 and 0 are View.GONE and View.VISIBLE: a conference hides the single-call group
                // and shows the conference group, and a plain call does the reverse.
                singleCallVisibility = isConference ? 8 : 0;
                if (!isConference) {
                    conferenceVisibility = 8;
                } else {
                    conferenceVisibility = 0;
                }
            } else {
                title = null;
                singleCallVisibility = 0;
                conferenceVisibility = 0;
            }
            // 3008 is 2816 plus 64 (contact) and 128 (display name). The display name is included
            // because it can replace the contact's name.
            long contactDirty = j & 3008L;
            if (contactDirty != 0) {
                LiveData liveData7;
                if (callLogItem != null) {
                    liveData7 = callLogItem.getContact();
                } else {
                    liveData7 = null;
                }
                updateLiveDataRegistration(6, liveData7);
                Friend friend;
                if (liveData7 != null) {
                    friend = (Friend) liveData7.getValue();
                } else {
                    friend = null;
                }
                if (friend != null) {
                    name = friend.getName();
                } else {
                    name = null;
                }
                // A null friend or a null friend name sets bit 8192, which gates the display-name
                // read below. For example, an unknown caller shows the display name.
                nameMissing = name == null;
                if (contactDirty != 0) {
                    if (nameMissing) {
                        j |= 8192L;
                    } else {
                        j |= 4096L;
                    }
                }
            } else {
                nameMissing = false;
                name = null;
            }
        } else {
            callLogItem = null;
            list = null;
            nameMissing = false;
            conferenceVisibility = 0;
            subtitle = null;
            address = null;
            title = null;
            singleCallVisibility = 0;
            subject = null;
            name = null;
        }
        long buttonsDirty = j & 3072L;
        String displayName;
        // The display name is only observed when the contact has no name.
        if ((j & 8192L) != 0) {
            LiveData liveData8;
            if (callLogItem != null) {
                liveData8 = callLogItem.getDisplayName();
            } else {
                liveData8 = null;
            }
            updateLiveDataRegistration(7, liveData8);
            if (liveData8 != null) {
                displayName = (String) liveData8.getValue();
            } else {
                displayName = null;
            }
        } else {
            displayName = null;
        }
        long nameDirty = j & 3008L;
        // When the name bits are set and the contact has no name, the display name (possibly null)
        // replaces it. When they are not set, contactName is not written at all.
        if (nameDirty != 0) {
            if (nameMissing) {
                name = displayName;
            }
        } else {
            name = null;
        }
        // Mask 2816 reloads the avatar only when the call model or its call data object changes,
        // not when an inner LiveData changes.
        if ((j & 2816L) != 0) {
            BindingAdapters.loadAvatar(this.avatar, callLogItem);
        }
        // 3072 is 2048 | 1024: the buttons get the participants model on a forced pass or when
        // that model is replaced.
        if (buttonsDirty != 0) {
            this.buttons.setViewModel(callViewModel);
        }
        if (nameDirty != 0) {
            TextBindingAdapter.setText(this.contactName, name);
        }
        // The title and both groups derive from the one conference flag, so they are written
        // together under its mask 2848.
        if ((j & 2848L) != 0) {
            this.conferenceGroup.setVisibility(conferenceVisibility);
            TextBindingAdapter.setText(this.incomingCallTitle, title);
            this.singleCallGroup.setVisibility(singleCallVisibility);
        }
        if ((j & 2820L) != 0) {
            TextBindingAdapter.setText(this.callSubtitle, subtitle);
        }
        if ((j & 2832L) != 0) {
            TextBindingAdapter.setText(this.conferenceSubject, subject);
        }
        if ((j & 2817L) != 0) {
            // The participant list and the cell layout resource are handed to setEntries whenever
            // the participants bit or a call-data bit is set.
            BindingAdapters.setEntries(this.participantsLayout, list, net.peltador.R.layout.voip_conference_incoming_participant_cell);
        }
        if ((j & 2824L) != 0) {
            TextBindingAdapter.setText(this.contactAddress, address);
        }
        // Runs the included binding's pending work in this pass, after its view model was possibly
        // set above.
        ViewDataBinding.executeBindingsOn(this.buttons);
    }

    public IncomingCallBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, INCLUDES, VIEWS_WITH_IDS));
    }

    private IncomingCallBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 9 is the number of observer slots (0 to 8). Array index 10 is the included buttons
        // binding, and 11 to 16 are the id-only views listed in the static block.
        super(bindingComponent, view, 9, (ImageView) objArr[3], (CallButtonsBinding) objArr[10], (TextView) objArr[4], (ImageView) objArr[14], (Group) objArr[9], (Chronometer) objArr[13], (TextView) objArr[1], (TextView) objArr[2], (LinearLayout) objArr[15], (NestedScrollView) objArr[16], (ProgressBar) objArr[12], (TextureView) objArr[11], (Group) objArr[8], (TextView) objArr[5]);
        this.avatar.setTag(null);
        // Registers the buttons binding as a child of this one, so it is driven through this
        // binding's passes.
        setContainedBinding(this.buttons);
        this.contactName.setTag(null);
        this.conferenceGroup.setTag(null);
        this.incomingCallTitle.setTag(null);
        this.callSubtitle.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.conferenceSubject = (TextView) objArr[6];
        this.conferenceSubject.setTag(null);
        this.participantsLayout = (LinearLayout) objArr[7];
        this.participantsLayout.setTag(null);
        this.singleCallGroup.setTag(null);
        this.contactAddress.setTag(null);
        setRootTag(view);
        // Sets the forcing bit 2048 so the first pass binds every view from the current, possibly
        // null, models.
        invalidateAll();
    }
}
