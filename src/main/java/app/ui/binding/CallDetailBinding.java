/*
 * Keeps a call detail screen's views in step with a CallHistoryViewModel item, a
 * CallStatsViewModel and two click listeners, using Android data binding. Setters and LiveData
 * change handlers OR bits into mDirtyFlags and request a rebind. executeBindings then snapshots
 * those bits, reads only the values they cover, and derives extra high bits that decide which name
 * source to read: the friend's name, the display name or the caller's user name. It writes only
 * the affected views. Five LiveData sources are observed through local slots 0 to 4. An included
 * wait layout binding is invalidated, given the lifecycle owner and executed together with this
 * one, and four fixed click listeners route button taps through onAction to the current item.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import net.peltador.R;

import org.linphone.core.Address;
import org.linphone.core.CallLog;
import org.linphone.core.Friend;
import org.linphone.views.MarqueeTextView;

import callback.ClickListener;
import calls.CallStatsViewModel;
import history.CallHistoryViewModel;
import utils.BindingAdapters;

/**
 * Implements ClickHandler so that each ClickListener built in the constructor with an id from 1 to
 * 4 calls back into onAction.
 */
public class CallDetailBinding extends DetailBindingBase implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout maps to 14 binding slots; the wait_layout include sits under root slot 0 and
        // its binding lands in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"wait_layout"}, new int[] {12}, new int[] {R.layout.wait_layout});
        sViewsWithIds = new SparseIntArray();
        // top_bar has an id but no bound expression, so it only gets slot 13, which is passed up
        // to the base class as a RelativeLayout.
        sViewsWithIds.put(R.id.top_bar, 13);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final WaitLayoutBinding waitLayout;
    @NonNull
    private final ImageView infoButton;
    @NonNull
    private final TextView contactNameView;
    @NonNull
    private final MarqueeTextView addressView;
    @NonNull
    private final ImageView firstButton;
    @NonNull
    private final ImageView secondButton;
    @NonNull
    private final ImageView thirdButton;
    @NonNull
    private final ImageView fourthButton;
    @NonNull
    private final LinearLayout historyContainer;
    // listeners
    private final android.view.View.OnClickListener secondAction;
    private final android.view.View.OnClickListener fourthAction;
    private final android.view.View.OnClickListener thirdAction;
    private final android.view.View.OnClickListener firstAction;
    // one bit per observed field and variable; 0x200 requests a full rebind
    private long mDirtyFlags = -1L;

    public CallDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills an array of 14 slots, indexed the way
        // the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CallDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local LiveData slots (0 to 4) that onFieldChange handles; slots 3, 1,
        // 2 and 13 go to the base class's view fields.
        super(bindingComponent, root, 5
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[13]
        );
        // Clearing the tags removes the layout's binding markers once mapBindings has read them.
        this.avatarView.setTag(null);
        this.pendingView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.waitLayout = (WaitLayoutBinding) bindings[12];
        // Registering the included binding as contained ties its rebind requests to this binding.
        setContainedBinding(this.waitLayout);
        this.infoButton = (ImageView) bindings[10];
        this.infoButton.setTag(null);
        this.historyContainer = (LinearLayout) bindings[11];
        this.historyContainer.setTag(null);
        this.contactNameView = (TextView) bindings[4];
        this.contactNameView.setTag(null);
        this.addressView = (MarqueeTextView) bindings[5];
        this.addressView.setTag(null);
        this.firstButton = (ImageView) bindings[6];
        this.firstButton.setTag(null);
        this.secondButton = (ImageView) bindings[7];
        this.secondButton.setTag(null);
        this.thirdButton = (ImageView) bindings[8];
        this.thirdButton.setTag(null);
        this.fourthButton = (ImageView) bindings[9];
        this.fourthButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.secondAction = new ClickListener(this, 2);
        this.fourthAction = new ClickListener(this, 4);
        this.thirdAction = new ClickListener(this, 3);
        this.firstAction = new ClickListener(this, 1);
        // Replaces the initial -1 flags with the full-rebind bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any dirty bit is set here or if the included wait layout still has
        // its own pending bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (waitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because every mask that tests bits set outside
                // executeBindings includes 0x200.
                mDirtyFlags = 0x200L;
        }
        // The included binding is invalidated too, so both bindings redraw from scratch.
        waitLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateLiveDataRegistration calls in executeBindings: 0 contact, 1 call
        // logs, 2 display name, 3 waiting, 4 the pending-visible LiveData of the
        // CallStatsViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeHistory((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeDisplayName((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeMuted((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(androidx.lifecycle.MutableLiveData<Friend> contactObservable, int fieldId) {
        // Only fieldId 0, the whole-value change that a LiveData reports, sets bit 0x1; any other
        // id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHistory(androidx.lifecycle.MutableLiveData<ArrayList<CallHistoryViewModel>> historyObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisplayName(androidx.lifecycle.MutableLiveData<String> displayNameObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(androidx.lifecycle.MutableLiveData<Boolean> visibleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires for the pending-visible LiveData registered at slot 4 and sets bit 0x10, which the
     * 0x250 mask picks up.
     */
    private boolean onChangeMuted(androidx.lifecycle.MutableLiveData<Boolean> mutedObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the wait layout's LiveData observers follow the same lifecycle.
        waitLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged; an unknown id
        // returns false and stores nothing.
        if (120 == variableId) {
            setDeleteClickListener((View.OnClickListener) variable);
        }
        else if (165 == variableId) {
            setContactViewModel((CallStatsViewModel) variable);
        }
        else if (33 == variableId) {
            setCallClickListener((View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setContactItem((CallHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallClickListener(@Nullable View.OnClickListener capCallClickListener) {
        this.mCallClickListener = capCallClickListener;
    }
    @Override
    public void setDeleteClickListener(@Nullable View.OnClickListener capDeleteClickListener) {
        // Bit 0x20 falls under the 0x220 mask, which reattaches this listener to the info button.
        this.mDeleteClickListener = capDeleteClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    @Override
    public void setContactViewModel(@Nullable CallStatsViewModel capContactViewModel) {
        // Bit 0x40 is in the 0x250 mask, so a new stats model re-registers slot 4 and recomputes
        // the pending view's visibility.
        this.mContactViewModel = capContactViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(165);
        super.requestRebind();
    }
    @Override
    public void setContactItem(@Nullable CallHistoryViewModel capContactItem) {
        // Bit 0x100 is in the 0x30f, 0x305, 0x302, 0x301, 0x308 and 0x300 masks, so a new item
        // refreshes the contact, history, waiting, address, avatar, title and name.
        this.mContactItem = capContactItem;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onAction(int id, View view) {
        switch(id) {
            case 1: {
                CallHistoryViewModel contactItem = mContactItem;
                if (contactItem != null) {
                    contactItem.startCall(true);
                }
                break;
            }
            case 2: {
                CallHistoryViewModel contactItem = mContactItem;
                if (contactItem != null) {
                    contactItem.openChat();
                }
                break;
            }
            case 3: {
                CallHistoryViewModel contactItem = mContactItem;
                if (contactItem != null) {
                    contactItem.startVideoCall();
                }
                break;
            }
            case 4: {
                CallHistoryViewModel contactItem = mContactItem;
                if (contactItem != null) {
                    contactItem.addContact();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives mid-pass
            // sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener deleteClickListener = mDeleteClickListener;
        CallStatsViewModel contactViewModel = mContactViewModel;
        CallHistoryViewModel contactItem = mContactItem;
        // 0x250 covers a full rebind (0x200), a new CallStatsViewModel (0x40) or a change in its
        // pending LiveData (0x10).
        long pendingFlags = dirtyFlags & 0x250L;
        boolean noContactName = false;
        int pendingVisibility;
        if (pendingFlags != 0) {
            LiveData<Boolean> pendingVisible;
            if (contactViewModel != null) {
                pendingVisible = contactViewModel.getPendingVisible();
            } else {
                pendingVisible = null;
            }
            // Re-registering on each pass keeps slot 4 observing the current model's LiveData, and
            // registering null stops the observation when there is no model.
            updateLiveDataRegistration(4, pendingVisible);
            // safeUnbox turns a missing model, a missing LiveData or a null value into false, so
            // the pending view stays GONE (8) until the LiveData holds true.
            boolean showPending = ViewDataBinding.safeUnbox(pendingVisible != null ? pendingVisible.getValue() : null);
            if (pendingFlags != 0) {
                dirtyFlags |= showPending ? 8192L : 4096L;
            }
            if (!showPending) {
                pendingVisibility = 8;
            } else {
                pendingVisibility = 0;
            }
        } else {
            pendingVisibility = 0;
        }
        LiveData<Friend> contact;
        Friend contactGetValue;
        boolean isContact;
        ArrayList<CallHistoryViewModel> historyGetValue;
        Boolean waiting;
        String address;
        int infoButtonVisibility;
        // 0x30f is the union of the item masks below: a full rebind, a new item, or any of slots 0
        // to 3.
        if ((0x30fL & dirtyFlags) != 0) {
            // Contact state feeds both the title (0x301) and the name (0x305); 0x305 also includes
            // the display name bit 0x4.
            long contactFlags = dirtyFlags & 0x305L;
            if (contactFlags != 0) {
                if (contactItem != null) {
                    contact = contactItem.getContact();
                } else {
                    contact = null;
                }
                updateLiveDataRegistration(0, contact);
                if (contact != null) {
                    contactGetValue = contact.getValue();
                } else {
                    contactGetValue = null;
                }
                // isContact is true only when the contact LiveData holds a Friend; a missing item
                // and an empty LiveData both count as an unknown caller.
                isContact = contactGetValue != null;
                if (contactFlags != 0) {
                    if (isContact) {
                        // 0x8000 tells the later block to read the friend's name; 0x4000 marks the
                        // unknown case.
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // For the title, bit 0x40000 requests the caller's user name, and it is set only
                // when there is no Friend.
                if ((dirtyFlags & 0x301L) != 0) {
                    if (isContact) {
                        dirtyFlags = dirtyFlags | 0x20000L | 0x80000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x40000L;
                    }
                }
                // Known contacts hide the info button (GONE, 8); unknown callers keep it VISIBLE
                // (0).
                if ((dirtyFlags & 0x301L) != 0 && isContact) {
                    infoButtonVisibility = 8;
                } else {
                    infoButtonVisibility = 0;
                }
            } else {
                infoButtonVisibility = 0;
                isContact = false;
                contact = null;
                contactGetValue = null;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<ArrayList<CallHistoryViewModel>> history;
                if (contactItem != null) {
                    history = contactItem.getCallLogs();
                } else {
                    history = null;
                }
                updateLiveDataRegistration(1, history);
                if (history != null) {
                    historyGetValue = history.getValue();
                } else {
                    historyGetValue = null;
                }
            } else {
                historyGetValue = null;
            }
            // The waiting LiveData drives the included wait layout through setVisible.
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<Boolean> visible;
                if (contactItem != null) {
                    visible = contactItem.getWaiting();
                } else {
                    visible = null;
                }
                updateLiveDataRegistration(3, visible);
                if (visible != null) {
                    waiting = visible.getValue();
                } else {
                    waiting = null;
                }
            } else {
                waiting = null;
            }
            // The address text comes from a plain getter rather than a LiveData, so only a full
            // rebind or a new item (0x300) refreshes it.
            if ((dirtyFlags & 0x300L) != 0 && contactItem != null) {
                address = contactItem.getAddressText();
            } else {
                address = null;
            }
        } else {
            infoButtonVisibility = 0;
            isContact = false;
            waiting = null;
            address = null;
            historyGetValue = null;
            contact = null;
            contactGetValue = null;
        }
        String contactName;
        String username;
        // These derived bits were set above: 0x8000 when a Friend exists, and 0x40000 when none
        // exists and the title needs the user name.
        if ((dirtyFlags & 0x48000L) != 0) {
            long contactNameFlags = dirtyFlags & 0x8000L;
            if (contactNameFlags != 0) {
                if (contactItem != null) {
                    // Fetches and registers the same contact LiveData that was read above.
                    contact = contactItem.getContact();
                }
                updateLiveDataRegistration(0, contact);
                if (contact != null) {
                    contactGetValue = contact.getValue();
                }
                if (contactGetValue != null) {
                    contactName = contactGetValue.getName();
                } else {
                    contactName = null;
                }
                // A Friend without a name sets 0x800, which makes the display name LiveData the
                // fallback source.
                if (contactName == null) {
                    noContactName = true;
                }
                if (contactNameFlags != 0) {
                    if (noContactName) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                contactName = null;
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                CallLog callLog;
                if (contactItem != null) {
                    // The user name comes from the call log's remote address; a null at any link
                    // of that chain gives a null title.
                    callLog = contactItem.getCallLog();
                } else {
                    callLog = null;
                }
                Address remoteAddress;
                if (callLog != null) {
                    remoteAddress = callLog.getRemoteAddress();
                } else {
                    remoteAddress = null;
                }
                if (remoteAddress != null) {
                    username = remoteAddress.getUsername();
                } else {
                    username = null;
                }
            } else {
                username = null;
            }
        } else {
            contactName = null;
            username = null;
        }
        // The title and the info button visibility update together under 0x301: a full rebind, a
        // new item or a contact change.
        long titleFlags = dirtyFlags & 0x301L;
        // known contacts get a fixed title, unknown callers their user name
        String title = titleFlags != 0 ? isContact ? titleView.getResources().getString(R.string.call_details) : username : null;
        String displayNameValue;
        // Slot 2 is observed only when 0x800 was derived, that is, when a Friend exists but has no
        // name.
        if ((dirtyFlags & 0x800L) != 0) {
            LiveData<String> displayName;
            if (contactItem != null) {
                displayName = contactItem.getDisplayName();
            } else {
                displayName = null;
            }
            updateLiveDataRegistration(2, displayName);
            if (displayName != null) {
                displayNameValue = displayName.getValue();
            } else {
                displayNameValue = null;
            }
        } else {
            displayNameValue = null;
        }
        // Worked case: a Friend whose name is null, with display name value D, yields 0x8000 and
        // 0x800, so contactName becomes D; with no Friend, 0x8000 is unset, contactName goes null
        // here and the next block puts in the not_in_contacts text.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (noContactName) {
                contactName = displayNameValue;
            }
        } else {
            contactName = null;
        }
        // 0x305 also covers display name changes (0x4), so the name view updates when either
        // source changes.
        long nameFlags = dirtyFlags & 0x305L;
        if (nameFlags != 0) {
            if (!isContact) {
                contactName = contactNameView.getResources().getString(R.string.not_in_contacts);
            }
        } else {
            contactName = null;
        }

        // The avatar adapter receives the whole item, so it is refreshed under the same mask as
        // the address.
        if ((dirtyFlags & 0x300L) != 0) {
            BindingAdapters.setHistoryAvatar(avatarView, contactItem);
            TextViewBindingAdapter.setText(addressView, address);
        }
        if ((dirtyFlags & 0x250L) != 0) {
            pendingView.setVisibility(pendingVisibility);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            waitLayout.setVisible(waiting);
        }
        if ((0x220L & dirtyFlags) != 0) {
            infoButton.setOnClickListener(deleteClickListener);
        }
        if (titleFlags != 0) {
            infoButton.setVisibility(infoButtonVisibility);
            TextViewBindingAdapter.setText(titleView, title);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            BindingAdapters.setEntries(historyContainer, historyGetValue, R.layout.history_detail_cell);
        }
        if (nameFlags != 0) {
            TextViewBindingAdapter.setText(contactNameView, contactName);
        }
        // The four click listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x200L) != 0) {
            firstButton.setOnClickListener(firstAction);
            secondButton.setOnClickListener(secondAction);
            thirdButton.setOnClickListener(thirdAction);
            fourthButton.setOnClickListener(fourthAction);
        }
        // Runs the included wait layout's own pending bindings in this same pass, after setVisible
        // has updated it.
        ViewDataBinding.executeBindingsOn(waitLayout);
    }
}
