/*
 * Keeps the chat list screen's views in step with two view models: a panel model whose LiveData
 * flags (loading, attachment, forwarding, text and file sharing, search text, chat rooms) drive
 * visibilities, texts and the top bar title, and a list model whose edit mode hides the header. A
 * change to an observed value arrives through onFieldChange, which sets one bit in dirtyFlags; the
 * setters for the models and click listeners set their own bits and then request a rebind.
 * executeBindings takes and clears those bits, then reads and re-registers only the LiveData that
 * the pending bits need. It writes only to the views whose masks those bits meet. Clicks on the
 * search, back and send buttons come back through handleClick, and text typed into the search
 * field is copied into the panel model's search text by textCallback. The included top bar binding
 * gets the same invalidation and lifecycle owner, and it is executed at the end of each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.util.ArrayList;

import org.linphone.core.ChatRoom;

import bubble.ChatBubbleViewModel;
import app.chat2.ChatListViewModel;
import listener.ClickListener;

/**
 * Binds the chat list layout to a ChatListViewModel (panelModel) and a ChatBubbleViewModel
 * (listModel). Each observed value and each settable variable owns one bit in dirtyFlags. executeBindings()
 * applies only the view updates whose mask meets a pending bit. Bit 0x10000 is in every mask, so
 * setting it refreshes every view.
 */
public class ChatListFragmentBinding extends SlidingContentBinding implements ClickListener.ClickHandler {

    // region InverseBindingListeners
    private androidx.databinding.InverseBindingListener textCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs each time the search field's text changes, because executeBindings() hands this
            // listener to setTextWatcher under the full-refresh bit. It copies the current text
            // into panelModel.getSearchText(); when there is no panel model or no search-text
            // LiveData, the edit is dropped. The stored value then comes back through slot 6 and
            // bit 0x40, and executeBindings() writes it into the field again.
            String text = TextViewBindingAdapter.getTextString(searchEditText);
            ChatListViewModel panelModel = ChatListFragmentBinding.this.panelModel;
            boolean panelModelJavaLangObjectNull = false;

            panelModelJavaLangObjectNull = (panelModel) != (null);
            if (panelModelJavaLangObjectNull) {

                androidx.lifecycle.MutableLiveData<String> searchText = panelModel.getSearchText();

                boolean searchTextPanelModelNull = false;
                searchTextPanelModelNull = (searchText) != (null);
                if (searchTextPanelModelNull) {
                    searchText.setValue(((String) (text)));
                }
            }
        }
    };
    // endregion

    // region Variables
    private long dirtyFlags = -1L;
    /**
     * Views with no counterpart in the base binding are kept here, each taken from a fixed slot of
     * the array that mapBindings() fills: rootLayout slot 1, headerLayout 10, closeIcon 12,
     * titleText 13, backIcon 4, sendIcon 5, shareTypeText 7.
     */
    private final RelativeLayout rootLayout;
    private final RelativeLayout headerLayout;
    private final ImageView closeIcon;
    private final TextView titleText;
    private final ImageView backIcon;
    private final ImageView sendIcon;
    private final TextView shareTypeText;
    /**
     * Built once in the constructor, each wrapping this binding with a source id (1 search, 2
     * back, 3 send) that handleClick() switches on. executeBindings() attaches them to
     * searchButton, backButton and sendButton.
     */
    private final View.OnClickListener searchClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener sendClickListener;

    /**
     * Filled by the static initializer: includes records that slot 1 holds the top bar layout at
     * slot 14, and viewsWithIds maps three view ids to slots 15 to 17 so mapBindings() can find
     * those views by id.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    // endregion

    public ChatListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the 18 views of the layout into an array indexed by slot, using the include and
        // id tables from the static initializer, and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }

    /**
     * Gives the base class the 9 observable slots that onFieldChange() routes, plus the views it
     * exposes, and keeps the rest in local fields. Each setTag(null) clears the tag a view carried
     * in the layout once it has been found. The top bar is registered as a contained binding of
     * this one. The three click listeners are created here so that the first executeBindings()
     * pass, requested by invalidateAll(), has them to attach.
     */
    private ChatListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.fragment.app.FragmentContainerView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (androidx.fragment.app.FragmentContainerView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (androidx.slidingpanelayout.widget.SlidingPaneLayout) bindings[0]
            , (AssistantTopBarBinding) bindings[14]
            );
        this.backButton.setTag(null);
        this.sendButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.headerLayout = (android.widget.RelativeLayout) bindings[10];
        this.headerLayout.setTag(null);
        this.closeIcon = (android.widget.ImageView) bindings[12];
        this.closeIcon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[13];
        this.titleText.setTag(null);
        this.backIcon = (android.widget.ImageView) bindings[4];
        this.backIcon.setTag(null);
        this.sendIcon = (android.widget.ImageView) bindings[5];
        this.sendIcon.setTag(null);
        this.shareTypeText = (android.widget.TextView) bindings[7];
        this.shareTypeText.setTag(null);
        this.chatNavContainer.setTag(null);
        this.fileSharingButton.setTag(null);
        this.searchButton.setTag(null);
        this.searchEditText.setTag(null);
        this.chatList.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        // listeners
        searchClickListener = new ClickListener(this, 1);
        backClickListener = new ClickListener(this, 2);
        sendClickListener = new ClickListener(this, 3);
        // Sets the full-refresh bit, so the first pass of executeBindings() attaches the listeners and sets
        // every view.
        invalidateAll();
    }

    /**
     * Replaces any pending bits, including the initial all-ones value, with only the full-refresh
     * bit 0x10000, which every mask in executeBindings() contains. The included top bar is reset the same way.
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {
            dirtyFlags = 0x10000L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's bits under the same lock the setters and change handlers use, then
     * asks the included top bar. Pending work in either one counts.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes change notices by the local field id that executeBindings() passes to updateLiveDataRegistration(): 0 is the included top
     * bar, 1 loading, 2 chatRooms, 3 editMode, 4 attachment, 5 forwardEnabled, 6 searchText, 7
     * fileSharing and 8 the isTextSharing() LiveData. Any other id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0 :
                return onIncludedLayoutChanged((AssistantTopBarBinding) object, fieldId);
            case 1 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChatRoomsChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onEditModeChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onAttachmentChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onForwardEnabledChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6 :
                return onSearchTextChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7 :
                return onFileSharingChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            // Slot 8 is registered in executeBindings() with panelModel.isTextSharing(), so its bit 0x100 is
            // part of every mask that depends on text sharing.
            case 8 :
                return onNavVisibleChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Each on...Changed handler follows one pattern. fieldId 0 sets the bit for its slot under the
     * lock and returns true: top bar 0x1, loading 0x2, chat rooms 0x4, edit mode 0x8, attachment
     * 0x10, forwarding 0x20, search text 0x40, file sharing 0x80, text sharing 0x100. Any other
     * fieldId leaves the flags alone and returns false. Example: a loading change sets 0x2, which
     * meets mask 0x18002 (back icon) and mask 0x1833a (nav container) in the next pass.
     */
    private boolean onIncludedLayoutChanged(AssistantTopBarBinding IncludedLayout, int fieldId) {

        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChatRoomsChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<org.linphone.core.ChatRoom>> ChatRooms, int fieldId) {

        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<Boolean> Loading, int fieldId) {

        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onEditModeChanged(androidx.lifecycle.MutableLiveData<Boolean> EditMode, int fieldId) {

        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onAttachmentChanged(androidx.lifecycle.MutableLiveData<Boolean> Attachment, int fieldId) {

        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onForwardEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> ForwardEnabled, int fieldId) {

        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onSearchTextChanged(androidx.lifecycle.MutableLiveData<String> SearchText, int fieldId) {

        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    private boolean onFileSharingChanged(androidx.lifecycle.MutableLiveData<Boolean> FileSharing, int fieldId) {

        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    private boolean onNavVisibleChanged(androidx.lifecycle.MutableLiveData<Boolean> NavVisible, int fieldId) {

        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }

    /**
     * The included top bar receives the same owner, so LiveData inside it are observed over the
     * same lifecycle as this binding's own.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by the numeric variable id assigned to each layout variable: 158 list model, 189
     * panel model, and 18, 20, 62, 121 and 122 for the click listener setters. An unknown id
     * returns false and changes nothing. A known id with a value of the wrong type fails the cast
     * with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        if (158 == variableId) {
            setListModel((ChatBubbleViewModel) variable);
        }
        else if (122 == variableId) {
            setOnClickFifth((android.view.View.OnClickListener) variable);
        }
        else if (20 == variableId) {
            setOnClickSecond((android.view.View.OnClickListener) variable);
        }
        else if (121 == variableId) {
            setOnClickFourth((android.view.View.OnClickListener) variable);
        }
        else if (62 == variableId) {
            setOnClickThird((android.view.View.OnClickListener) variable);
        }
        else if (18 == variableId) {
            setOnClickFirst((android.view.View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setPanelModel((ChatListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The listener given here is stored in mOnClickFourth, which executeBindings() attaches to backIcon under
     * bit 0x4000.
     */
    @Override
    public void setOnClickFirst(android.view.View.OnClickListener OnClickFirst) {
        this.mOnClickFourth = OnClickFirst;
        synchronized(this) {
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * The listener given here is stored in mOnClickFifth, which executeBindings() attaches to sendIcon under bit
     * 0x800.
     */
    @Override
    public void setOnClickSecond(android.view.View.OnClickListener OnClickSecond) {
        this.mOnClickFifth = OnClickSecond;
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setOnClickThird(android.view.View.OnClickListener OnClickThird) {
        this.mOnClickThird = OnClickThird;
    }
    /**
     * The listener given here is stored in mOnClickSecond, which executeBindings() attaches to fileSharingButton
     * under bit 0x1000.
     */
    @Override
    public void setOnClickFourth(android.view.View.OnClickListener OnClickFourth) {
        this.mOnClickSecond = OnClickFourth;
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    /**
     * The listener given here is stored in mOnClickFirst, which executeBindings() attaches to closeIcon under
     * bit 0x400.
     */
    @Override
    public void setOnClickFifth(android.view.View.OnClickListener OnClickFifth) {
        this.mOnClickFirst = OnClickFifth;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Sets bit 0x200, which is part of the header mask 0x10208 and the nav container mask 0x1833a,
     * so both views are re-evaluated against the new model's edit mode on the next pass.
     */
    @Override
    public void setListModel(ChatBubbleViewModel ListModel) {
        this.mListModel = ListModel;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8000, which every panel-driven mask contains (for example 0x18002, 0x18040 and
     * 0x1833a). The next pass therefore re-reads and re-registers each panel LiveData from the new
     * model. A null model makes every read yield null, which safeUnbox() turns into false.
     */
    @Override
    public void setPanelModel(ChatListViewModel PanelModel) {
        this.panelModel = PanelModel;
        synchronized(this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }


    /**
     * Receives the source id given to each ClickListener in the constructor: 1 turns search on, 2
     * turns it off and 3 sends. The panel model is read once into a local, and the click is
     * ignored while it is null, for example before setPanelModel() has run.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            case 1: {

                ChatListViewModel panelModel = this.panelModel;
                boolean panelModelJavaLangObjectNull = false;

                panelModelJavaLangObjectNull = (panelModel) != (null);
                if (panelModelJavaLangObjectNull) {
                    panelModel.setSearchActive(true);
                }
                break;
            }
            case 2: {

                ChatListViewModel panelModel = this.panelModel;
                boolean panelModelJavaLangObjectNull = false;

                panelModelJavaLangObjectNull = (panelModel) != (null);
                if (panelModelJavaLangObjectNull) {
                    panelModel.setSearchActive(false);
                }
                break;
            }
            case 3: {

                ChatListViewModel panelModel = this.panelModel;
                boolean panelModelJavaLangObjectNull = false;

                panelModelJavaLangObjectNull = (panelModel) != (null);
                if (panelModelJavaLangObjectNull) {
                    panelModel.send();
                }
                break;
            }
        } 
    }

    // Reads the observed LiveData values selected by the dirty flags and applies them to the views.
    @Override
    protected void executeBindings() {
        // The pending bits are copied and cleared under the lock, so a change that arrives during
        // this pass sets a bit for the next pass. Bits above 0x10000 are added only to this local
        // copy and vanish when the method returns. They record which branch of each boolean test
        // was taken, so later blocks read a LiveData only when a short-circuit chain still needs
        // its value.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every field is read once into a local, so all branches below work from the same snapshot
        // even if a setter runs during the pass.
        ChatBubbleViewModel listModel = this.mListModel;
        View.OnClickListener onClickFifth = this.mOnClickFirst;
        View.OnClickListener onClickSecond = this.mOnClickFifth;
        View.OnClickListener onClickFourth = this.mOnClickSecond;
        View.OnClickListener onClickFirst = this.mOnClickFourth;
        ChatListViewModel panelModel = this.panelModel;

        Boolean editModeGetValue;
        boolean safeUnboxEditMode;
        int editModeVisibility;
        LiveData listModelEditMode;
        // Mask 0x10208 means full refresh, list model replaced or edit mode changed. Edit mode
        // true makes the header GONE. False, a missing model or a missing value makes it VISIBLE,
        // since safeUnbox() maps null to false.
        if ((dirtyFlags & 0x10208L) != 0) {
            if (listModel != null) {
                // read listModel.editMode
                listModelEditMode = listModel.getEditMode();
            } else {
                listModelEditMode = null;
            }
            // Registration is redone on every read, so slot 3 follows the edit-mode LiveData of
            // whichever list model is current; registering null drops the observer.
            updateLiveDataRegistration(3, listModelEditMode);
            if (listModelEditMode != null) {
                // read listModel.editMode.getValue()
                editModeGetValue = (Boolean) listModelEditMode.getValue();
            } else {
                editModeGetValue = null;
            }
            safeUnboxEditMode = ViewDataBinding.safeUnbox(editModeGetValue);
            // Same mask as the enclosing test, so one branch bit is always recorded here:
            // 0x100000000000000 for edit mode true, 0x80000000000000 for false.
            if ((dirtyFlags & 0x10208L) != 0) {
                if (safeUnboxEditMode) {
                    dirtyFlags |= 0x100000000000000L;
                } else {
                    dirtyFlags |= 0x80000000000000L;
                }
            }
            // read listModel.editMode.getValue() ? View.GONE : View.VISIBLE
            editModeVisibility = safeUnboxEditMode ? View.GONE : View.VISIBLE;
        } else {
            listModelEditMode = null;
            editModeVisibility = 0;
            editModeGetValue = null;
            safeUnboxEditMode = false;
        }

        int chatRoomsEmptyVisibility;
        boolean safeUnboxIsAttachment;
        int isAttachmentVisibility;
        Boolean isAttachmentGetValue;
        LiveData panelModelIsAttachment;
        boolean safeUnboxForwardEnabled;
        Boolean forwardEnabledGetValue;
        boolean safeUnboxIsLoading;
        int isLoadingVisibility;
        String searchTextGetValue;
        LiveData panelModelForwardEnabled;
        int fileSharingVisibility;
        // Mask 0x183fe covers every panel-model value plus the list model. Each inner block
        // narrows the test to the values that some view needs. The else branches hold defaults for
        // the case where the view masks that would use them are unmet.
        if ((dirtyFlags & 0x183feL) != 0) {
            // Loading is read for the nav container chain (0x1833a) as well as for the back icon
            // (0x18002). Example: loading true gives isLoadingVisibility 0 (VISIBLE) and branch
            // bit 0x4000000000000, so the later forwarding re-read is skipped. Loading false gives
            // GONE and bit 0x2000000000000.
            if ((dirtyFlags & 0x1833aL) != 0) {
                LiveData panelModelIsLoading;
                if (panelModel != null) {
                    // read panelModel.isLoading
                    panelModelIsLoading = panelModel.isLoading();
                } else {
                    panelModelIsLoading = null;
                }
                updateLiveDataRegistration(1, panelModelIsLoading);
                safeUnboxIsLoading = ViewDataBinding.safeUnbox(panelModelIsLoading != null ? (Boolean) panelModelIsLoading.getValue() : null);
                if ((dirtyFlags & 0x18002L) != 0) {
                    dirtyFlags |= safeUnboxIsLoading ? 0x100000000000L : 0x80000000000L;
                }
                if ((dirtyFlags & 0x1833aL) != 0) {
                    if (safeUnboxIsLoading) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                if ((dirtyFlags & 0x18002L) != 0 && !safeUnboxIsLoading) {
                    isLoadingVisibility = View.GONE;
                } else {
                    isLoadingVisibility = 0;
                }
            } else {
                safeUnboxIsLoading = false;
                isLoadingVisibility = 0;
            }

            // The empty-list label is VISIBLE only when the chat room list exists and is empty. A
            // null list or a missing model counts as not empty, so the label is GONE. Example: an
            // empty ArrayList gives VISIBLE, and a list with one room gives GONE.
            if ((dirtyFlags & 0x18004L) != 0) {
                LiveData panelModelChatRooms;
                if (panelModel != null) {
                    // read panelModel.chatRooms
                    panelModelChatRooms = panelModel.getChatRooms();
                } else {
                    panelModelChatRooms = null;
                }
                updateLiveDataRegistration(2, panelModelChatRooms);
                ArrayList chatRoomsGetValue;
                if (panelModelChatRooms != null) {
                    chatRoomsGetValue = (ArrayList) panelModelChatRooms.getValue();
                } else {
                    chatRoomsGetValue = null;
                }
                boolean chatRoomsIsEmpty;
                if (chatRoomsGetValue != null) {
                    chatRoomsIsEmpty = chatRoomsGetValue.isEmpty();
                } else {
                    chatRoomsIsEmpty = false;
                }
                if ((dirtyFlags & 0x18004L) != 0) {
                    dirtyFlags |= chatRoomsIsEmpty ? 0x400000000000L : 0x200000000000L;
                }
                // read panelModel.chatRooms.getValue().isEmpty() ? View.VISIBLE : View.GONE
                if (!chatRoomsIsEmpty) {
                    chatRoomsEmptyVisibility = View.GONE;
                } else {
                    chatRoomsEmptyVisibility = View.VISIBLE;
                }
            } else {
                chatRoomsEmptyVisibility = 0;
            }

            // Attachment mode shows backButton, sendButton and searchEditText and hides them
            // otherwise, under mask 0x18010. The unboxed value is also kept in
            // safeUnboxIsAttachment for the nav container chain and the title chain.
            if ((dirtyFlags & 0x18132L) != 0) {
                if (panelModel != null) {
                    // read panelModel.isAttachment
                    panelModelIsAttachment = panelModel.isAttachment();
                } else {
                    panelModelIsAttachment = null;
                }
                updateLiveDataRegistration(4, panelModelIsAttachment);
                if (panelModelIsAttachment != null) {
                    isAttachmentGetValue = (Boolean) panelModelIsAttachment.getValue();
                } else {
                    isAttachmentGetValue = null;
                }
                safeUnboxIsAttachment = ViewDataBinding.safeUnbox(isAttachmentGetValue);
                if ((dirtyFlags & 0x18132L) != 0) {
                    if (safeUnboxIsAttachment) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                if ((dirtyFlags & 0x18010L) != 0) {
                    dirtyFlags |= safeUnboxIsAttachment ? 0x10000000000L : 0x8000000000L;
                }
                if ((dirtyFlags & 0x18010L) != 0 && !safeUnboxIsAttachment) {
                    isAttachmentVisibility = View.GONE;
                } else {
                    isAttachmentVisibility = 0;
                }
            } else {
                panelModelIsAttachment = null;
                isAttachmentGetValue = null;
                isAttachmentVisibility = 0;
                safeUnboxIsAttachment = false;
            }

            // Forwarding is read whenever any view that depends on it is pending. Bits
            // 0x4000000/0x2000000 and 0x400000000/0x200000000 record its value for the
            // text-sharing and share-label steps further down.
            if ((dirtyFlags & 0x18122L) != 0) {
                if (panelModel != null) {
                    // read panelModel.isForwardEnabled
                    panelModelForwardEnabled = panelModel.isForwardEnabled();
                } else {
                    panelModelForwardEnabled = null;
                }
                updateLiveDataRegistration(5, panelModelForwardEnabled);
                if (panelModelForwardEnabled != null) {
                    forwardEnabledGetValue = (Boolean) panelModelForwardEnabled.getValue();
                } else {
                    forwardEnabledGetValue = null;
                }
                safeUnboxForwardEnabled = ViewDataBinding.safeUnbox(forwardEnabledGetValue);
                if ((dirtyFlags & 0x18122L) != 0) {
                    if (safeUnboxForwardEnabled) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x18120L) != 0) {
                    if (safeUnboxForwardEnabled) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            } else {
                panelModelForwardEnabled = null;
                forwardEnabledGetValue = null;
                safeUnboxForwardEnabled = false;
            }

            // The search text goes into the edit field unchanged, or as null when the model or the
            // LiveData is missing. This is the model-to-view half of the two-way binding;
            // textCallback is the other half.
            if ((dirtyFlags & 0x18040L) != 0) {
                LiveData panelModelSearchText;
                if (panelModel != null) {
                    // read panelModel.searchText
                    panelModelSearchText = panelModel.getSearchText();
                } else {
                    panelModelSearchText = null;
                }
                updateLiveDataRegistration(6, panelModelSearchText);
                if (panelModelSearchText != null) {
                    searchTextGetValue = (String) panelModelSearchText.getValue();
                } else {
                    searchTextGetValue = null;
                }
            } else {
                searchTextGetValue = null;
            }

            // The file sharing button is VISIBLE exactly while the flag is true. A missing model
            // or value counts as false and hides it.
            if ((dirtyFlags & 0x18080L) != 0) {
                LiveData panelModelFileSharing;
                if (panelModel != null) {
                    // read panelModel.isFileSharing
                    panelModelFileSharing = panelModel.isFileSharing();
                } else {
                    panelModelFileSharing = null;
                }
                updateLiveDataRegistration(7, panelModelFileSharing);
                boolean safeUnboxFileSharing = ViewDataBinding.safeUnbox(panelModelFileSharing != null ? (Boolean) panelModelFileSharing.getValue() : null);
                if ((dirtyFlags & 0x18080L) != 0) {
                    dirtyFlags |= safeUnboxFileSharing ? 0x400000000000000L : 0x200000000000000L;
                }
                // read panelModel.isFileSharing.getValue() ? View.VISIBLE : View.GONE
                fileSharingVisibility = safeUnboxFileSharing ? View.VISIBLE : View.GONE;
            } else {
                fileSharingVisibility = 0;
            }
        } else {
            isLoadingVisibility = 0;
            fileSharingVisibility = 0;
            searchTextGetValue = null;
            chatRoomsEmptyVisibility = 0;
            isAttachmentVisibility = 0;
            panelModelForwardEnabled = null;
            safeUnboxIsAttachment = false;
            panelModelIsAttachment = null;
            isAttachmentGetValue = null;
            safeUnboxForwardEnabled = false;
            forwardEnabledGetValue = null;
            safeUnboxIsLoading = false;
        }

        // Second read of forwarding, reached when loading was false in the chain loading ||
        // forwarding. Example: when only edit mode changed (bit 0x8), the forwarding block above
        // was skipped, so forwarding is read and registered on slot 5 here.
        if ((dirtyFlags & 0x2000000000000L) != 0) {
            if (panelModel != null) {
                panelModelForwardEnabled = panelModel.isForwardEnabled();
            }
            updateLiveDataRegistration(5, panelModelForwardEnabled);
            if (panelModelForwardEnabled != null) {
                forwardEnabledGetValue = (Boolean) panelModelForwardEnabled.getValue();
            }
            safeUnboxForwardEnabled = ViewDataBinding.safeUnbox(forwardEnabledGetValue);
            if ((dirtyFlags & 0x18122L) != 0) {
                if (safeUnboxForwardEnabled) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x18120L) != 0) {
                if (safeUnboxForwardEnabled) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }

        // First link of the chain that decides whether the nav container hides. When loading is
        // true the result is already known, so forwarding is needed only in the false case.
        boolean loadingOrForward;
        if ((dirtyFlags & 0x1833aL) != 0) {
            if (safeUnboxIsLoading) {
                loadingOrForward = true;
            } else {
                loadingOrForward = safeUnboxForwardEnabled;
            }
            if ((dirtyFlags & 0x1833aL) != 0) {
                dirtyFlags |= loadingOrForward ? 0x100000000L : 0x80000000L;
            }
        } else {
            loadingOrForward = false;
        }

        boolean safeUnboxTextSharing;
        Boolean textSharingGetValue;
        LiveData panelModelTextSharing;
        // Text sharing is read only when loadingOrForward came out false (branch bit 0x80000000),
        // because it is the next term of the chain. Registering it on slot 8 ties later
        // text-sharing changes to bit 0x100.
        if ((dirtyFlags & 0x80000000L) != 0) {
            if (panelModel != null) {
                panelModelTextSharing = panelModel.isTextSharing();
            } else {
                panelModelTextSharing = null;
            }
            updateLiveDataRegistration(8, panelModelTextSharing);
            if (panelModelTextSharing != null) {
                textSharingGetValue = (Boolean) panelModelTextSharing.getValue();
            } else {
                textSharingGetValue = null;
            }
            safeUnboxTextSharing = ViewDataBinding.safeUnbox(textSharingGetValue);
            if ((dirtyFlags & 0x200000000L) != 0) {
                dirtyFlags |= safeUnboxTextSharing ? 0x40000000000L : 0x20000000000L;
            }
        } else {
            panelModelTextSharing = null;
            textSharingGetValue = null;
            safeUnboxTextSharing = false;
        }

        boolean loadingForwardOrTextSharing;
        if ((dirtyFlags & 0x1833aL) != 0) {
            if (loadingOrForward) {
                loadingForwardOrTextSharing = true;
            } else {
                loadingForwardOrTextSharing = safeUnboxTextSharing;
            }
            if ((dirtyFlags & 0x1833aL) != 0) {
                dirtyFlags |= loadingForwardOrTextSharing ? 0x10000000000000L : 0x8000000000000L;
            }
        } else {
            loadingForwardOrTextSharing = false;
        }

        // Attachment is re-read only when loading, forwarding and text sharing are all false (bit
        // 0x8000000000000). With a null panel model, the LiveData kept from the first read is
        // reused, and it is null as well.
        if ((dirtyFlags & 0x8000000000000L) != 0) {
            LiveData attachment = panelModel != null ? panelModel.isAttachment() : panelModelIsAttachment;
            updateLiveDataRegistration(4, attachment);
            safeUnboxIsAttachment = ViewDataBinding.safeUnbox(attachment != null ? (Boolean) attachment.getValue() : isAttachmentGetValue);
            if ((dirtyFlags & 0x18132L) != 0) {
                if (safeUnboxIsAttachment) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                dirtyFlags |= safeUnboxIsAttachment ? 0x10000000000L : 0x8000000000L;
            }
        }

        // Example: loading false, forwarding false, text sharing false and attachment true give
        // navHiddenByPanel true. Bit 0x1000000000 is then set, and edit mode is never read for
        // this decision.
        boolean navHiddenByPanel;
        if ((dirtyFlags & 0x1833aL) != 0) {
            if (loadingForwardOrTextSharing) {
                navHiddenByPanel = true;
            } else {
                navHiddenByPanel = safeUnboxIsAttachment;
            }
            if ((dirtyFlags & 0x1833aL) != 0) {
                dirtyFlags |= navHiddenByPanel ? 0x1000000000L : 0x800000000L;
            }
        } else {
            navHiddenByPanel = false;
        }

        // Edit mode is the last term of the chain. It is read here only when no panel mode hides
        // the container (bit 0x800000000), falling back to the value read in the header block.
        if ((dirtyFlags & 0x800000000L) != 0) {
            if (listModel != null) {
                listModelEditMode = listModel.getEditMode();
            }
            updateLiveDataRegistration(3, listModelEditMode);
            safeUnboxEditMode = ViewDataBinding.safeUnbox(listModelEditMode != null ? (Boolean) listModelEditMode.getValue() : editModeGetValue);
            if ((dirtyFlags & 0x10208L) != 0) {
                if (safeUnboxEditMode) {
                    dirtyFlags |= 0x100000000000000L;
                } else {
                    dirtyFlags |= 0x80000000000000L;
                }
            }
        }

        // Bit 0x2000000000 means attachment was false, so forwarding is needed for the attachment
        // || forwarding chain behind the title and search button. Example: when only attachment
        // changed (bit 0x10), the forwarding block above did not run, so the read happens here.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            if (panelModel != null) {
                panelModelForwardEnabled = panelModel.isForwardEnabled();
            }
            updateLiveDataRegistration(5, panelModelForwardEnabled);
            safeUnboxForwardEnabled = ViewDataBinding.safeUnbox(panelModelForwardEnabled != null ? (Boolean) panelModelForwardEnabled.getValue() : forwardEnabledGetValue);
            if ((dirtyFlags & 0x18122L) != 0) {
                if (safeUnboxForwardEnabled) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x18120L) != 0) {
                if (safeUnboxForwardEnabled) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }

        // From here on, safeUnboxEditMode means "nav container hidden": any active panel mode
        // forces it true. The container is GONE when loading, forwarding, text sharing, attachment
        // or edit mode holds, and VISIBLE otherwise.
        int chatNavContainerVisibility;
        if ((dirtyFlags & 0x1833aL) != 0) {
            if (navHiddenByPanel) {
                safeUnboxEditMode = true;
            }
            if ((dirtyFlags & 0x1833aL) != 0) {
                dirtyFlags |= safeUnboxEditMode ? 0x40000000000000L : 0x20000000000000L;
            }
            if (safeUnboxEditMode) {
                chatNavContainerVisibility = View.GONE;
            } else {
                chatNavContainerVisibility = 0;
            }
        } else {
            chatNavContainerVisibility = 0;
        }

        // Starts the chain for the title and the search button. Branch bit 0x20000 (false) lets
        // the next block read text sharing.
        boolean attachmentOrForward;
        if ((dirtyFlags & 0x18132L) != 0) {
            if (safeUnboxIsAttachment) {
                attachmentOrForward = true;
            } else {
                attachmentOrForward = safeUnboxForwardEnabled;
            }
            if ((dirtyFlags & 0x18132L) != 0) {
                dirtyFlags |= attachmentOrForward ? 0x40000L : 0x20000L;
            }
        } else {
            attachmentOrForward = false;
        }

        // Text sharing is read when forwarding was false (0x2000000 or 0x200000000) or when
        // attachmentOrForward was false (0x20000). With forwarding false, the label is the
        // text-sharing string when text sharing is on and the message-forward string otherwise.
        String shareTypeTextValue;
        if ((dirtyFlags & 0x202020000L) != 0) {
            if (panelModel != null) {
                panelModelTextSharing = panelModel.isTextSharing();
            }
            updateLiveDataRegistration(8, panelModelTextSharing);
            safeUnboxTextSharing = ViewDataBinding.safeUnbox(panelModelTextSharing != null ? (Boolean) panelModelTextSharing.getValue() : textSharingGetValue);
            if ((dirtyFlags & 0x200000000L) != 0) {
                dirtyFlags |= safeUnboxTextSharing ? 0x40000000000L : 0x20000000000L;
            }
            if ((dirtyFlags & 0x200000000L) != 0) {
                shareTypeTextValue = shareTypeText.getResources()
                        .getString(safeUnboxTextSharing ? net.peltador.R.string.chat_room_choose_conversation_for_text_sharing
                        : net.peltador.R.string.chat_room_choose_conversation_for_message_forward);
            } else {
                shareTypeTextValue = null;
            }
        } else {
            shareTypeTextValue = null;
        }

        boolean attachmentForwardOrTextSharing;
        if ((dirtyFlags & 0x18132L) != 0) {
            if (attachmentOrForward) {
                attachmentForwardOrTextSharing = true;
            } else {
                attachmentForwardOrTextSharing = safeUnboxTextSharing;
            }
            if ((dirtyFlags & 0x18132L) != 0) {
                dirtyFlags |= attachmentForwardOrTextSharing ? 0x40000000L : 0x20000000L;
            }
        } else {
            attachmentForwardOrTextSharing = false;
        }

        // safeUnboxTextSharing is widened to text sharing || forwarding. Under mask 0x18120, the
        // send icon is VISIBLE when either holds and GONE when neither does.
        int sendIconVisibility;
        if ((dirtyFlags & 0x18122L) != 0) {
            // from here on the flag also covers forward mode
            if (safeUnboxForwardEnabled) {
                safeUnboxTextSharing = true;
            }
            if ((dirtyFlags & 0x18120L) != 0) {
                dirtyFlags |= safeUnboxTextSharing ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x18122L) != 0) {
                dirtyFlags |= safeUnboxTextSharing ? 0x10000000L : 0x8000000L;
            }
            sendIconVisibility = (dirtyFlags & 0x18120L) != 0 && !safeUnboxTextSharing ? View.GONE : 0;
        } else {
            sendIconVisibility = 0;
            safeUnboxTextSharing = false;
        }

        // When forwarding is on, the file-sharing string replaces the label chosen above. The
        // three cases are: forwarding gives the file-sharing string, text sharing alone gives the
        // text-sharing string, and neither gives the message-forward string.
        if ((dirtyFlags & 0x18120L) != 0) {
            if (safeUnboxForwardEnabled) {
                shareTypeTextValue = shareTypeText.getResources().getString(net.peltador.R.string.chat_room_choose_conversation_for_file_sharing);
            }
        } else {
            shareTypeTextValue = null;
        }

        // The share label is shown while forwarding, text sharing or loading holds, and hidden
        // otherwise.
        int shareTypeTextVisibility;
        if ((dirtyFlags & 0x18122L) != 0) {
            boolean shareTypeShown;
            if (safeUnboxTextSharing) {
                shareTypeShown = true;
            } else {
                shareTypeShown = safeUnboxIsLoading;
            }
            if ((dirtyFlags & 0x18122L) != 0) {
                dirtyFlags |= shareTypeShown ? 0x1000000L : 0x800000L;
            }
            if (!shareTypeShown) {
                shareTypeTextVisibility = View.GONE;
            } else {
                shareTypeTextVisibility = 0;
            }
        } else {
            shareTypeTextVisibility = 0;
        }

        // safeUnboxIsLoading is widened to loading || attachment || forwarding || text sharing.
        // When it holds, the top bar title is the empty string and the search button is GONE.
        // Otherwise the title is the chat_list resource string passed through String.format with
        // no arguments, and the search button is VISIBLE.
        String topBarTitle;
        int searchButtonVisibility;
        if ((dirtyFlags & 0x18132L) != 0) {
            if (attachmentForwardOrTextSharing) {
                safeUnboxIsLoading = true;
            }
            if ((dirtyFlags & 0x18132L) != 0) {
                long flagsWithTitle;
                long flagsWithSearch;
                if (safeUnboxIsLoading) {
                    flagsWithTitle = dirtyFlags | 0x100000L;
                    flagsWithSearch = 0x1000000000000L;
                } else {
                    flagsWithTitle = dirtyFlags | 0x80000L;
                    flagsWithSearch = 0x800000000000L;
                }
                dirtyFlags = flagsWithTitle | flagsWithSearch;
            }
            if (safeUnboxIsLoading) {
                topBarTitle = "";
            } else {
                topBarTitle = String.format(getRoot().getResources().getString(net.peltador.R.string.chat_list));
            }
            searchButtonVisibility = safeUnboxIsLoading ? View.GONE : 0;
        } else {
            searchButtonVisibility = 0;
            topBarTitle = null;
        }

        // Listeners that never change are attached only on a full refresh, once after each
        // invalidateAll(), and not on every value change.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
            this.sendButton.setOnClickListener(sendClickListener);
            this.searchButton.setOnClickListener(searchClickListener);
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, textCallback);
        }
        // Each write uses the same mask as the reads that produced its value, so a view is touched
        // only when one of its inputs or the full-refresh bit is pending.
        if ((dirtyFlags & 0x18010L) != 0) {
            this.backButton.setVisibility(isAttachmentVisibility);
            this.sendButton.setVisibility(isAttachmentVisibility);
            this.searchEditText.setVisibility(isAttachmentVisibility);
        }
        if ((dirtyFlags & 0x10208L) != 0) {
            this.headerLayout.setVisibility(editModeVisibility);
        }
        // Each click listener setter has its own bit: 0x10400 for closeIcon, 0x14000 for backIcon,
        // 0x10800 for sendIcon and 0x11000 for fileSharingButton. Each mask also holds 0x10000, so
        // a full refresh reapplies all four, and a null listener is passed on unchanged.
        if ((dirtyFlags & 0x10400L) != 0) {
            this.closeIcon.setOnClickListener(onClickFifth);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            this.titleText.setVisibility(chatRoomsEmptyVisibility);
        }
        if ((dirtyFlags & 0x14000L) != 0) {
            this.backIcon.setOnClickListener(onClickFirst);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            this.backIcon.setVisibility(isLoadingVisibility);
        }
        if ((dirtyFlags & 0x10800L) != 0) {
            this.sendIcon.setOnClickListener(onClickSecond);
        }
        // The sendIcon visibility and the shareTypeText text share mask 0x18120. The label's
        // visibility below uses the wider 0x18122, which also reacts to loading.
        if ((dirtyFlags & 0x18120L) != 0) {
            this.sendIcon.setVisibility(sendIconVisibility);
            TextViewBindingAdapter.setText(this.shareTypeText, shareTypeTextValue);
        }
        if ((dirtyFlags & 0x18122L) != 0) {
            this.shareTypeText.setVisibility(shareTypeTextVisibility);
        }
        if ((dirtyFlags & 0x1833aL) != 0) {
            this.chatNavContainer.setVisibility(chatNavContainerVisibility);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            this.fileSharingButton.setVisibility(fileSharingVisibility);
        }
        if ((dirtyFlags & 0x11000L) != 0) {
            this.fileSharingButton.setOnClickListener(onClickFourth);
        }
        if ((dirtyFlags & 0x18132L) != 0) {
            this.searchButton.setVisibility(searchButtonVisibility);
            this.topBar.setTitle(topBarTitle);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            TextViewBindingAdapter.setText(this.searchEditText, searchTextGetValue);
        }
        // Runs the included top bar's pending bindings after this binding's views are set, so the
        // title passed above can be applied in the same pass.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }

    static {
        // Views in slots 15 to 17 are found by id. Slot 1 contains one include, the top bar
        // layout, stored at slot 14, and 18 is the total slot count that mapBindings() uses.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(net.peltador.R.id.list_edit_top_bar_fragment, 15);
        viewsWithIds.put(net.peltador.R.id.chatList, 16);
        viewsWithIds.put(net.peltador.R.id.chat_nav_container, 17);

        String[] includedLayouts= {
             "assistant_top_bar_fragment"

        };

        int[] inludedViews = {
              net.peltador.R.layout.assistant_top_bar_fragment

        };
        includes = new ViewDataBinding.IncludedLayouts(18);
        includes.setIncludes(1, includedLayouts, new int[]{14}, inludedViews);

    }
}
