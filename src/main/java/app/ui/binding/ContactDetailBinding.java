/*
 * Binds a contact detail layout to a ContactViewModel, a CallStatsViewModel and two click
 * listeners, with an included layout held as a BaseProgressBinding. Setters and LiveData change
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and reads the needed values from the models. It then
 * re-registers the LiveData it observes, each under a fixed local id, and updates only the views
 * whose mask overlaps the taken bits. Each pass ends by running the included binding's own pending
 * work.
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

import net.peltador.R;

import adapters.BindingAdapters;
import contacts.ContactViewModel;
import details.AvatarModel;
import main.CallStatsViewModel;
import text.TextBindingAdapter;

public class ContactDetailBinding extends ContactDetailBaseBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares one included layout at root index 0: wait_layout, whose binding goes into slot
        // 8. The total of 10 slots matches the count passed to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
            , new String[] {"wait_layout"}
            , new int[] {8}
            , new int[] {R.layout.wait_layout});
        // top_bar has an id but no binding expression, so mapBindings finds it by id and stores it
        // in slot 9, which goes to the base class as a LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 9);
    }
    // views
    private final RelativeLayout rootLayout;
    private final BaseProgressBinding contactSummary;
    private final ImageView avatarImage;
    private final ImageView callImage;
    private final TextView nameText;
    private final org.linphone.views.MarqueeTextView organizationText;
    private final LinearLayout detailList;

    /**
     * Maps the inflated tree into ten slots and hands the array to the private constructor, which
     * casts each slot to its view type. A slot holding a view of another type throws
     * ClassCastException there.
     */
    public ContactDetailBinding(DataBindingComponent c, View root) {
        this(c, root, ViewDataBinding.mapBindings(c, root, 10, sIncludes, sViewsWithIds));
    }
    private ContactDetailBinding(DataBindingComponent c, View root, Object[] bindings) {
        // The count 6 is the number of observable local fields, one for each LiveData id from 0 to
        // 5 that executeBindings registers. Slots 4, 1 and 9 fill the base class's view fields.
        super(c, root, 6
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clearing these tags removes the markers mapBindings used to locate each bound view.
        this.contactImage.setTag(null);
        this.chatImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 8 holds the binding that mapBindings created for the included wait_layout, so it is
        // cast to a binding type rather than to a view.
        this.contactSummary = (BaseProgressBinding) bindings[8];
        // Registers the included binding as a child of this one. hasPendingBindings, invalidateAll and setLifecycleOwner below
        // also forward to it.
        setContainedBinding(this.contactSummary);
        this.avatarImage = (android.widget.ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.callImage = (android.widget.ImageView) bindings[3];
        this.callImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[5];
        this.nameText.setTag(null);
        this.organizationText = (org.linphone.views.MarqueeTextView) bindings[6];
        this.organizationText.setTag(null);
        this.detailList = (android.widget.LinearLayout) bindings[7];
        this.detailList.setTag(null);
        // Stores this binding on the root view, so the binding can be looked up again from the
        // view.
        setRootTag(root);
        // invalidateAll sets only 0x400, and every mask tested in executeBindings contains 0x400, so the first pass computes
        // and applies every value.
        invalidateAll();
    }

    /**
     * Checks this binding's own bits under the lock first and then asks the included binding. A
     * pending change in either one reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        if (contactSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Assigns rather than ORs, so any bits already pending are replaced by 0x400. The included
     * binding is invalidated before the rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        contactSummary.invalidateAll();
            requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the registrations in executeBindings: 0 contact, 1 contact list, 2 display name, 3 starred,
        // 4 chat availability, 5 show flag. Id 4 is handled by onChangeLoadingState, which sets
        // 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((androidx.lifecycle.MutableLiveData<org.linphone.core.Friend>) object, fieldId);
            case 1 :
                return onChangeContactList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<AvatarModel>>) object, fieldId);
            case 2 :
                return onChangeDisplayName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeStarred((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeLoadingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeShowFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x10 and returns true, which tells the base class a rebind is
     * needed. Any other fieldId leaves the flags alone and returns false. The same pattern holds
     * for the other change handlers below.
     */
    private boolean onChangeLoadingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LoadingState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x1 belongs to masks 0x605 and 0x601, so a new contact value recomputes both the name
     * text and the organization text.
     */
    private boolean onChangeContact(androidx.lifecycle.MutableLiveData<org.linphone.core.Friend> Contact, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 belongs to mask 0x605, so the name is recomputed. The display name value itself is
     * read only when the contact's name turns out null.
     */
    private boolean onChangeDisplayName(androidx.lifecycle.MutableLiveData<java.lang.String> DisplayName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 drives mask 0x620, which sets the visibility of both avatarImage and callImage.
     */
    private boolean onChangeShowFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowFlag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 drives mask 0x602, which re-reads the list and passes it to setDetailList.
     */
    private boolean onChangeContactList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<AvatarModel>> ContactList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 drives mask 0x608, which re-reads starred and hands it to the included binding.
     */
    private boolean onChangeStarred(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Starred, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the included binding the same owner, so both bindings observe their LiveData against
     * one lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        contactSummary.setLifecycleOwner(owner);
    }
    /**
     * Dispatches by numeric variable id to the typed setters. An id not listed returns false and
     * changes nothing, and a value of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (62 == variableId) {
            setInfoClickListener((android.view.View.OnClickListener) variable); }
        else if (46 == variableId) {
            setCallClickListener((android.view.View.OnClickListener) variable); }
        else if (165 == variableId) {
            setChatRoomViewModel((CallStatsViewModel) variable); }
        else if (189 == variableId) {
            setContactViewModel((ContactViewModel) variable); }
        else {
            variableSet = false;
            }
            return variableSet;
    }

    /**
     * Each setter stores its value, ORs in its own bit, notifies the property id that setVariable
     * maps to it and requests a rebind. This listener reaches callImage only when executeBindings
     * tests mask 0x480, which is 0x80 or 0x400.
     */
    public void setCallClickListener(View.OnClickListener CallClickListener) {
        this.mCallClickListener = CallClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is tested together with 0x400 as mask 0x440 when avatarImage's listener is set.
     */
    public void setInfoClickListener(View.OnClickListener InfoClickListener) {
        this.mInfoClickListener = InfoClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 0x100 belongs to mask 0x510, so chatAvailable is re-read from the new model. A null
     * model counts as chat not available.
     */
    public void setChatRoomViewModel(CallStatsViewModel ChatRoomViewModel) {
        this.mChatRoomViewModel = ChatRoomViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(165);
        super.requestRebind();
    }
    /**
     * Bit 0x200 is part of every mask that reads contact data. A new model therefore re-reads all
     * of its LiveData, re-registers ids 0, 1, 3 and 5, and refreshes every contact view.
     */
    public void setContactViewModel(ContactViewModel ContactViewModel) {
        this.mContactViewModel = ContactViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    protected void executeBindings(

    ) {
        // Takes and clears the pending bits in one locked step. Changes that arrive while views
        // are being set add bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so the whole pass works from one set of values even
        // if a setter runs meanwhile.
        android.view.View.OnClickListener infoClickListener = this.mInfoClickListener;
        android.view.View.OnClickListener callClickListener = this.mCallClickListener;
        CallStatsViewModel chatRoomViewModel = this.mChatRoomViewModel;
        ContactViewModel contactViewModel = this.mContactViewModel;
        LiveData<org.linphone.core.Friend> contactViewModelContact = null;
        LiveData<java.lang.String> contactViewModelDisplayName = null;
        LiveData<java.util.ArrayList<AvatarModel>> contactViewModelContactList = null;
        LiveData<java.lang.Boolean> chatRoomViewModelChatAvailable = null;
        LiveData<java.lang.Boolean> contactViewModelStarred = null;
        LiveData<java.lang.Boolean> contactViewModelShowFlag = null;
        java.lang.Boolean chatRoomViewModelChatAvailableJavaLangObjectNull = null;
        org.linphone.core.Friend contactViewModelContactNull = null;
        java.lang.String contactViewModelNameToString = null;
        java.lang.String contactViewModelOrganizationName = null;
        java.lang.Boolean contactViewModelStarredJavaLangObjectNull = null;
        java.util.ArrayList<AvatarModel> contactViewModelContactListJavaUtilArrayListAvatarModelNull = null;
        int contactViewModelShowFlagViewINVISIBLE = 0;
        int chatRoomViewModelChatAvailableViewVISIBLEViewGONE = 0;
        int contactViewModelOrganizationShowGoneVISIBLE = 0;
        boolean chatRoomViewModelChatAvailableBoolean = false;
        java.lang.Boolean contactViewModelShowFlagJavaLangObjectNull = null;
        boolean contactViewModelOrganizationShow = false;
        boolean contactViewModelNameNull = false;
        java.lang.Boolean contactViewModelShowFlagBoolean = false;

        // Runs when the chat model changed (0x100), its chatAvailable LiveData fired (0x10), or
        // everything was invalidated (0x400).
        if ((dirtyFlags & 0x510L) != 0) {


                // read chatRoomViewModel.chatAvailable()
                chatRoomViewModelChatAvailable = null;
                if ((dirtyFlags & 0x510L) != 0) {
                    if(chatRoomViewModel != null) {
                        // read chatRoomViewModel.chatAvailable()
                        chatRoomViewModelChatAvailable = chatRoomViewModel.getChatAvailable();
                    }
                    // Registers the LiveData under id 4, so a later value change calls
                    // onChangeLoadingState. Passing null drops the observer registered before.
                    updateLiveDataRegistration(4, chatRoomViewModelChatAvailable);
                

                    if (chatRoomViewModelChatAvailable != null) {
                        // read chatRoomViewModel.chatAvailable().getValue()
                        chatRoomViewModelChatAvailableJavaLangObjectNull = chatRoomViewModelChatAvailable.getValue();
                    }


                    // safeUnbox turns a null value into false. A null model, a null LiveData or a
                    // null value therefore all make chatImage GONE.
                    chatRoomViewModelChatAvailableBoolean = ViewDataBinding.safeUnbox(chatRoomViewModelChatAvailableJavaLangObjectNull);
                if((dirtyFlags & 0x510L) != 0) {
                    if(chatRoomViewModelChatAvailableBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read ViewDataBinding.safeUnbox(chatRoomViewModel.chatAvailable().getValue())
                    chatRoomViewModelChatAvailableViewVISIBLEViewGONE = ((chatRoomViewModelChatAvailableBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Covers every read from the contact model: bits 0x1, 0x2, 0x4, 0x8, 0x20, the model bit
        // 0x200 and 0x400. Each inner block then narrows to the bits it depends on.
        if ((dirtyFlags & 0x62fL) != 0) {


            // The contact is read when its LiveData changed, when the display name changed, or
            // when the model changed. The display name is the fallback for the contact's name, so
            // both must be recomputed together.
            if ((dirtyFlags & 0x605L) != 0) {

                    // read contactViewModel.contact()
                    contactViewModelContact = null;
                if ((dirtyFlags & 0x605L) != 0) {
                    if(contactViewModel != null) {
                        // read contactViewModel.contact()
                        contactViewModelContact = contactViewModel.getContact();
                    }
                    // Id 0 routes later contact changes to onChangeContact.
                    updateLiveDataRegistration(0, contactViewModelContact);
                

                    if (contactViewModelContact != null) {
                        // read contactViewModel.contact().getValue()
                        contactViewModelContactNull = contactViewModelContact.getValue();
                    }

                // The organization depends only on the contact (mask 0x601), so a display-name
                // change on its own leaves organizationText untouched.
                if ((dirtyFlags & 0x601L) != 0) {

                        // read contactViewModel.contact().getValue().getOrganization()
                        if (contactViewModelContactNull != null) {
                            contactViewModelOrganizationName = contactViewModelContactNull.getOrganization();
                        }
                }

                    // read contactViewModel.contact().getValue().getName()
                    if (contactViewModelContactNull != null) {
                        contactViewModelNameToString = contactViewModelContactNull.getName();
                    }


                    // Picks the source for nameText. For example, a null contact value or a
                    // contact whose getName returns null sets 0x1000, and the display name is then
                    // shown. A name such as "Ann" sets 0x800, and the display name is neither read
                    // nor re-registered in this pass.
                    contactViewModelNameNull = (contactViewModelNameToString) == (null);
                if((dirtyFlags & 0x605L) != 0) {
                    if(contactViewModelNameNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                }
            }


            // Depends only on the model object itself. A null model counts as not shown, so
            // organizationText becomes GONE.
            if ((dirtyFlags & 0x600L) != 0) {

                    // read contactViewModel.organizationShow
                    contactViewModelOrganizationShow = false;
                if (contactViewModel != null) {
                    // read contactViewModel.organizationShow
                    contactViewModelOrganizationShow = contactViewModel.isOrganizationShown();
                }
                if((dirtyFlags & 0x600L) != 0) {
                    if(contactViewModelOrganizationShow) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read contactViewModel.organizationShow ? View.VISIBLE : View.GONE
                    contactViewModelOrganizationShowGoneVISIBLE = ((contactViewModelOrganizationShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Registers id 1. A null model or a null value passes null on to setDetailList.
            if ((dirtyFlags & 0x602L) != 0) {

                    // read contactViewModel.contactList
                    contactViewModelContactList = null;
                if (contactViewModel != null) {
                    // read contactViewModel.contactList()
                    contactViewModelContactList = contactViewModel.getContactList();
                }
                updateLiveDataRegistration(1, contactViewModelContactList);
            

                if (contactViewModelContactList != null) {
                    // read contactViewModel.contactList().getValue()
                    contactViewModelContactListJavaUtilArrayListAvatarModelNull = contactViewModelContactList.getValue();
                }
            }


            // Registers id 3. The boxed value is kept as it is, possibly null, for the included
            // binding.
            if ((dirtyFlags & 0x608L) != 0) {

                    // read contactViewModel.starred()
                    contactViewModelStarred = null;
                if (contactViewModel != null) {
                    // read contactViewModel.starred()
                    contactViewModelStarred = contactViewModel.getStarred();
                }
                updateLiveDataRegistration(3, contactViewModelStarred);
            

                if (contactViewModelStarred != null) {
                    // read contactViewModel.starred().getValue()
                    contactViewModelStarredJavaLangObjectNull = contactViewModelStarred.getValue();
                }
            }


            // A false or missing flag maps to INVISIBLE rather than GONE, so avatarImage and
            // callImage keep their space in the layout.
            if ((dirtyFlags & 0x620L) != 0) {

                    // read contactViewModel.showFlag()
                    contactViewModelShowFlag = null;
                if (contactViewModel != null) {
                    // read contactViewModel.showFlag()
                    contactViewModelShowFlag = contactViewModel.getShowFlag();
                }
                updateLiveDataRegistration(5, contactViewModelShowFlag);
            

                if (contactViewModelShowFlag != null) {
                    // read contactViewModel.showFlag().getValue()
                    contactViewModelShowFlagJavaLangObjectNull = contactViewModelShowFlag.getValue();
                }


                    // read ViewDataBinding.safeUnbox(contactViewModel.showFlag().getValue())
                    contactViewModelShowFlagBoolean = ViewDataBinding.safeUnbox(contactViewModelShowFlagJavaLangObjectNull);
                if((dirtyFlags & 0x620L) != 0) {
                    if(contactViewModelShowFlagBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(contactViewModel.showFlag().getValue()) ? View.VISIBLE : View.INVISIBLE
                    contactViewModelShowFlagViewINVISIBLE = ((contactViewModelShowFlagBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }

        java.lang.String contactViewModelName = null;
        // Runs only when the name block set 0x1000 in this pass. This is also the only place where
        // registration id 2 is refreshed.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read contactViewModel.displayName()
                contactViewModelDisplayName = null;
            if (contactViewModel != null) {
                // read contactViewModel.displayName()
                contactViewModelDisplayName = contactViewModel.getDisplayName();
            }
            updateLiveDataRegistration(2, contactViewModelDisplayName);
        

            if (contactViewModelDisplayName != null) {
                // read contactViewModel.displayName().getValue()
                contactViewModelName = contactViewModelDisplayName.getValue();
            }
        }
        // Outside mask 0x605 the local name stays null. nameText is then not updated either,
        // because its setText uses the same mask.
        if ((dirtyFlags & 0x605L) != 0) {

                // the display name is only used when the contact has no name
                contactViewModelName = (contactViewModelNameNull) ? (contactViewModelName) : (contactViewModelNameToString);
        } else {
                contactViewModelName = null;
        }
        // setAvatar receives the whole model rather than a LiveData value. It is re-run only when
        // the model is replaced or everything is invalidated, not when the contact LiveData
        // changes.
        if ((dirtyFlags & 0x600L) != 0) {

            BindingAdapters.setAvatar(this.contactImage, contactViewModel);
            this.organizationText.setVisibility(contactViewModelOrganizationShowGoneVISIBLE);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            this.chatImage.setVisibility(chatRoomViewModelChatAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // The starred value is passed boxed and is null when the model, its LiveData or the
            // value is missing.
            this.contactSummary.setIsAdmin(contactViewModelStarredJavaLangObjectNull);
        }
        // A null listener is applied as well and replaces any listener set earlier.
        if ((dirtyFlags & 0x440L) != 0) {

            this.avatarImage.setOnClickListener(infoClickListener);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            this.avatarImage.setVisibility(contactViewModelShowFlagViewINVISIBLE);
            this.callImage.setVisibility(contactViewModelShowFlagViewINVISIBLE);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            this.callImage.setOnClickListener(callClickListener);
        }
        if ((dirtyFlags & 0x605L) != 0) {

            // Receives null when the chosen source has no value, for example a contact without a
            // name whose display name holds null.
            TextBindingAdapter.setText(this.nameText, contactViewModelName);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            TextBindingAdapter.setText(this.organizationText, contactViewModelOrganizationName);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // Passes the list together with the contact_detail_cell layout id.
            BindingAdapters.setDetailList(this.detailList, contactViewModelContactListJavaUtilArrayListAvatarModelNull, R.layout.contact_detail_cell);
        }
        // Runs the included binding's pending work last, after setIsAdmin above, so it uses this
        // pass's starred value.
        ViewDataBinding.executeBindingsOn(contactSummary);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
