/*
 * Binds a contact detail screen to a call-history item and a stats view model: the item's contact,
 * display name, history list and favorite flag, and the model's loading flag, are observed as
 * LiveData, while actions, hint and avatar are read directly from the item. Setters and LiveData
 * callbacks set bits in mDirtyFlags and request a rebind; executeBindings snapshots those bits,
 * recomputes only the affected values and writes them to the views. Three internal click listeners
 * route back, delete and action clicks to the item's primary and secondary actions, and an
 * included wait layout is invalidated, bound and flushed alongside this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;

import adapters.BindingAdapters;
import bindingadapters.TextBindingAdapter;
import callback.ClickListener;
import history.CallHistoryViewModel;
import org.linphone.core.Friend;
import org.linphone.views.MarqueeTextView;
import viewmodels.CallStatsViewModel;

public class ContactDetailBinding3 extends ContactDetailBindingBase implements ClickListener.ClickHandler  {

    /**
     * Thirteen binding slots: slot 11 is filled by the included wait layout's binding and slot 12
     * by the top bar, which is located by its id rather than by a tag.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(13);
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"wait_layout"}, new int[]{11}, new int[]{net.peltador.R.layout.wait_layout});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(net.peltador.R.id.top_bar, 12);
    }
    // views
    private final RelativeLayout rootLayout;
    private final BaseProgressBinding waitLayout;
    private final LinearLayout historyList;
    private final ImageView avatarView;
    private final ImageView callButton;
    private final TextView displayNameView;
    private final MarqueeTextView nameMarquee;
    private final View.OnClickListener backClickListener;
    private final ImageView backButton;
    private final View.OnClickListener deleteClickListener;
    private final ImageView deleteButton;
    private final View.OnClickListener actionClickListener;
    private final RelativeLayout actionView;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ContactDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDED_LAYOUTS, VIEW_IDS));
    }
    private ContactDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, one for each LiveData registered in executeBindings under ids 0
        // to 4; slots 4, 1 and 12 go to the base class, whose fields include callIcon and
        // favoriteIcon.
        super(bindingComponent, root, 5
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[12]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.callIcon.setTag(null);
        this.favoriteIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.waitLayout = (BaseProgressBinding) bindings[11];
        setContainedBinding(this.waitLayout);
        this.historyList = (LinearLayout) bindings[10];
        this.historyList.setTag(null);
        this.avatarView = (ImageView) bindings[2];
        this.avatarView.setTag(null);
        this.callButton = (ImageView) bindings[3];
        this.callButton.setTag(null);
        this.displayNameView = (TextView) bindings[5];
        this.displayNameView.setTag(null);
        this.nameMarquee = (MarqueeTextView) bindings[6];
        this.nameMarquee.setTag(null);
        this.backButton = (ImageView) bindings[7];
        this.backButton.setTag(null);
        this.deleteButton = (ImageView) bindings[8];
        this.deleteButton.setTag(null);
        this.actionView = (RelativeLayout) bindings[9];
        this.actionView.setTag(null);
        setRootTag(root);
        // listeners
        this.backClickListener = new ClickListener(this, 1);
        this.deleteClickListener = new ClickListener(this, 2);
        this.actionClickListener = new ClickListener(this, 3);
        // Called last so every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    /**
     * Bits 0x1 to 0x10 track the observed contact, display name, history, favorite and loading
     * LiveData; 0x20 to 0x100 track the stats model, call listener, delete listener and item
     * setters; 0x200 means rebind everything. Higher bits are set only on a local copy inside
     * executeBindings to record which side of a condition was taken. The field starts at -1, every
     * bit set, until the constructor's invalidateAll.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x200 alone is in every top-level mask and so
                // forces every value to be recomputed; the included layout is invalidated too so
                // both refresh together.
                mDirtyFlags = 0x200L;
        }
        this.waitLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included wait layout counts as pending here too.
        if (this.waitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 contact, 1 display name,
        // 2 history, 3 favorite, 4 loading. Returning true makes ViewDataBinding request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((androidx.lifecycle.MutableLiveData<Friend>) object, fieldId);
            case 1 :
                return onChangeDisplayName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeHistory((androidx.lifecycle.MutableLiveData<ArrayList<CallHistoryViewModel>>) object, fieldId);
            case 3 :
                return onChangeIsFavorite((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeIsLoading((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(androidx.lifecycle.MutableLiveData<Friend> ContactObj, int fieldId) {
        // Only fieldId 0 sets the bit; any other id reports no change, and the same rule holds in
        // the four handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisplayName(androidx.lifecycle.MutableLiveData<String> DisplayNameObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHistory(androidx.lifecycle.MutableLiveData<ArrayList<CallHistoryViewModel>> HistoryObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsFavorite(androidx.lifecycle.MutableLiveData<Boolean> IsFavoriteObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.lifecycle.MutableLiveData<Boolean> IsLoadingObj, int fieldId) {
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
        // The included layout gets the same owner so its own LiveData is observed for the same
        // lifetime.
        super.setLifecycleOwner(lifecycleOwner);
        this.waitLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids match those each setter passes to notifyPropertyChanged; an unknown id returns false
        // so the caller knows the variable does not belong here.
        boolean variableSet = true;
        if (165 == variableId) {
            setContactViewModel((CallStatsViewModel) variable);
        }
        else if (33 == variableId) {
            setCallClickListener((View.OnClickListener) variable);
        }
        else if (120 == variableId) {
            setDeleteClickListener((View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setContactItem((CallHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallClickListener(View.OnClickListener CallClickListener) {
        // Bit 0x40 appears only in the 0x240 mask, which does nothing but reattach this listener
        // to the call button.
        this.mCallClickListener = CallClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public void setDeleteClickListener(View.OnClickListener DeleteClickListener) {
        // Bit 0x80 is used only by the 0x280 mask, which sets this listener on the avatar view,
        // not on the delete button.
        this.mDeleteClickListener = DeleteClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    @Override
    public final void onClickCallback(int sourceId , View callbackArg_0) {
        CallHistoryViewModel contactItem;
        boolean contactItemJavaLangObjectNull;
        switch (sourceId) {
            case 3: {
                contactItem = mContactItem;
                contactItemJavaLangObjectNull = (contactItem) != (null);
                if (contactItemJavaLangObjectNull) {
                    contactItem.performSecondaryAction(true);
                }
                break;
            }
            case 2: {
                contactItem = mContactItem;
                contactItemJavaLangObjectNull = (contactItem) != (null);
                if (contactItemJavaLangObjectNull) {
                    contactItem.performSecondaryAction(false);
                }
                break;
            }
            case 1: {
                contactItem = mContactItem;
                contactItemJavaLangObjectNull = (contactItem) != (null);
                if (contactItemJavaLangObjectNull) {
                    contactItem.performPrimaryAction();
                }
                break;
            }
        }
    }
    public void setContactViewModel(CallStatsViewModel ContactViewModel) {
        // Bit 0x20 reaches only the loading-flag branch, which moves the slot 4 observer to the
        // new model's LiveData.
        this.mContactViewModel = ContactViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(165);
        super.requestRebind();
    }
    public void setContactItem(CallHistoryViewModel ContactItem) {
        // Bit 0x100 is in every item-related mask, so a new item recomputes contact, name,
        // history, favorite, actions and hint together.
        this.mContactItem = ContactItem;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock: a setter or LiveData change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CallStatsViewModel contactViewModel = mContactViewModel;
        View.OnClickListener callClickListener = mCallClickListener;
        View.OnClickListener deleteListener = mDeleteClickListener;
        CallHistoryViewModel contactItem = mContactItem;

        // contactViewModel.isLoading ? VISIBLE : GONE
        long loadingDirtyFlags = dirtyFlags & 0x230L;
        // Mask 0x230 is invalidate, stats model or loading change. A null model or a null LiveData
        // value unboxes to false, giving GONE.
        int contactViewModelIsLoadingVISIBLEGONE;
        if (loadingDirtyFlags != 0L) {
            LiveData contactViewModelIsLoading;
            if (contactViewModel != null) {
                contactViewModelIsLoading = contactViewModel.getIsLoading();
            } else {
                contactViewModelIsLoading = null;
            }
            // Re-registers slot 4 on each such pass, so replacing the stats model moves the
            // observer to the new model's isLoading LiveData.
            updateLiveDataRegistration(4, contactViewModelIsLoading);
            boolean contactViewModelIsLoadingGetValue1 = ViewDataBinding.safeUnbox(
                    contactViewModelIsLoading != null ? (Boolean) contactViewModelIsLoading.getValue() : null);
            if (loadingDirtyFlags != 0L) {
                dirtyFlags |= contactViewModelIsLoadingGetValue1 ? 0x80000L : 0x40000L;
            }
            contactViewModelIsLoadingVISIBLEGONE = contactViewModelIsLoadingGetValue1 ? View.VISIBLE : View.GONE;
        } else {
            contactViewModelIsLoadingVISIBLEGONE = 0;
        }

        Friend contact1;
        boolean contactJavaLangObjectNull1;
        String contact1Name;
        boolean contactItemContactNameNull;
        ArrayList contactItemHistoryGetValue;
        boolean actionsAllowed;
        Boolean contactItemIsFavoriteGetValue;
        int contactJavaLangObjectNull2VISIBLEGONE;
        String contactItemHint;
        // Mask 0x30f covers invalidate, a new item and the four item LiveData values; everything
        // computed here feeds views gated by narrower masks below.
        if ((dirtyFlags & 0x30fL) != 0L) {
            // The shown name depends on the contact's name, so a display-name change (0x2) also
            // re-reads the contact.
            if ((dirtyFlags & 0x303L) != 0L) {
                LiveData contactItemContact;
                if (contactItem != null) {
                    contactItemContact = contactItem.getContact();
                } else {
                    contactItemContact = null;
                }
                updateLiveDataRegistration(0, contactItemContact);
                if (contactItemContact != null) {
                    contact1 = (Friend) contactItemContact.getValue();
                } else {
                    contact1 = null;
                }
                // Mask 0x301 limits the null checks to invalidate, new item or contact change; a
                // display-name change alone leaves them at their defaults and skips the visibility
                // updates that use them.
                long contactDirtyFlags = dirtyFlags & 0x301L;
                if (contactDirtyFlags != 0L) {
                    boolean contactItemContactJavaLangObjectNull = (contact1) != (null);
                    contactJavaLangObjectNull1 = (contact1) == (null);
                    if (contactDirtyFlags != 0L) {
                        dirtyFlags |= contactItemContactJavaLangObjectNull ? 0x200000L : 0x100000L;
                    }
                    // Bit 0x4000000 (contact present) is what later allows the refKey check;
                    // 0x8000000 marks the contact as absent.
                    if ((dirtyFlags & 0x301L) != 0L) {
                        if (contactJavaLangObjectNull1) {
                            dirtyFlags |= 0x8000000L;
                        } else {
                            dirtyFlags |= 0x4000000L;
                        }
                    }
                    // contact != null ? GONE : VISIBLE
                    contactJavaLangObjectNull2VISIBLEGONE = contactItemContactJavaLangObjectNull ? View.GONE : View.VISIBLE;
                } else {
                    contactJavaLangObjectNull2VISIBLEGONE = 0;
                    contactJavaLangObjectNull1 = false;
                }
                if (contact1 != null) {
                    contact1Name = contact1.getName();
                } else {
                    contact1Name = null;
                }
                // Bit 0x800 requests the display name LiveData; when the contact has a name, that
                // LiveData is neither read nor re-registered in this pass.
                contactItemContactNameNull = contact1Name == null;
                if ((dirtyFlags & 0x303L) != 0L) {
                    if (contactItemContactNameNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                contactJavaLangObjectNull2VISIBLEGONE = 0;
                contactJavaLangObjectNull1 = false;
                contactItemContactNameNull = false;
                contact1 = null;
                contact1Name = null;
            }

            if ((dirtyFlags & 0x304L) != 0L) {
                LiveData contactItemHistory;
                if (contactItem != null) {
                    contactItemHistory = contactItem.getHistory();
                } else {
                    contactItemHistory = null;
                }
                // The list is passed on as is, possibly null, to inflateEntries.
                updateLiveDataRegistration(2, contactItemHistory);
                if (contactItemHistory != null) {
                    contactItemHistoryGetValue = (ArrayList) contactItemHistory.getValue();
                } else {
                    contactItemHistoryGetValue = null;
                }
            } else {
                contactItemHistoryGetValue = null;
            }

            // Actions and hint are plain method calls, not LiveData, so they are refreshed only on
            // invalidate or a new item; a change inside the item shows up after setContactItem or
            // invalidateAll runs again.
            long actionDirtyFlags = dirtyFlags & 0x300L;
            if (actionDirtyFlags != 0L) {
                if (contactItem != null) {
                    actionsAllowed = contactItem.areActionsAllowed();
                    contactItemHint = contactItem.getHint();
                } else {
                    actionsAllowed = false;
                    contactItemHint = null;
                }
                if (actionDirtyFlags != 0L) {
                    if (actionsAllowed) {
                        // Allowed actions set 0x2000 and 0x800000, which let the alternate and
                        // default action checks below run; otherwise both stay false.
                        dirtyFlags = dirtyFlags | 0x2000L | 0x800000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x400000L;
                    }
                }
            } else {
                actionsAllowed = false;
                contactItemHint = null;
            }

            if ((dirtyFlags & 0x308L) != 0L) {
                LiveData contactItemIsFavorite;
                if (contactItem != null) {
                    contactItemIsFavorite = contactItem.getIsFavorite();
                } else {
                    contactItemIsFavorite = null;
                }
                // Its value, possibly null, is handed to the wait layout's setIsAdmin further
                // down.
                updateLiveDataRegistration(3, contactItemIsFavorite);
                if (contactItemIsFavorite != null) {
                    contactItemIsFavoriteGetValue = (Boolean) contactItemIsFavorite.getValue();
                } else {
                    contactItemIsFavoriteGetValue = null;
                }
            } else {
                contactItemIsFavoriteGetValue = null;
            }
        } else {
            contactItemHint = null;
            contact1 = null;
            contactItemHistoryGetValue = null;
            contactItemIsFavoriteGetValue = null;
            contactJavaLangObjectNull2VISIBLEGONE = 0;
            contact1Name = null;
            contactJavaLangObjectNull1 = false;
            contactItemContactNameNull = false;
            actionsAllowed = false;
        }

        // contactItem.displayName.getValue(), only read when the contact has no name
        String contactItemDisplayNameGetValue;
        if ((dirtyFlags & 0x800L) != 0L) {
            LiveData contactItemDisplayName;
            if (contactItem != null) {
                contactItemDisplayName = contactItem.getDisplayName();
            } else {
                contactItemDisplayName = null;
            }
            updateLiveDataRegistration(1, contactItemDisplayName);
            if (contactItemDisplayName != null) {
                contactItemDisplayNameGetValue = (String) contactItemDisplayName.getValue();
            } else {
                contactItemDisplayNameGetValue = null;
            }
        } else {
            contactItemDisplayNameGetValue = null;
        }

        // contact.refKey == null
        boolean contactRefKeyJavaLangObjectNull = (dirtyFlags & 0x4000000L) != 0L
                && (contact1 != null ? contact1.getRefKey() : null) == null;

        // !contactItem.isDefaultActionHidden()
        boolean showDefaultAction;
        // Example: actions allowed and isDefaultActionHidden false gives true, so the delete
        // button will show; without 0x800000 this stays false.
        if ((dirtyFlags & 0x800000L) != 0L) {
            showDefaultAction = !(contactItem != null ? contactItem.isDefaultActionHidden() : false);
        } else {
            showDefaultAction = false;
        }
        boolean showAlternateAction;
        if ((dirtyFlags & 0x2000L) != 0L && contactItem != null) {
            showAlternateAction = contactItem.isAlternateActionAllowed();
        } else {
            showAlternateAction = false;
        }

        // contact.name == null ? displayName : contact.name
        String displayName1;
        if ((dirtyFlags & 0x303L) != 0L) {
            // Example: a contact named "Ann" gives "Ann"; with no contact or a null name, the
            // display name LiveData value is used, which may itself be null.
            displayName1 = contactItemContactNameNull ? contactItemDisplayNameGetValue : contact1Name;
        } else {
            displayName1 = null;
        }

        long actionDirtyFlags2 = dirtyFlags & 0x300L;
        int showDetailsVISIBLEGONE;
        int isAdminVISIBLEGONE;
        if (actionDirtyFlags2 != 0L) {
            // Disallowed actions force both flags false, so both action views end up GONE whatever
            // the item reports.
            if (!actionsAllowed) {
                showAlternateAction = false;
            }
            if (!actionsAllowed) {
                showDefaultAction = false;
            }
            if (actionDirtyFlags2 != 0L) {
                dirtyFlags |= showAlternateAction ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x300L) != 0L) {
                dirtyFlags |= showDefaultAction ? 0x8000L : 0x4000L;
            }
            // The default action drives the delete button's visibility and the alternate action
            // drives the action view's.
            showDetailsVISIBLEGONE = showDefaultAction ? View.VISIBLE : View.GONE;
            isAdminVISIBLEGONE = showAlternateAction ? View.VISIBLE : View.GONE;
        } else {
            isAdminVISIBLEGONE = 0;
            showDetailsVISIBLEGONE = 0;
        }

        // contact == null || contact.refKey == null ? GONE : VISIBLE
        long contactDirtyFlags2 = dirtyFlags & 0x301L;
        int contactJavaLangObjectNull1VISIBLEGONE;
        if (contactDirtyFlags2 != 0L) {
            // A missing contact counts as a missing refKey. Example: a contact with a non-null
            // refKey gives VISIBLE for the call button; no contact or a null refKey gives GONE.
            if (contactJavaLangObjectNull1) {
                contactRefKeyJavaLangObjectNull = true;
            }
            if (contactDirtyFlags2 != 0L) {
                dirtyFlags |= contactRefKeyJavaLangObjectNull ? 0x20000L : 0x10000L;
            }
            contactJavaLangObjectNull1VISIBLEGONE = contactRefKeyJavaLangObjectNull ? View.GONE : View.VISIBLE;
        } else {
            contactJavaLangObjectNull1VISIBLEGONE = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x300L) != 0L) {
            // The avatar is loaded onto callIcon from the whole item and the hint goes into the
            // marquee text; both refresh only with invalidate or a new item.
            BindingAdapters.setAvatar(this.callIcon, contactItem);
            TextBindingAdapter.setText(this.nameMarquee, contactItemHint);
            this.deleteButton.setVisibility(showDetailsVISIBLEGONE);
            this.actionView.setVisibility(isAdminVISIBLEGONE);
        }
        if ((dirtyFlags & 0x230L) != 0L) {
            // favoriteIcon is shown while the stats model reports loading and hidden otherwise.
            this.favoriteIcon.setVisibility(contactViewModelIsLoadingVISIBLEGONE);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            // Passes the favorite value, possibly null, into the included wait layout's isAdmin
            // variable.
            this.waitLayout.setIsAdmin(contactItemIsFavoriteGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            // Rebuilds the history rows from the list with the history detail cell layout whenever
            // the history LiveData or the item changes.
            BindingAdapters.inflateEntries(this.historyList, contactItemHistoryGetValue, net.peltador.R.layout.history_detail_cell);
        }
        if ((dirtyFlags & 0x280L) != 0L) {
            // The delete listener variable goes on the avatar view, and the call listener variable
            // goes on the call button below.
            this.avatarView.setOnClickListener(deleteListener);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            // The avatar view shows only when there is no contact; the call button needs both a
            // contact and a refKey.
            this.avatarView.setVisibility(contactJavaLangObjectNull2VISIBLEGONE);
            this.callButton.setVisibility(contactJavaLangObjectNull1VISIBLEGONE);
        }
        if ((dirtyFlags & 0x240L) != 0L) {
            this.callButton.setOnClickListener(callClickListener);
        }
        if ((dirtyFlags & 0x303L) != 0L) {
            TextBindingAdapter.setText(this.displayNameView, displayName1);
        }
        // These listener fields are final, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x200L) != 0L) {
            this.backButton.setOnClickListener(backClickListener);
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.actionView.setOnClickListener(actionClickListener);
        }
        // Flushes the included wait layout's pending bindings after this layout's views are set,
        // in the same pass.
        ViewDataBinding.executeBindingsOn(this.waitLayout);
    }
}
