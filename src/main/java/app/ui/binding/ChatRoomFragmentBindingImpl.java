/*
 * Keeps the chat room screen's views in step with two view models, a call-stats model and a set of
 * listener variables, and redraws only what changed. Setters and LiveData change handlers record
 * each change as a bit in mDirtyFlags under a lock and then ask for a rebind. executeBindings
 * takes and clears those bits, reads the current values, re-points each LiveData observer slot,
 * and writes only the views whose masks meet the taken bits. Derived choices add further bits to
 * local copies of the flag words, so later stages know which branch was taken. Edits in the
 * message field flow back into the model through an inverse listener, three clicks route by source
 * id to model calls, and inflated view stubs get their variables and their own pass at the end.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.adapters.BindingAdapters;
import app.callback.ClickListener;
import app.chat2.ChatRoomInfoViewModel;
import app.chat2.ChatRoomViewModel;
import app.messages.ChatAttachment;
import app.messages.ChatMessageViewModel;
import app.stats.CallStatsViewModel;
import org.linphone.core.ChatRoom;
import org.linphone.core.Friend;

/**
 * Implements ClickHandler so that the ClickListener instances built in the constructor call back
 * into _internalCallbackOnClick with their source id. The view fields used here without a
 * declaration, such as attachButton and messageEditText, come from ChatRoomFragmentBinding. So do
 * the m-prefixed variable fields.
 */
public class ChatRoomFragmentBindingImpl extends ChatRoomFragmentBinding implements ClickListener.ClickHandler {

    /**
     * Null because the layout registers no included layouts, so mapBindings has none to resolve.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array for views reached by id rather than by
        // a binding expression. For example, the id chat_messages_list goes to slot 32, which the
        // constructor casts to a RecyclerView. Slots 9 and 10 hold ViewStubs, which the
        // constructor wraps in ViewStubProxy.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(net.peltador.R.id.stubbed_message_to_reply_to, 9);
        sViewsWithIds.put(net.peltador.R.id.stubbed_voice_recording, 10);
        sViewsWithIds.put(net.peltador.R.id.top_bar, 25);
        sViewsWithIds.put(net.peltador.R.id.list_edit_top_bar_fragment, 26);
        sViewsWithIds.put(net.peltador.R.id.footer, 27);
        sViewsWithIds.put(net.peltador.R.id.reply_barrier, 28);
        sViewsWithIds.put(net.peltador.R.id.voice_barrier, 29);
        sViewsWithIds.put(net.peltador.R.id.chat_message_reply_voice_barrier, 30);
        sViewsWithIds.put(net.peltador.R.id.attached_files, 31);
        sViewsWithIds.put(net.peltador.R.id.chat_messages_list, 32);
    }
    /**
     * Built once in the constructor with source ids 3, 1 and 2. The id, not the field name, picks
     * the branch in _internalCallbackOnClick: mCallback4 ends in cancelReply, mCallback2 in
     * startCall and mCallback3 in onVoiceRecordClick.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    /**
     * Holds one bit per input. Bits 0 to 22 match the LiveData observer slots handled in
     * onFieldChange, bits 23 to 34 the setters (0x8000000 for setChatRoomViewModel, for example),
     * and bit 35 (0x800000000) a full refresh. It starts with every bit set until the
     * constructor's invalidateAll narrows it to bit 35. Every read and write of it happens inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Only zeroed here, by invalidateAll and at the start of executeBindings. The second-word bits
     * a pass relies on are built in a local copy.
     */
    private long mDirtyFlags2 = -1L;

    // views
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Views that carry binding expressions but are not fields of the base class. The constructor
     * fills them from bindings slots 12, 2, 22, 23, 24, 3, 5, 6 and 8, in field order.
     */
    private final android.widget.LinearLayout attachmentsLayout;
    private final org.linphone.views.MarqueeTextView replyTextView;
    private final android.widget.ImageView replyButton;
    private final android.widget.RelativeLayout replyContainer;
    private final android.widget.TextView unreadCountText;
    private final org.linphone.views.MarqueeTextView nameTextView;
    private final android.widget.ImageView callButton;
    private final android.widget.ImageView videoCallButton;
    private final androidx.constraintlayout.widget.Group groupView;
    // listeners
    private InverseBindingListener textCallback = new InverseBindingListener() {
        // Runs on each text change of the message field once executeBindings has attached this
        // listener as a text watcher. It copies the field's text into chatRoomViewModel.text so
        // that the model follows what the user types. The model is read once into a local, so the
        // null check and the write see the same object. When the model or its text LiveData is
        // null, the edit is not recorded anywhere.
        @Override
        public void onChange() {
            // Inverse of chatRoomViewModel.text
            java.lang.String chatRoomViewModelT = TextViewBindingAdapter.getTextString(messageEditText);
            // localize variables for thread safety
            // chatRoomViewModel.text
            MutableLiveData<java.lang.String> chatRoomViewModelText = null;
            // chatRoomViewModel != null
            boolean chatRoomViewModelJavaLangObjectNull = false;
            // chatRoomViewModel
            ChatRoomViewModel chatRoomViewModel = mChatRoomViewModel;
            // chatRoomViewModel.text != null
            boolean chatRoomViewModelTextJavaLangObjectNull = false;

            chatRoomViewModelJavaLangObjectNull = (chatRoomViewModel) != (null);
            if (chatRoomViewModelJavaLangObjectNull) {

                chatRoomViewModelText = chatRoomViewModel.getText();

                chatRoomViewModelTextJavaLangObjectNull = (chatRoomViewModelText) != (null);
                if (chatRoomViewModelTextJavaLangObjectNull) {

                    // setValue updates the LiveData at once and notifies its observers. One of
                    // them is this binding's slot 16, which sets bit 0x10000 and schedules a pass
                    // that writes the text back into messageEditText. LiveData requires setValue
                    // on the main thread, and text watcher callbacks run there.
                    chatRoomViewModelText.setValue(((java.lang.String) chatRoomViewModelT));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree under root and fills a 33-entry array (slots 0 to 32).
     * Tagged views are placed by their tag, and the views listed in sViewsWithIds by their id.
     */
    public ChatRoomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ChatRoomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 23 passed up is the number of LiveData observer slots, matching cases 0 to 22 in
        // onFieldChange. The remaining arguments are the base class views in its constructor
        // order, each cast from its bindings slot, with the two ViewStub slots wrapped as proxies.
        super(bindingComponent, root, 23
            , (android.widget.ImageView) bindings[13]
            , (android.widget.HorizontalScrollView) bindings[31]
            , (android.widget.ProgressBar) bindings[19]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.fragment.app.FragmentContainerView) bindings[26]
            , (android.widget.ImageView) bindings[7]
            , (org.linphone.activities.main.chat.views.RichEditText) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.Barrier) bindings[28]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (org.linphone.views.MarqueeTextView) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.constraintlayout.widget.Barrier) bindings[29]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[11]
            );
        // Clears the tag that marked each bound view for lookup, since the slots are resolved by
        // now. Every bound view below gets the same treatment.
        this.attachButton.setTag(null);
        this.attachmentsScroll.setTag(null);
        this.loadingProgress.setTag(null);
        this.dimView.setTag(null);
        this.timerText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.attachmentsLayout = (android.widget.LinearLayout) bindings[12];
        this.attachmentsLayout.setTag(null);
        this.replyTextView = (org.linphone.views.MarqueeTextView) bindings[2];
        this.replyTextView.setTag(null);
        this.replyButton = (android.widget.ImageView) bindings[22];
        this.replyButton.setTag(null);
        this.replyContainer = (android.widget.RelativeLayout) bindings[23];
        this.replyContainer.setTag(null);
        this.unreadCountText = (android.widget.TextView) bindings[24];
        this.unreadCountText.setTag(null);
        this.nameTextView = (org.linphone.views.MarqueeTextView) bindings[3];
        this.nameTextView.setTag(null);
        this.callButton = (android.widget.ImageView) bindings[5];
        this.callButton.setTag(null);
        this.videoCallButton = (android.widget.ImageView) bindings[6];
        this.videoCallButton.setTag(null);
        this.groupView = (androidx.constraintlayout.widget.Group) bindings[8];
        this.groupView.setTag(null);
        this.recordButton.setTag(null);
        this.messageEditText.setTag(null);
        this.titleText.setTag(null);
        this.sendButton.setTag(null);
        this.clearReplyButton.setTag(null);
        this.subtitleText.setTag(null);
        // Linking each stub proxy to this binding lets the stub's own binding be created when it
        // inflates. After that, executeBindings sees a non-null getBinding and forwards variables
        // and nested passes to it.
        this.replyStub.setContainingBinding(this);
        this.voiceStub.setContainingBinding(this);
        this.menuButton.setTag(null);
        this.voiceInfoLayout.setTag(null);
        // Attaches this binding to the root view so that it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(this, 3);
        mCallback2 = new ClickListener(this, 1);
        mCallback3 = new ClickListener(this, 2);
        // Marks a full refresh, so the first pass writes every view and registers every observer
        // slot that its branches reach.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 35 alone and zeroes the second word rather than OR-ing, which
     * drops any finer pending bits. Nothing is lost, because bit 35 is part of every mask that
     * writes a view in executeBindings. requestRebind is called outside the lock, so scheduling
     * never holds this monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800000000L;
                mDirtyFlags2 = 0L;
        }
        requestRebind();
    }

    /**
     * Reports true while either flag word still has a bit set, that is, between a setter or
     * LiveData change and the next executeBindings. The lock keeps the read consistent with
     * setters on other threads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and casts the value; a value of the wrong type
     * throws ClassCastException at the cast. For example, id 26 reaches setChatRoomViewModel and
     * id 189 reaches setViewModel. An unknown id changes nothing and returns false, so the caller
     * can tell that this layout has no such variable.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (115 == variableId) {
            setRecordClickListener((android.view.View.OnClickListener) variable);
        }
        else if (116 == variableId) {
            setMessageLongClickListener((android.view.View.OnLongClickListener) variable);
        }
        else if (19 == variableId) {
            setMenuClickListener((android.view.View.OnClickListener) variable);
        }
        else if (26 == variableId) {
            setChatRoomViewModel((ChatRoomViewModel) variable);
        }
        else if (154 == variableId) {
            setReplyClickListener((android.view.View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setViewModel((ChatRoomInfoViewModel) variable);
        }
        else if (152 == variableId) {
            setNameClickListener((android.view.View.OnClickListener) variable);
        }
        else if (191 == variableId) {
            setVoiceTouchListener((android.view.View.OnTouchListener) variable);
        }
        else if (13 == variableId) {
            setAttachClickListener((android.view.View.OnClickListener) variable);
        }
        else if (165 == variableId) {
            setStateViewModel((CallStatsViewModel) variable);
        }
        else if (177 == variableId) {
            setCancelClickListener((android.view.View.OnClickListener) variable);
        }
        else if (81 == variableId) {
            setVideoClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows one pattern: store the value, set its bit under the lock, notify
     * property observers by the variable id, then request a rebind. Bit 0x1000000 drives only
     * recordButton's click listener (mask 0x801000000).
     */
    public void setRecordClickListener(android.view.View.OnClickListener RecordClickListener) {
        this.mRecordClickListener = RecordClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }
    /**
     * Bit 0x80000000 drives only recordButton's long-click listener (mask 0x880000000).
     */
    public void setMessageLongClickListener(android.view.View.OnLongClickListener MessageLongClickListener) {
        this.mMessageLongClickListener = MessageLongClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    /**
     * Bit 0x40000000 drives only variable 17 of the reply stub's binding, and only in a pass where
     * that stub is already inflated.
     */
    public void setMenuClickListener(android.view.View.OnClickListener MenuClickListener) {
        this.mMenuClickListener = MenuClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x8000000 is in every chat-room mask in executeBindings (0x808000002 for the reply
     * state, for example). Swapping the model therefore re-reads its values and moves observer
     * slots 1, 3, 6 to 9, 11, 13, 16 and 20 onto the new model's LiveData. With null, every
     * derived value becomes false, null or zero.
     */
    public void setChatRoomViewModel(ChatRoomViewModel ChatRoomViewModel) {
        this.mChatRoomViewModel = ChatRoomViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Bit 0x10000000 drives only replyButton's click listener (mask 0x810000000).
     */
    public void setReplyClickListener(android.view.View.OnClickListener ReplyClickListener) {
        this.mReplyClickListener = ReplyClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(154);
        super.requestRebind();
    }
    /**
     * Bit 0x400000000 is in every info mask (the 0xc... values), so a new info model re-points the
     * info observer slots its branches reach. It also re-calls the plain getters
     * isSecurityIconVisible, isVideoCallEnabled and isOneToOne. These are not observed, so they
     * refresh only on this bit or bit 35; isOneToOne also refreshes when the contact, label or
     * display name changes.
     */
    public void setViewModel(ChatRoomInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    /**
     * Bit 0x2000000 drives only the touch listener that BindingAdapters.setOnTouchListener puts on
     * menuButton.
     */
    public void setVoiceTouchListener(android.view.View.OnTouchListener VoiceTouchListener) {
        this.mVoiceTouchListener = VoiceTouchListener;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }
    /**
     * Bit 0x200000000 drives only replyContainer's click listener (mask 0xa00000000).
     */
    public void setNameClickListener(android.view.View.OnClickListener NameClickListener) {
        this.mNameClickListener = NameClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200000000L;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }
    /**
     * Bit 0x800000 drives only attachButton's click listener (mask 0x800800000).
     */
    public void setAttachClickListener(android.view.View.OnClickListener AttachClickListener) {
        this.mAttachClickListener = AttachClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x20000000 re-reads the model's visible LiveData into slot 22, which sets timerText's
     * visibility. A null model leaves timerText GONE.
     */
    public void setStateViewModel(CallStatsViewModel StateViewModel) {
        this.mStateViewModel = StateViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        notifyPropertyChanged(165);
        super.requestRebind();
    }
    /**
     * Bit 0x100000000 drives only replyTextView's click listener (mask 0x900000000).
     */
    public void setCancelClickListener(android.view.View.OnClickListener CancelClickListener) {
        this.mCancelClickListener = CancelClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x100000000L;
        }
        notifyPropertyChanged(177);
        super.requestRebind();
    }
    /**
     * Bit 0x4000000 drives only videoCallButton's click listener (mask 0x804000000).
     */
    public void setVideoClickListener(android.view.View.OnClickListener VideoClickListener) {
        this.mVideoClickListener = VideoClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData emits. localFieldId is the slot number that executeBindings
     * passed to updateLiveDataRegistration, and slot n sets bit 1 << n through its handler. The
     * unchecked casts hold only because each slot is registered with LiveData of the matching
     * type. Returning true asks the base class for a rebind; an unknown slot returns false and
     * nothing is redrawn.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContact((MutableLiveData<Friend>) object, fieldId);
            case 1 :
                return onChangeChatRoomViewModelReplying((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUnreadIndicatorVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeChatRoomViewModelAttachments((MutableLiveData<ArrayList<ChatAttachment>>) object, fieldId);
            case 4 :
                return onChangeViewModelLabel((MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDisplayName((MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeChatRoomViewModelSendEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeChatRoomViewModelRecording((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeChatRoomViewModelRecordingVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeChatRoomViewModelReplyMessage((MutableLiveData<ChatMessageViewModel>) object, fieldId);
            case 10 :
                return onChangeViewModelSecurityLevelIcon((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeChatRoomViewModelSending((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelSecurityLevelDescription((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeChatRoomViewModelAttachEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelTitle((MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeViewModelInfoTextVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeChatRoomViewModelText((MutableLiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelUnreadCount((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 18 :
                return onChangeViewModelUnreadTranslationY((MutableLiveData<java.lang.Float>) object, fieldId);
            case 19 :
                return onChangeViewModelInfoText((MutableLiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeChatRoomViewModelEphemeralMode((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeViewModelSubtitle((MutableLiveData<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeStateViewModelVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A field id of 0 signals that the LiveData's value itself changed; any other id returns false
     * without marking anything, the same in each handler below. Bit 0x1 (slot 0) feeds the header
     * text in replyTextView and is read only for a one-to-one room.
     */
    private boolean onChangeViewModelContact(MutableLiveData<Friend> ViewModelContact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 (slot 1) drives messageEditText's hint and the reply stub's visibility.
     */
    private boolean onChangeChatRoomViewModelReplying(MutableLiveData<java.lang.Boolean> ChatRoomViewModelReplying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 (slot 2) drives replyContainer's visibility.
     */
    private boolean onChangeViewModelUnreadIndicatorVisible(MutableLiveData<java.lang.Boolean> ViewModelUnreadIndicatorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 (slot 3) redraws attachmentsLayout's cells and feeds the visibility of
     * attachmentsLayout and voiceInfoLayout.
     */
    private boolean onChangeChatRoomViewModelAttachments(MutableLiveData<ArrayList<ChatAttachment>> ChatRoomViewModelAttachments, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 (slot 4) feeds the header text when the room is not one-to-one.
     */
    private boolean onChangeViewModelLabel(MutableLiveData<java.lang.String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 (slot 5) feeds the header fallback used when a one-to-one contact has no name.
     */
    private boolean onChangeViewModelDisplayName(MutableLiveData<java.lang.String> ViewModelDisplayName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 (slot 6) drives whether sendButton and clearReplyButton are enabled.
     */
    private boolean onChangeChatRoomViewModelSendEnabled(MutableLiveData<java.lang.Boolean> ChatRoomViewModelSendEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 (slot 7) drives menuButton's selected state.
     */
    private boolean onChangeChatRoomViewModelRecording(MutableLiveData<java.lang.Boolean> ChatRoomViewModelRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 (slot 8) drives the visibility of the voice stub and voiceInfoLayout.
     */
    private boolean onChangeChatRoomViewModelRecordingVisible(MutableLiveData<java.lang.Boolean> ChatRoomViewModelRecordingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 (slot 9) forwards the reply message to the reply stub's binding as variable 42.
     */
    private boolean onChangeChatRoomViewModelReplyMessage(MutableLiveData<ChatMessageViewModel> ChatRoomViewModelReplyMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 (slot 10) drives replyButton's background resource.
     */
    private boolean onChangeViewModelSecurityLevelIcon(MutableLiveData<java.lang.Integer> ViewModelSecurityLevelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 (slot 11) drives the visibility of attachmentsScroll, loadingProgress, dimView and
     * attachmentsLayout, and whether clearReplyButton is enabled.
     */
    private boolean onChangeChatRoomViewModelSending(MutableLiveData<java.lang.Boolean> ChatRoomViewModelSending, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 (slot 12) drives replyButton's tint.
     */
    private boolean onChangeViewModelSecurityLevelDescription(MutableLiveData<java.lang.Integer> ViewModelSecurityLevelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 (slot 13) drives whether attachButton is enabled.
     */
    private boolean onChangeChatRoomViewModelAttachEnabled(MutableLiveData<java.lang.Boolean> ChatRoomViewModelAttachEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 (slot 14) drives nameTextView's text.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 (slot 15) drives titleText's visibility.
     */
    private boolean onChangeViewModelInfoTextVisible(MutableLiveData<java.lang.Boolean> ViewModelInfoTextVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 (slot 16) writes the model's text back into messageEditText.
     */
    private boolean onChangeChatRoomViewModelText(MutableLiveData<java.lang.String> ChatRoomViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 (slot 17) drives unreadCountText's background and text.
     */
    private boolean onChangeViewModelUnreadCount(MutableLiveData<java.lang.Integer> ViewModelUnreadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 (slot 18) drives unreadCountText's vertical translation.
     */
    private boolean onChangeViewModelUnreadTranslationY(MutableLiveData<java.lang.Float> ViewModelUnreadTranslationY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 (slot 19) drives titleText's text.
     */
    private boolean onChangeViewModelInfoText(MutableLiveData<java.lang.String> ViewModelInfoText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 (slot 20) drives the visibility of groupView and sendButton.
     */
    private boolean onChangeChatRoomViewModelEphemeralMode(MutableLiveData<java.lang.Boolean> ChatRoomViewModelEphemeralMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 (slot 21) drives subtitleText's text.
     */
    private boolean onChangeViewModelSubtitle(MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 (slot 22) drives timerText's visibility.
     */
    private boolean onChangeStateViewModelVisible(MutableLiveData<java.lang.Boolean> StateViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * A pass runs in three stages. First it computes the values whose masks meet the taken flags,
     * then it settles derived choices through extra bits, and finally it writes the affected views
     * and runs the nested stub bindings. Visibility values are the platform constants 0 for
     * VISIBLE and 8 for GONE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags2 = 0;
        // Both words are copied and zeroed together under the lock. A change that lands during the
        // pass then sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0;
        }
        // Variables are read once into locals so the whole pass works from one set of values even
        // if a setter runs meanwhile.
        android.view.View.OnClickListener attachClickListener = mAttachClickListener;
        android.view.View.OnClickListener recordClickListener = mRecordClickListener;
        android.view.View.OnTouchListener voiceTouchListener = mVoiceTouchListener;
        android.view.View.OnClickListener videoClickListener = mVideoClickListener;
        ChatRoomViewModel chatRoomViewModel = mChatRoomViewModel;
        android.view.View.OnClickListener replyClickListener = mReplyClickListener;
        CallStatsViewModel stateViewModel = mStateViewModel;
        android.view.View.OnClickListener menuClickListener = mMenuClickListener;
        android.view.View.OnLongClickListener messageLongClickListener = mMessageLongClickListener;
        android.view.View.OnClickListener cancelClickListener = mCancelClickListener;
        android.view.View.OnClickListener nameClickListener = mNameClickListener;
        ChatRoomInfoViewModel viewModel = mViewModel;
        float unreadTranslationY = 0.0F;
        boolean recordingVisible;
        boolean sending;
        LiveData sendingLiveData;
        Boolean sendingValue;
        int groupVisibility;
        boolean recording;
        String messageHint;
        ChatMessageViewModel replyMessage;
        int imeOptions;
        String text;
        boolean ephemeralMode;
        boolean sendEnabled;
        int sendingVisibility;
        boolean attachEnabled;
        LiveData attachmentsLiveData;
        ArrayList attachments;
        int replyStubVisibility;
        int voiceStubVisibility;
        // each dirty bit selects the bindings that have to be refreshed
        if ((dirtyFlags & 0xc08112bcaL) != 0L) {
            // The mask is full refresh, chat-room model or slot 1. If replying is true,
            // replyStubVisibility is 0 and the reply hint is used. If it is false, or the model is
            // null (safeUnbox turns null into false), the value is 8 and the plain message hint is
            // used.
            long replyDirty = dirtyFlags & 0x808000002L;
            if (replyDirty != 0L) {
                LiveData liveData;
                if (chatRoomViewModel != null) {
                    liveData = chatRoomViewModel.getReplying();
                } else {
                    liveData = null;
                }
                // Points observer slot 1 at this LiveData, replacing whatever the slot watched
                // before. A null argument empties the slot, so a detached model stops triggering
                // passes.
                updateLiveDataRegistration(1, liveData);
                boolean replying = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (replyDirty != 0L) {
                    long flags;
                    long extraFlags;
                    if (replying) {
                        flags = dirtyFlags | 0x800000000000L;
                        extraFlags = 2305843009213693952L;
                    } else {
                        flags = dirtyFlags | 0x400000000000L;
                        extraFlags = 1152921504606846976L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                if (replying) {
                    replyStubVisibility = 0;
                } else {
                    replyStubVisibility = 8;
                }
                Resources resources;
                int hintRes;
                if (replying) {
                    resources = messageEditText.getResources();
                    hintRes = net.peltador.R.string.chat_room_sending_reply_hint;
                } else {
                    resources = messageEditText.getResources();
                    hintRes = net.peltador.R.string.chat_room_sending_message_hint;
                }
                messageHint = resources.getString(hintRes);
            } else {
                messageHint = null;
                replyStubVisibility = 0;
            }
            // Keeps the raw list for BindingAdapters.setAttachments and registers slot 3. The
            // later counting steps re-fetch it, because these locals stay null when the
            // attachments bits are clear.
            if ((dirtyFlags & 0x808000008L) != 0L) {
                if (chatRoomViewModel != null) {
                    attachmentsLiveData = chatRoomViewModel.getAttachments();
                } else {
                    attachmentsLiveData = null;
                }
                updateLiveDataRegistration(3, attachmentsLiveData);
                if (attachmentsLiveData != null) {
                    attachments = (ArrayList) attachmentsLiveData.getValue();
                } else {
                    attachments = null;
                }
            } else {
                attachments = null;
                attachmentsLiveData = null;
            }
            // When send is enabled, bit 0x800 (2048) in the second word asks the later notSending
            // step to read sending. When it is disabled, clearReplyButton ends up disabled without
            // that read.
            long sendEnabledDirty = dirtyFlags & 0x808000840L;
            if (sendEnabledDirty != 0L) {
                LiveData liveData;
                if (chatRoomViewModel != null) {
                    liveData = chatRoomViewModel.getSendEnabled();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(6, liveData);
                sendEnabled = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (sendEnabledDirty != 0L) {
                    dirtyFlags2 |= sendEnabled ? 2048L : 1024L;
                }
            } else {
                sendEnabled = false;
            }
            // Feeds menuButton's selected state only.
            if ((dirtyFlags & 0x808000080L) != 0L) {
                LiveData liveData;
                if (chatRoomViewModel != null) {
                    liveData = chatRoomViewModel.getRecording();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(7, liveData);
                recording = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                recording = false;
            }
            // When recordingVisible is true, bit 8 in the second word turns on the later
            // attachment count. Example: recordingVisible false with its own bit 0x100 set gives
            // voiceStubVisibility 8. If only attachments (0x8) changed, the value stays 0, but it
            // is never written, because the voice stub write needs mask 0x808000100.
            if ((dirtyFlags & 0x808000108L) != 0L) {
                LiveData liveData;
                if (chatRoomViewModel != null) {
                    liveData = chatRoomViewModel.getRecordingVisible();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(8, liveData);
                recordingVisible = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if ((dirtyFlags & 0x808000100L) != 0L) {
                    dirtyFlags |= recordingVisible ? 2251799813685248L : 1125899906842624L;
                }
                if ((dirtyFlags & 0x808000108L) != 0L) {
                    dirtyFlags2 |= recordingVisible ? 8L : 4L;
                }
                if ((dirtyFlags & 0x808000100L) != 0L && !recordingVisible) {
                    voiceStubVisibility = 8;
                } else {
                    voiceStubVisibility = 0;
                }
            } else {
                recordingVisible = false;
                voiceStubVisibility = 0;
            }
            // Passed as is to the reply stub's binding; the value may be null.
            if ((dirtyFlags & 0x808000200L) != 0L) {
                LiveData liveData;
                if (chatRoomViewModel != null) {
                    liveData = chatRoomViewModel.getReplyMessage();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(9, liveData);
                if (liveData != null) {
                    replyMessage = (ChatMessageViewModel) liveData.getValue();
                } else {
                    replyMessage = null;
                }
            } else {
                replyMessage = null;
            }
            // If sending is true, sendingVisibility is 0 and attachmentsScroll, loadingProgress
            // and dimView show; if false, it is 8. When not sending, 0x1000 in the second word
            // makes a later step recount attachments for attachmentsLayout.
            long sendingDirty = dirtyFlags & 0x808000808L;
            if (sendingDirty != 0L) {
                if (chatRoomViewModel != null) {
                    sendingLiveData = chatRoomViewModel.getSending();
                } else {
                    sendingLiveData = null;
                }
                updateLiveDataRegistration(11, sendingLiveData);
                if (sendingLiveData != null) {
                    sendingValue = (Boolean) sendingLiveData.getValue();
                } else {
                    sendingValue = null;
                }
                sending = safeUnbox(sendingValue);
                long sendingVisibilityDirty = dirtyFlags & 0x808000800L;
                if (sendingVisibilityDirty != 0L) {
                    dirtyFlags2 |= sending ? 512L : 256L;
                }
                if (sendingDirty != 0L) {
                    if (sending) {
                        dirtyFlags2 |= 0x2000L;
                    } else {
                        dirtyFlags2 |= 0x1000L;
                    }
                }
                sendingVisibility = sendingVisibilityDirty != 0L && !sending ? 8 : 0;
            } else {
                sendingValue = null;
                sendingLiveData = null;
                sendingVisibility = 0;
                sending = false;
            }
            if ((dirtyFlags & 0x808002000L) != 0L) {
                LiveData liveData;
                if (chatRoomViewModel != null) {
                    liveData = chatRoomViewModel.getAttachEnabled();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(13, liveData);
                attachEnabled = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                attachEnabled = false;
            }
            if ((dirtyFlags & 0x808010000L) != 0L) {
                LiveData liveData;
                if (chatRoomViewModel != null) {
                    liveData = chatRoomViewModel.getText();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(16, liveData);
                if (liveData != null) {
                    text = (String) liveData.getValue();
                } else {
                    text = null;
                }
            } else {
                text = null;
            }
            // getImeOptions is a plain getter, not LiveData, so it refreshes only when the model
            // is set or on a full refresh.
            if ((dirtyFlags & 0x808000000L) != 0L && chatRoomViewModel != null) {
                imeOptions = chatRoomViewModel.getImeOptions();
            } else {
                imeOptions = 0;
            }
            // If ephemeral mode is true, bit 39 (549755813888, that is 0x8000000000) is set, which
            // lets the header stage ask the room whether ephemeral messages are enabled. groupView
            // is GONE while the mode is on.
            long ephemeralDirty = dirtyFlags & 0xc08100000L;
            if (ephemeralDirty != 0L) {
                LiveData liveData;
                if (chatRoomViewModel != null) {
                    liveData = chatRoomViewModel.getEphemeralMode();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(20, liveData);
                ephemeralMode = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (ephemeralDirty != 0L) {
                    dirtyFlags |= ephemeralMode ? 549755813888L : 274877906944L;
                }
                long groupDirty = dirtyFlags & 0x808100000L;
                if (groupDirty != 0L) {
                    dirtyFlags2 |= ephemeralMode ? 128L : 64L;
                }
                if (groupDirty != 0L) {
                    groupVisibility = ephemeralMode ? 8 : 0;
                } else {
                    groupVisibility = 0;
                }
            } else {
                ephemeralMode = false;
                groupVisibility = 0;
            }
        } else {
            attachEnabled = false;
            sendingVisibility = 0;
            sendEnabled = false;
            ephemeralMode = false;
            attachments = null;
            attachmentsLiveData = null;
            recordingVisible = false;
            sending = false;
            sendingValue = null;
            sendingLiveData = null;
            messageHint = null;
            text = null;
            replyMessage = null;
            recording = false;
            groupVisibility = 0;
            replyStubVisibility = 0;
            voiceStubVisibility = 0;
            imeOptions = 0;
        }
        // 0x820400000 is full refresh, stats model or slot 22. Example: visible false, or a null
        // stats model, gives 8 and hides timerText.
        long stateDirty = dirtyFlags & 0x820400000L;
        int stateVisibility;
        if (stateDirty != 0L) {
            LiveData liveData;
            if (stateViewModel != null) {
                liveData = stateViewModel.getVisible();
            } else {
                liveData = null;
            }
            updateLiveDataRegistration(22, liveData);
            boolean stateVisible = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            if (stateDirty != 0L) {
                dirtyFlags |= stateVisible ? Long.MIN_VALUE : 4611686018427387904L;
            }
            if (!stateVisible) {
                stateVisibility = 8;
            } else {
                stateVisibility = 0;
            }
        } else {
            stateVisibility = 0;
        }
        int unreadCount;
        boolean oneToOne;
        String infoText;
        int securityDescription;
        int securityIcon;
        int infoTextVisibility;
        String subtitle;
        int unreadIndicatorVisibility;
        String title;
        int noUnread;
        boolean videoCallEnabled;
        Drawable unreadBackground;
        int callButtonVisibility;
        int securityIconVisibility;
        int nameVisibility;
        // 0xc002ed435 is bits 34 and 35 plus info slots 0, 2, 4, 5, 10, 12, 14, 15, 17, 18, 19 and
        // 21. When none is set, every info value takes the defaults in the final else.
        if ((dirtyFlags & 0xc002ed435L) != 0L) {
            // If the indicator flag is true, replyContainer gets 0; if it is false or null, it
            // gets 8.
            long indicatorDirty = dirtyFlags & 0xc00000004L;
            if (indicatorDirty != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getUnreadIndicatorVisible();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(2, liveData);
                boolean indicatorVisible = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (indicatorDirty != 0L) {
                    dirtyFlags |= indicatorVisible ? 576460752303423488L : 288230376151711744L;
                }
                if (!indicatorVisible) {
                    unreadIndicatorVisibility = 8;
                } else {
                    unreadIndicatorVisibility = 0;
                }
            } else {
                unreadIndicatorVisibility = 0;
            }
            // The icon and the description are Integer resource values handed to
            // BindingAdapters.setBackgroundRes and setTint; a null value unboxes to 0.
            if ((0xc00000400L & dirtyFlags) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getSecurityLevelIcon();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(10, liveData);
                securityIcon = safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            } else {
                securityIcon = 0;
            }
            if ((dirtyFlags & 0xc00001000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getSecurityLevelDescription();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(12, liveData);
                securityDescription = safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
            } else {
                securityDescription = 0;
            }
            if ((dirtyFlags & 0xc00004000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getTitle();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(14, liveData);
                if (liveData != null) {
                    title = (String) liveData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            long infoDirty = dirtyFlags & 0xc00008000L;
            if (infoDirty != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getInfoTextVisible();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(15, liveData);
                boolean infoVisible = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (infoDirty != 0L) {
                    dirtyFlags2 |= infoVisible ? 2L : 1L;
                }
                if (!infoVisible) {
                    infoTextVisibility = 8;
                } else {
                    infoTextVisibility = 0;
                }
            } else {
                infoTextVisibility = 0;
            }
            // With a null model both getters read as false, so replyButton goes GONE and
            // videoCallButton is disabled.
            long viewModelDirty = dirtyFlags & 0xc00000000L;
            if (viewModelDirty != 0L) {
                boolean securityIconShown;
                if (viewModel != null) {
                    securityIconShown = viewModel.isSecurityIconVisible();
                    videoCallEnabled = viewModel.isVideoCallEnabled();
                } else {
                    securityIconShown = false;
                    videoCallEnabled = false;
                }
                if (viewModelDirty != 0L) {
                    dirtyFlags |= securityIconShown ? 8796093022208L : 4398046511104L;
                }
                if (securityIconShown) {
                    securityIconVisibility = 0;
                } else {
                    securityIconVisibility = 8;
                }
            } else {
                securityIconVisibility = 0;
                videoCallEnabled = false;
            }
            // Example: a count of 0 sets noUnread to 1, picks the hidden background and later
            // yields the label "". A count of 5 picks the regular background and sets 0x4000 in
            // the second word, so the string "5" is built later.
            long unreadDirty = dirtyFlags & 0xc00020000L;
            if (unreadDirty != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getUnreadCount();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(17, liveData);
                unreadCount = safeUnbox(liveData != null ? (Integer) liveData.getValue() : null);
                if (unreadCount == 0) {
                    noUnread = 1;
                } else {
                    noUnread = 0;
                }
                if (unreadDirty != 0L) {
                    long flags;
                    if (noUnread != 0) {
                        dirtyFlags |= 0x20000000000L;
                        flags = 32768L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                        flags = 16384L;
                    }
                    dirtyFlags2 |= flags;
                }
                if (noUnread != 0) {
                    unreadBackground = AppCompatResources.getDrawable(unreadCountText.getContext(), net.peltador.R.drawable.hidden_unread_message_count_bg);
                } else {
                    unreadBackground = AppCompatResources.getDrawable(unreadCountText.getContext(), net.peltador.R.drawable.unread_message_count_bg);
                }
            } else {
                unreadBackground = null;
                unreadCount = 0;
                noUnread = 0;
            }
            if ((dirtyFlags & 0xc00040000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getUnreadTranslationY();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(18, liveData);
                unreadTranslationY = safeUnbox(liveData != null ? (Float) liveData.getValue() : null);
            }
            // Sets bit 55 (0x80000000000000) for a one-to-one room and bit 54 otherwise. These
            // bits choose what the name stage reads: the contact for one-to-one, the label
            // otherwise. Within it, only a model or full-refresh bit recomputes the visibilities:
            // nameTextView and videoCallButton go GONE for one-to-one, and callButton shows only
            // then.
            long oneToOneDirty = dirtyFlags & 0xc00000031L;
            if (oneToOneDirty != 0L) {
                if (viewModel != null) {
                    oneToOne = viewModel.isOneToOne();
                } else {
                    oneToOne = false;
                }
                if (oneToOneDirty != 0L) {
                    if (oneToOne) {
                        dirtyFlags |= 0x80000000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000000L;
                    }
                }
                if ((dirtyFlags & 0xc00000000L) != 0L) {
                    long flags;
                    if (oneToOne) {
                        dirtyFlags |= 0x200000000000000L;
                        flags = 32L;
                    } else {
                        dirtyFlags |= 0x100000000000000L;
                        flags = 16L;
                    }
                    dirtyFlags2 |= flags;
                }
                if ((dirtyFlags & 0xc00000000L) != 0L) {
                    if (oneToOne) {
                        nameVisibility = 8;
                    } else {
                        nameVisibility = 0;
                    }
                    if (!oneToOne) {
                        callButtonVisibility = 8;
                    } else {
                        callButtonVisibility = 0;
                    }
                } else {
                    nameVisibility = 0;
                    callButtonVisibility = 0;
                }
            } else {
                nameVisibility = 0;
                oneToOne = false;
                callButtonVisibility = 0;
            }
            if ((dirtyFlags & 0xc00080000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getInfoText();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(19, liveData);
                if (liveData != null) {
                    infoText = (String) liveData.getValue();
                } else {
                    infoText = null;
                }
            } else {
                infoText = null;
            }
            if ((dirtyFlags & 0xc00200000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getSubtitle();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(21, liveData);
                if (liveData != null) {
                    subtitle = (String) liveData.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
        } else {
            unreadTranslationY = 0.0F;
            securityIcon = 0;
            securityDescription = 0;
            nameVisibility = 0;
            callButtonVisibility = 0;
            securityIconVisibility = 0;
            subtitle = null;
            noUnread = 0;
            title = null;
            unreadBackground = null;
            unreadIndicatorVisibility = 0;
            videoCallEnabled = false;
            unreadCount = 0;
            oneToOne = false;
            infoText = null;
            infoTextVisibility = 0;
        }
        // The count runs only when recordingVisible was true (bit 8 in the second word). It
        // re-fetches the list and re-registers slot 3, because the earlier locals may be null when
        // the attachments bits were clear.
        int attachmentCount;
        int hasAttachments;
        if ((dirtyFlags2 & 8L) != 0L) {
            attachmentsLiveData = chatRoomViewModel != null ? chatRoomViewModel.getAttachments() : attachmentsLiveData;
            updateLiveDataRegistration(3, attachmentsLiveData);
            if (attachmentsLiveData != null) {
                attachments = (ArrayList) attachmentsLiveData.getValue();
            }
            if (attachments != null) {
                attachmentCount = attachments.size();
            } else {
                attachmentCount = 0;
            }
            if (attachmentCount > 0) {
                hasAttachments = 1;
            } else {
                hasAttachments = 0;
            }
        } else {
            attachmentCount = 0;
            hasAttachments = 0;
        }
        // The count becomes text only when it is nonzero; a zero count gets an empty label
        // instead.
        String unreadCountString = (dirtyFlags2 & 0x4000L) != 0L ? String.valueOf(unreadCount) : null;
        boolean notSending;
        // Computed only when send is enabled (0x800 in the second word). Otherwise notSending
        // stays false, which leaves clearReplyButton disabled.
        if ((dirtyFlags2 & 0x800L) != 0L) {
            LiveData liveData = chatRoomViewModel != null ? chatRoomViewModel.getSending() : sendingLiveData;
            updateLiveDataRegistration(11, liveData);
            sending = safeUnbox(liveData != null ? (Boolean) liveData.getValue() : sendingValue);
            if ((dirtyFlags & 0x808000800L) != 0L) {
                dirtyFlags2 |= sending ? 512L : 256L;
            }
            if ((dirtyFlags & 0x808000808L) != 0L) {
                if (sending) {
                    dirtyFlags2 |= 0x2000L;
                } else {
                    dirtyFlags2 |= 0x1000L;
                }
            }
            notSending = !sending;
        } else {
            notSending = false;
        }
        int nameMissing;
        boolean ephemeralEnabled;
        String name;
        String label;
        // Entered only when the one-to-one bits (55 or 54) or the ephemeral bit (39) were set
        // earlier in this pass.
        if ((dirtyFlags & 0xc0008000000000L) != 0L) {
            long contactDirty = dirtyFlags & 0x80000000000000L;
            if (contactDirty != 0L) {
                LiveData contact;
                if (viewModel != null) {
                    contact = viewModel.getContact();
                } else {
                    contact = null;
                }
                updateLiveDataRegistration(0, contact);
                Friend friend;
                if (contact != null) {
                    friend = (Friend) contact.getValue();
                } else {
                    friend = null;
                }
                if (friend != null) {
                    name = friend.getName();
                } else {
                    name = null;
                }
                // Example: in a one-to-one room whose contact LiveData holds null, name is null
                // and nameMissing becomes 1. That sets bit 37 (0x2000000000), so the display-name
                // stage reads displayName and uses it as the name.
                if (name == null) {
                    nameMissing = 1;
                } else {
                    nameMissing = 0;
                }
                if (contactDirty != 0L) {
                    dirtyFlags |= nameMissing != 0 ? 137438953472L : 68719476736L;
                }
            } else {
                nameMissing = 0;
                name = null;
            }
            if ((dirtyFlags & 0x40000000000000L) != 0L) {
                LiveData liveData;
                if (viewModel != null) {
                    liveData = viewModel.getLabel();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(4, liveData);
                if (liveData != null) {
                    label = (String) liveData.getValue();
                } else {
                    label = null;
                }
            } else {
                label = null;
            }
            // The room is asked only while ephemeral mode is on (bit 39). A null model or room
            // counts as not enabled.
            if ((dirtyFlags & 0x8000000000L) != 0L) {
                ChatRoom room;
                if (viewModel != null) {
                    room = viewModel.getChatRoom();
                } else {
                    room = null;
                }
                if (room != null) {
                    ephemeralEnabled = room.isEphemeralEnabled();
                } else {
                    ephemeralEnabled = false;
                }
            } else {
                ephemeralEnabled = false;
            }
        } else {
            name = null;
            label = null;
            ephemeralEnabled = false;
            nameMissing = 0;
        }
        // Example: ephemeral mode true and room.isEphemeralEnabled true gives 0, and sendButton
        // shows. If either is false, the value is 8; ephemeralEnabled is also forced false here
        // when the mode is off.
        long ephemeralButtonDirty = dirtyFlags & 0xc08100000L;
        int ephemeralVisibility;
        if (ephemeralButtonDirty != 0L) {
            if (!ephemeralMode) {
                ephemeralEnabled = false;
            }
            if (ephemeralButtonDirty != 0L) {
                dirtyFlags |= ephemeralEnabled ? 9007199254740992L : 4503599627370496L;
            }
            if (!ephemeralEnabled) {
                ephemeralVisibility = 8;
            } else {
                ephemeralVisibility = 0;
            }
        } else {
            ephemeralVisibility = 0;
        }
        // voiceInfoLayout shows only when recordingVisible is true and the recordingVisible-gated
        // count found attachments. Example: recordingVisible true with 2 attachments gives 0; no
        // attachments, or recordingVisible false, gives 8.
        long previewDirty = dirtyFlags & 0x808000108L;
        int previewVisibility;
        if (previewDirty != 0L) {
            int showPreview;
            if (recordingVisible) {
                showPreview = hasAttachments;
            } else {
                showPreview = 0;
            }
            if (previewDirty != 0L) {
                dirtyFlags |= showPreview != 0 ? 562949953421312L : 281474976710656L;
            }
            if (showPreview == 0) {
                previewVisibility = 8;
            } else {
                previewVisibility = 0;
            }
        } else {
            previewVisibility = 0;
        }
        boolean clearReplyEnabled;
        // Example: sendEnabled true and sending false make clearReplyButton enabled. sendEnabled
        // false disables it without consulting sending.
        if ((dirtyFlags & 0x808000840L) != 0L) {
            clearReplyEnabled = !sendEnabled ? false : notSending;
        } else {
            clearReplyEnabled = false;
        }
        String unreadLabel;
        // An empty label when there are no unread messages, otherwise the count string built
        // earlier.
        if ((dirtyFlags & 0xc00020000L) != 0L) {
            unreadLabel = noUnread != 0 ? "" : unreadCountString;
        } else {
            unreadLabel = null;
        }
        // When not sending, hasAttachments is recomputed from the current list. If the list is
        // null, the earlier attachmentCount is used, which is 0 unless the recordingVisible step
        // counted.
        if ((dirtyFlags2 & 0x1000L) != 0L) {
            if (chatRoomViewModel != null) {
                attachmentsLiveData = chatRoomViewModel.getAttachments();
            }
            updateLiveDataRegistration(3, attachmentsLiveData);
            if (attachmentsLiveData != null) {
                attachments = (ArrayList) attachmentsLiveData.getValue();
            }
            if ((attachments != null ? attachments.size() : attachmentCount) > 0) {
                hasAttachments = 1;
            } else {
                hasAttachments = 0;
            }
        }
        String displayName;
        // Read only when bit 37 marked a missing contact name; otherwise slot 5 is left as it was.
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            LiveData displayNameLiveData;
            if (viewModel != null) {
                displayNameLiveData = viewModel.getDisplayName();
            } else {
                displayNameLiveData = null;
            }
            updateLiveDataRegistration(5, displayNameLiveData);
            if (displayNameLiveData != null) {
                displayName = (String) displayNameLiveData.getValue();
            } else {
                displayName = null;
            }
        } else {
            displayName = null;
        }
        // With the one-to-one bit set, a missing contact name is replaced by displayName. Without
        // it, name is null and the header uses the label.
        if ((dirtyFlags & 0x80000000000000L) != 0L) {
            if (nameMissing != 0) {
                name = displayName;
            }
        } else {
            name = null;
        }
        // Sending forces attachmentsLayout visible; otherwise it shows only when the recount found
        // items. Example: not sending with an empty list gives 8; sending with an empty list gives
        // 0.
        long layoutDirty = dirtyFlags & 0x808000808L;
        int attachmentsLayoutVisibility;
        if (layoutDirty != 0L) {
            if (sending) {
                hasAttachments = 1;
            }
            if (layoutDirty != 0L) {
                dirtyFlags |= hasAttachments != 0 ? 35184372088832L : 17592186044416L;
            }
            attachmentsLayoutVisibility = hasAttachments != 0 ? 0 : 8;
        } else {
            attachmentsLayoutVisibility = 0;
        }
        long headerDirty = dirtyFlags & 0xc00000031L;
        // For a group room the header is the label; for a one-to-one room it is the contact's
        // name, or else the display name.
        String headerText = headerDirty != 0L ? !oneToOne ? label : name : null;
        // Each write below is guarded by the mask of the inputs its value came from. A view whose
        // inputs did not change keeps its current state.
        if ((dirtyFlags & 0x808002000L) != 0L) {
            this.attachButton.setEnabled(attachEnabled);
        }
        if ((0x800800000L & dirtyFlags) != 0L) {
            this.attachButton.setOnClickListener(attachClickListener);
        }
        if ((dirtyFlags & 0x808000800L) != 0L) {
            this.attachmentsScroll.setVisibility(sendingVisibility);
            this.loadingProgress.setVisibility(sendingVisibility);
            this.dimView.setVisibility(sendingVisibility);
        }
        if ((dirtyFlags & 0x820400000L) != 0L) {
            this.timerText.setVisibility(stateVisibility);
        }
        if ((dirtyFlags & 0x808000808L) != 0L) {
            this.attachmentsLayout.setVisibility(attachmentsLayoutVisibility);
        }
        if ((dirtyFlags & 0x808000008L) != 0L) {
            // Fills attachmentsLayout from the list, using chat_message_attachment_cell as the
            // layout for each entry. A null list is passed through when the model is null.
            BindingAdapters.setAttachments(this.attachmentsLayout, attachments, net.peltador.R.layout.chat_message_attachment_cell);
        }
        if ((0x900000000L & dirtyFlags) != 0L) {
            this.replyTextView.setOnClickListener(cancelClickListener);
        }
        if (headerDirty != 0L) {
            TextViewBindingAdapter.setText(this.replyTextView, headerText);
        }
        if ((0xc00000400L & dirtyFlags) != 0L) {
            BindingAdapters.setBackgroundRes(this.replyButton, securityIcon);
        }
        if ((0x810000000L & dirtyFlags) != 0L) {
            this.replyButton.setOnClickListener(replyClickListener);
        }
        if ((0xc00001000L & dirtyFlags) != 0L) {
            BindingAdapters.setTint(this.replyButton, securityDescription);
        }
        if ((dirtyFlags & 0xc00000000L) != 0L) {
            this.replyButton.setVisibility(securityIconVisibility);
            this.nameTextView.setVisibility(nameVisibility);
            this.callButton.setVisibility(callButtonVisibility);
            this.videoCallButton.setEnabled(videoCallEnabled);
            this.videoCallButton.setVisibility(nameVisibility);
        }
        if ((0xa00000000L & dirtyFlags) != 0L) {
            this.replyContainer.setOnClickListener(nameClickListener);
        }
        if ((0xc00000004L & dirtyFlags) != 0L) {
            this.replyContainer.setVisibility(unreadIndicatorVisibility);
        }
        if ((dirtyFlags & 0xc00020000L) != 0L) {
            ViewBindingAdapter.setBackground(this.unreadCountText, unreadBackground);
            TextViewBindingAdapter.setText(this.unreadCountText, unreadLabel);
        }
        // setTranslationY exists from platform level 11, so the write is skipped below that level.
        if ((0xc00040000L & dirtyFlags) != 0L && getBuildSdkInt() >= 11) {
            this.unreadCountText.setTranslationY(unreadTranslationY);
        }
        if ((0xc00004000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nameTextView, title);
        }
        // Bit 35 alone installs these fixed callbacks and the text watcher. The watcher passes no
        // before, on or after hooks, only textCallback, so each edit reaches the model.
        if ((0x800000000L & dirtyFlags) != 0L) {
            this.callButton.setOnClickListener(mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.messageEditText, null, null, null, textCallback);
            this.clearReplyButton.setOnClickListener(mCallback4);
            this.menuButton.setOnClickListener(mCallback3);
        }
        if ((0x804000000L & dirtyFlags) != 0L) {
            this.videoCallButton.setOnClickListener(videoClickListener);
        }
        if ((0x808100000L & dirtyFlags) != 0L) {
            this.groupView.setVisibility(groupVisibility);
        }
        if ((0x801000000L & dirtyFlags) != 0L) {
            this.recordButton.setOnClickListener(recordClickListener);
        }
        if ((0x880000000L & dirtyFlags) != 0L) {
            this.recordButton.setOnLongClickListener(messageLongClickListener);
        }
        // Before inflation, the ViewStub's own visibility is set; making a ViewStub visible
        // inflates it, while GONE keeps it uninflated. After inflation, the same value goes to the
        // stub's binding as variable 95.
        if ((dirtyFlags & 0x808000002L) != 0L) {
            this.messageEditText.setHint(messageHint);
            if (!this.replyStub.isInflated()) {
                this.replyStub.getViewStub().setVisibility(replyStubVisibility);
            }
            if (this.replyStub.isInflated()) {
                this.replyStub.getBinding().setVariable(95, replyStubVisibility);
            }
        }
        if ((0x808000000L & dirtyFlags) != 0L) {
            // setImeOptions is applied only from platform level 3.
            if (getBuildSdkInt() >= 3) {
                this.messageEditText.setImeOptions(imeOptions);
            }
            // The voice stub receives the chat-room model as variable 189 once it is inflated.
            // Before that, the value is not delivered in this pass.
            if (this.voiceStub.isInflated()) {
                this.voiceStub.getBinding().setVariable(189, chatRoomViewModel);
            }
        }
        if ((0x808010000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.messageEditText, text);
        }
        if ((0xc00080000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, infoText);
        }
        if ((0xc00008000L & dirtyFlags) != 0L) {
            this.titleText.setVisibility(infoTextVisibility);
        }
        if ((0x808000040L & dirtyFlags) != 0L) {
            this.sendButton.setEnabled(sendEnabled);
        }
        if ((dirtyFlags & 0xc08100000L) != 0L) {
            this.sendButton.setVisibility(ephemeralVisibility);
        }
        if ((dirtyFlags & 0x808000840L) != 0L) {
            this.clearReplyButton.setEnabled(clearReplyEnabled);
        }
        if ((0xc00200000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        // The reply stub receives menuClickListener as variable 17, but only when it is already
        // inflated.
        if ((0x840000000L & dirtyFlags) != 0L && this.replyStub.isInflated()) {
            this.replyStub.getBinding().setVariable(17, menuClickListener);
        }
        // The reply stub receives replyMessage as variable 42, but only when it is already
        // inflated.
        if ((dirtyFlags & 0x808000200L) != 0L && this.replyStub.isInflated()) {
            this.replyStub.getBinding().setVariable(42, replyMessage);
        }
        // Same pattern as the reply stub: the ViewStub's visibility before inflation, variable 95
        // of its binding after.
        if ((dirtyFlags & 0x808000100L) != 0L) {
            if (!this.voiceStub.isInflated()) {
                this.voiceStub.getViewStub().setVisibility(voiceStubVisibility);
            }
            if (this.voiceStub.isInflated()) {
                this.voiceStub.getBinding().setVariable(95, voiceStubVisibility);
            }
        }
        if ((0x802000000L & dirtyFlags) != 0L) {
            // Goes through BindingAdapters.setOnTouchListener rather than a direct setter call.
            BindingAdapters.setOnTouchListener(this.menuButton, voiceTouchListener);
        }
        if ((dirtyFlags & 0x808000080L) != 0L) {
            this.menuButton.setSelected(recording);
        }
        if ((dirtyFlags & 0x808000108L) != 0L) {
            this.voiceInfoLayout.setVisibility(previewVisibility);
        }
        // Runs each inflated stub's pending bindings now, so the stub content updates in this same
        // pass.
        if (replyStub.getBinding() != null) {
            executeBindingsOn(replyStub.getBinding());
        }
        if (voiceStub.getBinding() != null) {
            executeBindingsOn(voiceStub.getBinding());
        }
    }
    // callbacks
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // chatRoomViewModel != null
        boolean chatRoomViewModelJavaLangObjectNull = false;
        // chatRoomViewModel
        ChatRoomViewModel chatRoomViewModel = mChatRoomViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ChatRoomInfoViewModel viewModel = mViewModel;

        // Models are read once into locals, then sourceId picks the action. Source 1 (callButton)
        // calls startCall on the info model, source 2 (menuButton) calls onVoiceRecordClick, and
        // source 3 (clearReplyButton) calls cancelReply. A null model or an unknown id makes the
        // click do nothing.
        switch(sourceId) {
            case 2: {
                chatRoomViewModelJavaLangObjectNull = (chatRoomViewModel) != (null);
                if (chatRoomViewModelJavaLangObjectNull) {

                    chatRoomViewModel.onVoiceRecordClick();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.startCall();
                }
                break;
            }
            case 3: {
                // chatRoomViewModel.cancelReply()
                chatRoomViewModelJavaLangObjectNull = (chatRoomViewModel) != (null);
                if (chatRoomViewModelJavaLangObjectNull) {

                    chatRoomViewModel.cancelReply();
                }
                break;
            }
        }
    }
}
