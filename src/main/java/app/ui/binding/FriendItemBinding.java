/*
 * Binds one contact list row to a FriendViewModel and a click listener using Android data binding.
 * Setters and four LiveData handlers OR bits into mDirtyFlags and request a rebind; the LiveData
 * sources are selected, display name, disabled and contact, at slots 0 to 3. executeBindings
 * snapshots the bits, reads only the model values they cover, and writes the checkbox, badge,
 * icon, status, avatar, enabled state, divider and name. Plain getters on the model are re-read
 * only when the model is replaced or on a full rebind, whereas LiveData values also refresh when
 * they change. The name falls back from the Friend's name to the display name LiveData.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import net.peltador.R;

import org.linphone.core.Friend;

import contacts.FriendViewModel;
import utils.BindingAdapters;

/**
 * The avatar container, checkbox and badge views are passed to CheckableRowBinding by the
 * constructor and used here as inherited fields.
 */
public class FriendItemBinding extends CheckableRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; the view with id avatar has no bound expression and only
        // takes slot 9.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 9);
    }
    // views
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final RelativeLayout itemLayout;
    @NonNull
    private final ImageView avatarView;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView statusView;
    @NonNull
    private final View dividerView;
    // one bit per observed field and variable; 0x40 requests a full rebind
    private long mDirtyFlags = -1L;

    public FriendItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 to 8 for the bound views and 9 for the avatar container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FriendItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots that onFieldChange handles.
        super(bindingComponent, root, 4
            , (RelativeLayout) bindings[9]
            , (CheckBox) bindings[7]
            , (ImageView) bindings[6]
        );
        this.checkBox.setTag(null);
        this.badgeView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.avatarView = (ImageView) bindings[2];
        this.avatarView.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.iconView.setTag(null);
        this.nameView = (TextView) bindings[4];
        this.nameView.setTag(null);
        this.statusView = (TextView) bindings[5];
        this.statusView.setTag(null);
        this.dividerView = (View) bindings[8];
        this.dividerView.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with the full-rebind bit 0x40 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registrations in executeBindings: 0 selected (bit 0x1), 1 display name
        // (0x2), 2 disabled (0x4), 3 contact (0x8).
        switch (localFieldId) {
            case 0 :
                return onChangeExpanded((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeDisplayName((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeContact((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExpanded(androidx.lifecycle.MutableLiveData<Boolean> ExpandedObservable, int fieldId) {
        // Only fieldId 0, the whole-value change that a LiveData reports, sets the bit; any other
        // id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisplayName(androidx.lifecycle.MutableLiveData<String> DisplayNameObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisible(androidx.lifecycle.MutableLiveData<Boolean> VisibleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContact(androidx.lifecycle.MutableLiveData<Friend> ContactObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids match those the setters pass to notifyPropertyChanged; any other id returns
        // false and stores nothing.
        if (42 == variableId) {
            setItemModel((FriendViewModel) variable);
        }
        else if (28 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Bit 0x20 falls under the 0x60 mask, which reattaches the listener to the checkbox
            // and to the row.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setItemModel(@Nullable FriendViewModel itemModel) {
        this.mItemModel = itemModel;
        synchronized(this) {
            // Bit 0x10 is in the 0x51, 0x50, 0x54 and 0x5a masks, so a new model re-registers the
            // selected, disabled and contact slots and rewrites every model-driven view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so changes made during the pass
            // set new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FriendViewModel itemModel = mItemModel;
        View.OnClickListener clickListener = mClickListener;
        boolean itemModelSelected;
        String contactName;
        boolean noContactName;
        boolean itemLayoutEnabled;
        int badgeVisibility;
        int disabledVisibility;
        int checkboxVisibility;
        int statusVisibility;
        int badgeResource;
        int iconVisibility;
        String itemModelStatus;

        // 0x5f covers a full rebind, a new model or a change in any of the four LiveData slots.
        if ((0x5fL & dirtyFlags) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                LiveData<Boolean> selected;
                if (itemModel != null) {
                    selected = itemModel.getSelected();
                } else {
                    selected = null;
                }
                updateLiveDataRegistration(0, selected);
                // safeUnbox gives false for a null model, LiveData or value, so the checkbox is
                // then unchecked.
                itemModelSelected = ViewDataBinding.safeUnbox(selected != null ? selected.getValue() : null);
            } else {
                itemModelSelected = false;
            }
            // 0x50 (a full rebind or a new model) guards the plain getters, because they have no
            // change notification of their own.
            long itemModelFlags = dirtyFlags & 0x50L;
            // The divider starts out GONE (8) and turns VISIBLE only when the item is disabled.
            disabledVisibility = 8;
            if (itemModelFlags != 0) {
                boolean showCheckbox;
                boolean showStatus;
                Integer itemModelBadgeResource;
                boolean showIcon;
                boolean showBadge;
                if (itemModel != null) {
                    showCheckbox = itemModel.getShowCheckbox();
                    showStatus = itemModel.getShowStatus();
                    itemModelBadgeResource = itemModel.getBadgeResource();
                    showIcon = itemModel.getShowIcon();
                    showBadge = itemModel.getShowBadge();
                    itemModelStatus = itemModel.getStatus();
                } else {
                    showCheckbox = false;
                    showStatus = false;
                    showIcon = false;
                    showBadge = false;
                    itemModelBadgeResource = null;
                    itemModelStatus = null;
                }
                if (itemModelFlags != 0) {
                    dirtyFlags |= showCheckbox ? 262144L : 131072L;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= showStatus ? 256L : 128L;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= showIcon ? 1024L : 512L;
                }
                if ((dirtyFlags & 0x50L) != 0) {
                    dirtyFlags |= showBadge ? 4096L : 2048L;
                }
                // The badge and the checkbox become INVISIBLE (4) and keep their space when
                // hidden, while the status collapses to GONE (8).
                badgeVisibility = 4;
                if (showCheckbox) {
                    checkboxVisibility = 0;
                } else {
                    checkboxVisibility = 4;
                }
                if (showStatus) {
                    statusVisibility = 0;
                } else {
                    statusVisibility = 8;
                }
                // A null badge resource unboxes to 0 before it reaches the image adapter.
                badgeResource = ViewDataBinding.safeUnbox(itemModelBadgeResource);
                if (showBadge) {
                    badgeVisibility = 0;
                }
                // The icon is shown (0) when showIcon is set and is GONE (8) otherwise.
                iconVisibility = showIcon ? 0 : 8;
            } else {
                // These zeros are placeholders; the writes that would use them are guarded by the
                // same 0x50 mask, so they never reach a view.
                badgeVisibility = 0;
                checkboxVisibility = 0;
                statusVisibility = 0;
                badgeResource = 0;
                iconVisibility = 0;
                itemModelStatus = null;
            }
            // 0x54 covers a full rebind, a new model or a change in the disabled LiveData.
            long disabledFlags = dirtyFlags & 0x54L;
            if (disabledFlags != 0) {
                LiveData<Boolean> disabled;
                if (itemModel != null) {
                    disabled = itemModel.getDisabled();
                } else {
                    disabled = null;
                }
                updateLiveDataRegistration(2, disabled);
                boolean itemModelDisabled = ViewDataBinding.safeUnbox(disabled != null ? disabled.getValue() : null);
                if (disabledFlags != 0) {
                    dirtyFlags |= itemModelDisabled ? 16384L : 8192L;
                }
                // Worked case: disabled true gives notDisabled false, so the row is disabled and
                // the divider VISIBLE (0); null or false gives an enabled row with the divider
                // GONE.
                boolean notDisabled = !itemModelDisabled;
                if (itemModelDisabled) {
                    disabledVisibility = 0;
                }
                itemLayoutEnabled = ViewDataBinding.safeUnbox(notDisabled);
            } else {
                // These placeholders are not written either, because the view writes for these
                // values use the same 0x54 mask.
                itemLayoutEnabled = false;
                disabledVisibility = 0;
            }
            // 0x5a covers a full rebind, a new model, a contact change (0x8) or a display name
            // change (0x2), since both feed the name.
            long contactFlags = dirtyFlags & 0x5aL;
            if (contactFlags != 0) {
                LiveData<Friend> contact;
                if (itemModel != null) {
                    contact = itemModel.getContact();
                } else {
                    contact = null;
                }
                updateLiveDataRegistration(3, contact);
                Friend contactGetValue;
                if (contact != null) {
                    contactGetValue = contact.getValue();
                } else {
                    contactGetValue = null;
                }
                if (contactGetValue != null) {
                    contactName = contactGetValue.getName();
                } else {
                    contactName = null;
                }
                // A missing model, LiveData, Friend or name all set noContactName, which derives
                // bit 0x10000 and turns on the display name fallback below.
                noContactName = contactName == null;
                if (contactFlags != 0) {
                    dirtyFlags |= noContactName ? 65536L : 32768L;
                }
            } else {
                contactName = null;
                noContactName = false;
            }
        } else {
            itemModelSelected = false;
            checkboxVisibility = 0;
            badgeVisibility = 0;
            contactName = null;
            badgeResource = 0;
            iconVisibility = 0;
            noContactName = false;
            statusVisibility = 0;
            itemLayoutEnabled = false;
            disabledVisibility = 0;
            itemModelStatus = null;
        }
        long clickListenerFlags = dirtyFlags & 0x60L;
        String displayNameValue;
        // the display name is only read when the contact has no name of its own
        if ((dirtyFlags & 0x10000L) != 0) {
            LiveData<String> displayName;
            if (itemModel != null) {
                displayName = itemModel.getDisplayName();
            } else {
                displayName = null;
            }
            // Slot 1 is registered only while the fallback is in use, so display name changes are
            // observed only for rows that show it.
            updateLiveDataRegistration(1, displayName);
            if (displayName != null) {
                displayNameValue = displayName.getValue();
            } else {
                displayNameValue = null;
            }
        } else {
            displayNameValue = null;
        }
        // Worked case: a Friend with a name shows that name; a Friend with a null name and display
        // name value D shows D; with no display name either, the view gets null.
        long nameFlags = 0x5aL & dirtyFlags;
        if (nameFlags != 0) {
            if (noContactName) {
                contactName = displayNameValue;
            }
        } else {
            contactName = null;
        }

        if ((0x51L & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(checkBox, itemModelSelected);
        }
        // The same listener handles taps on both the checkbox and the whole row.
        if (clickListenerFlags != 0) {
            checkBox.setOnClickListener(clickListener);
            itemLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            checkBox.setVisibility(checkboxVisibility);
            badgeView.setVisibility(badgeVisibility);
            BindingAdapters.setSourceImageResource(badgeView, badgeResource);
            // The avatar adapter takes the whole model and is refreshed only when the model is
            // replaced or on a full rebind.
            BindingAdapters.setContactAvatar(avatarView, itemModel);
            iconView.setVisibility(iconVisibility);
            statusView.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(statusView, itemModelStatus);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            itemLayout.setEnabled(itemLayoutEnabled);
            dividerView.setVisibility(disabledVisibility);
        }
        if (nameFlags != 0) {
            TextViewBindingAdapter.setText(nameView, contactName);
        }
    }
}
