/*
 * Binds a contact detail screen to a ContactViewModel. It shows an avatar, a name, an optional
 * organization row and a list of detail rows, and drives an included top bar and an included
 * progress layout. Setters and LiveData change callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes those bits under the lock, reads only the view-model
 * values whose bits are set and pushes them into the views. Each LiveData read re-registers that
 * LiveData in a numbered slot, and onFieldChange maps the slot back to its dirty bit.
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
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import calls.CallStatsViewModel;
import net.peltador.R;
import details.AvatarModel;
import contact.ContactViewModel;
import utils.BindingAdapters;
import adapters.TextBindingAdapter;

import org.linphone.core.Friend;

/**
 * Meaning of the mDirtyFlags bits: 0x1 top bar, 0x2 contact, 0x4 detail list, 0x8 display name,
 * 0x10 loading, 0x100 view model and 0x200 full invalidation. Bits from 0x400 up are set only
 * inside executeBindings, to record which side of a conditional was taken during that pass.
 */
public class ContactDetailBinding2 extends ContactDetailBindingBase {

    /**
     * Declares that the root layout (index 0) includes the top bar and wait layouts, whose
     * bindings end up in slots 6 and 7 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the menu view id to slot 8; that view has no expression here and is only handed to the
     * base class.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout mRoot;
    private final BaseProgressBinding mboundView7;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.LinearLayout mboundView5;
    // dirty flag
    private long mDirtyFlags = -1L;

    static {
        // Nine slots in all, 0 to 8, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
                0,
                new String[]{"assistant_top_bar_fragment", "wait_layout"},
                new int[]{6, 7},
                new int[]{R.layout.assistant_top_bar_fragment, R.layout.wait_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menu, 8);
    }

    public ContactDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree and returns the nine-entry array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ContactDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable local-field slots, 0 to 4, that onFieldChange dispatches
        // on; slots 1, 8 and 6 become the base class's avatar, menu image and top bar.
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[8]
                , (AssistantTopBarBinding) bindings[6]
        );
        // Tags are cleared once mapBindings has used them to locate the views.
        this.avatar.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mboundView7 = (BaseProgressBinding) bindings[7];
        // Registering the included binding lets it be invalidated, given the lifecycle owner and
        // executed together with this binding.
        setContainedBinding(this.mboundView7);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        topBar.invalidateAll();
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (62 == variableId) {
            setEditClickListener((View.OnClickListener) variable);
        } else if (46 == variableId) {
            setCallClickListener((View.OnClickListener) variable);
        } else if (165 == variableId) {
            setActionHandler((CallStatsViewModel) variable);
        } else if (189 == variableId) {
            setContactViewModel((ContactViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopBar((AssistantTopBarBinding) object, fieldId);
            case 1:
                return onChangeContact((androidx.lifecycle.MutableLiveData<org.linphone.core.Friend>) object, fieldId);
            case 2:
                return onChangeDetailList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<AvatarModel>>) object, fieldId);
            case 3:
                return onChangeDisplayName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Each change handler marks its bit only for fieldId 0 and returns true so a rebind is
     * scheduled; other field ids are ignored and return false.
     */
    private boolean onChangeTopBar(AssistantTopBarBinding TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContact(androidx.lifecycle.MutableLiveData<org.linphone.core.Friend> Contact, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<AvatarModel>> DetailList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDisplayName(androidx.lifecycle.MutableLiveData<java.lang.String> DisplayName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActionHandler(CallStatsViewModel ActionHandler) {
        this.mActionHandler = ActionHandler;
    }

    @Override
    public void setEditClickListener(android.view.View.OnClickListener EditClickListener) {
        this.mEditClickListener = EditClickListener;
    }

    @Override
    public void setCallClickListener(android.view.View.OnClickListener CallClickListener) {
        this.mCallClickListener = CallClickListener;
    }

    @Override
    public void setContactViewModel(ContactViewModel ContactViewModel) {
        this.mContactViewModel = ContactViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a concurrent setContactViewModel cannot swap the model in the
        // middle of the pass.
        ContactViewModel contactViewModel = mContactViewModel;
        int organizationVisibility = 0;
        String defaultName = null;
        String contactViewModelContactOrganization;
        String contactViewModelContactName;
        boolean contactViewModelContactNameJavaLangObjectNull;
        boolean contactViewModelShowOrganization;
        ArrayList<AvatarModel> contactViewModelDetailListGetValue;
        Boolean contactViewModelLoadingGetValue;

        // bits above 0x200 record which branch of a conditional expression has to be read
        if ((dirtyFlags & 0x31eL) != 0) {
            // The shown name depends on the contact (0x2), the display name (0x8), the model
            // (0x100) or a full pass (0x200).
            long dirtyName = dirtyFlags & 0x30aL;
            if (dirtyName != 0) {
                LiveData<Friend> contactViewModelContact;
                if (contactViewModel != null) {
                    // read contactViewModel.contact
                    contactViewModelContact = contactViewModel.getContact();
                } else {
                    contactViewModelContact = null;
                }
                // Re-registering slot 1 moves observation to the current contact LiveData, or
                // drops it when that is null. Later changes come back through onChangeContact.
                updateLiveDataRegistration(1, contactViewModelContact);
                Friend contactViewModelContactGetValue;
                if (contactViewModelContact != null) {
                    contactViewModelContactGetValue = contactViewModelContact.getValue();
                } else {
                    contactViewModelContactGetValue = null;
                }
                // The organization is read only when its own mask 0x302 is dirty. A change to the
                // display name alone (0x8) leaves it null, and its views are not touched.
                if ((dirtyFlags & 0x302L) != 0 && contactViewModelContactGetValue != null) {
                    contactViewModelContactOrganization = contactViewModelContactGetValue.getOrganization();
                } else {
                    contactViewModelContactOrganization = null;
                }
                if (contactViewModelContactGetValue != null) {
                    contactViewModelContactName = contactViewModelContactGetValue.getName();
                } else {
                    contactViewModelContactName = null;
                }
                contactViewModelContactNameJavaLangObjectNull = contactViewModelContactName == null;
                // Records which branch shownName will take. 0x800 means the contact has no name,
                // so the display name must be read below. Example: only the contact changed (0x2)
                // and its name is null, so dirtyFlags becomes 0x802.
                if (dirtyName != 0) {
                    if (contactViewModelContactNameJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                contactViewModelContactNameJavaLangObjectNull = false;
                contactViewModelContactName = null;
                contactViewModelContactOrganization = null;
            }
            long dirtyOrganization = dirtyFlags & 0x302L;
            if (dirtyOrganization != 0) {
                if (contactViewModel != null) {
                    // A plain boolean getter, not LiveData, so nothing is registered for it and
                    // its changes reach the screen only through the contact, model or full-pass
                    // bits.
                    contactViewModelShowOrganization = contactViewModel.getShowOrganization();
                } else {
                    contactViewModelShowOrganization = false;
                }
                if (dirtyOrganization != 0) {
                    // 0x8000 allows the organization-length test below to pass; 0x4000 leaves
                    // hasOrganization false.
                    if (contactViewModelShowOrganization) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                contactViewModelShowOrganization = false;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<ArrayList<AvatarModel>> contactViewModelDetailList;
                if (contactViewModel != null) {
                    // read contactViewModel.detailList
                    contactViewModelDetailList = contactViewModel.getDetailList();
                } else {
                    contactViewModelDetailList = null;
                }
                updateLiveDataRegistration(2, contactViewModelDetailList);
                if (contactViewModelDetailList != null) {
                    contactViewModelDetailListGetValue = contactViewModelDetailList.getValue();
                } else {
                    contactViewModelDetailListGetValue = null;
                }
            } else {
                contactViewModelDetailListGetValue = null;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData<Boolean> contactViewModelLoading;
                if (contactViewModel != null) {
                    // read contactViewModel.loading
                    contactViewModelLoading = contactViewModel.getLoading();
                } else {
                    contactViewModelLoading = null;
                }
                updateLiveDataRegistration(4, contactViewModelLoading);
                if (contactViewModelLoading != null) {
                    contactViewModelLoadingGetValue = contactViewModelLoading.getValue();
                } else {
                    contactViewModelLoadingGetValue = null;
                }
            } else {
                contactViewModelLoadingGetValue = null;
            }
        } else {
            contactViewModelContactNameJavaLangObjectNull = false;
            contactViewModelShowOrganization = false;
            contactViewModelDetailListGetValue = null;
            contactViewModelContactName = null;
            contactViewModelContactOrganization = null;
            contactViewModelLoadingGetValue = null;
        }
        boolean hasOrganization;
        // True only when showOrganization was true and the organization has at least one
        // character. A null organization counts as length 0, so it gives false.
        if ((0x8000L & dirtyFlags) != 0 && (contactViewModelContactOrganization != null ? contactViewModelContactOrganization.length() : 0) > 0) {
            hasOrganization = true;
        } else {
            hasOrganization = false;
        }
        String contactViewModelDisplayNameGetValue;
        // The display-name LiveData is read, and re-registered in slot 3, only when the contact's
        // name is null (bit 0x800).
        if ((dirtyFlags & 0x800L) != 0) {
            LiveData<String> contactViewModelDisplayName;
            if (contactViewModel != null) {
                // read contactViewModel.displayName
                contactViewModelDisplayName = contactViewModel.getDisplayName();
            } else {
                contactViewModelDisplayName = null;
            }
            updateLiveDataRegistration(3, contactViewModelDisplayName);
            if (contactViewModelDisplayName != null) {
                contactViewModelDisplayNameGetValue = contactViewModelDisplayName.getValue();
            } else {
                contactViewModelDisplayNameGetValue = null;
            }
        } else {
            contactViewModelDisplayNameGetValue = null;
        }
        // Prefers the contact's own name and falls back to the display-name value. defaultName is
        // used only when no name bit is dirty, and in that case the text is not written anyway.
        String shownName = (dirtyFlags & 0x30aL) != 0
                ? contactViewModelContactNameJavaLangObjectNull ? contactViewModelDisplayNameGetValue : contactViewModelContactName
                : defaultName;
        // Hides the organization row with View.GONE (8) when showOrganization is false or the
        // organization is empty. Otherwise organizationVisibility stays 0, which is View.VISIBLE.
        long dirtyOrganizationVisibility = dirtyFlags & 0x302L;
        if (dirtyOrganizationVisibility != 0) {
            if (!contactViewModelShowOrganization) {
                hasOrganization = false;
            }
            if (dirtyOrganizationVisibility != 0) {
                dirtyFlags |= hasOrganization ? 0x2000L : 0x1000L;
            }
            if (!hasOrganization) {
                organizationVisibility = 8;
            }
        }
        // batch finished
        if ((0x300L & dirtyFlags) != 0) {
            // The avatar is refreshed only when the model changed or on a full pass, not when only
            // the contact LiveData fires.
            BindingAdapters.setContactAvatar(this.avatar, contactViewModel);
        }
        if ((0x310L & dirtyFlags) != 0) {
            // Passes the loading value, which may be null, to the included progress binding.
            this.mboundView7.setIsAdmin(contactViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x30aL) != 0) {
            TextBindingAdapter.setText(this.mboundView2, shownName);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.mboundView3.setVisibility(organizationVisibility);
            TextBindingAdapter.setText(this.mboundView4, contactViewModelContactOrganization);
        }
        if ((0x304L & dirtyFlags) != 0) {
            // Fills the LinearLayout with detail rows built from the list using the given cell
            // layout. When the LiveData holds no value, null is passed.
            BindingAdapters.setEntries(this.mboundView5, contactViewModelDetailListGetValue, R.layout.a_pry_contact_detail_cell);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // The title is set only on a full invalidation, from a string resource looked up
            // through the root view's resources.
            this.topBar.setTitle(getRoot().getResources().getString(R.string.op_contacts));
        }
        // Included bindings run after this binding's own views, so values just set on them, such
        // as the title and the loading flag, are applied in this same pass.
        executeBindingsOn(topBar);
        executeBindingsOn(mboundView7);
    }
}
