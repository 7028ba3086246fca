/*
 * Binds the views of a chat room screen to a ChatRoomViewModel, a ChatMessageViewModel, a
 * ChatBubbleViewModel and a set of listeners through Android data binding. Setters and LiveData
 * change callbacks do no view work themselves: they set bits in two long masks and request a
 * rebind. executeBindings then snapshots and clears the masks, reads only the values whose bits
 * are set, and derives texts, visibilities, tints and enabled states. It writes those to the
 * views, to the two view stubs once inflated, and to the included toolbar binding. Three fixed
 * click callbacks reach the view models through handleClick, and an inverse listener copies typed
 * text back into the chat room view model.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import adapter.BindingAdapters;
import app.chat2.ChatMessageViewModel;
import app.chat2.ChatRoomViewModel;
import callback.ClickListener;
import model.ChatAttachment;
import model.ChatMessageData;
import viewmodel.CallStatsViewModel;
import viewmodel.ChatBubbleViewModel;
import org.linphone.core.ChatRoom;
import org.linphone.core.Friend;
import org.linphone.views.MarqueeTextView;

/**
 * Implements ClickHandler so the three ClickListener objects built in the constructor can call
 * handleClick with their source id. The target view model is looked up when the click happens, not
 * when the listener is built.
 */
public class ChatRoomFragmentBinding2 extends ChatFragmentBinding implements ClickListener.ClickHandler {

    /**
     * Describes the single included layout: the toolbar layout, nested inside the view at index 0,
     * whose binding lands in slot 24 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array for views found by id. Views with no
     * entry here are matched through their data binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // 31 is the size of the bindings array, the same count passed to mapBindings in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, new String[]{"assistant_top_bar_fragment"}
                , new int[]{24}, new int[]{net.peltador.R.layout.assistant_top_bar_fragment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(net.peltador.R.id.stubbed_message_to_reply_to, 10);
        sViewsWithIds.put(net.peltador.R.id.stubbed_voice_recording, 11);
        sViewsWithIds.put(net.peltador.R.id.title, 25);
        sViewsWithIds.put(net.peltador.R.id.list_edit_top_bar_fragment, 26);
        sViewsWithIds.put(net.peltador.R.id.footer, 27);
        sViewsWithIds.put(net.peltador.R.id.chat_messages_list, 28);
        sViewsWithIds.put(net.peltador.R.id.tingo_create_order, 29);
        sViewsWithIds.put(net.peltador.R.id.tingo_order_status, 30);
    }

    /**
     * Views bound only by this class. The private constructor casts each one from its slot, for
     * example rootLayout from slot 0 and unreadCountText from slot 23.
     */
    private final RelativeLayout rootLayout;
    private final View separatorView;
    private final LinearLayout attachmentsContainer;
    private final LinearLayout replyContainer;
    private final ImageView attachIcon;
    private final MarqueeTextView contactNameText;
    private final ImageView ephemeralIcon;
    private final RelativeLayout badgeContainer;
    private final TextView unreadCountText;
    private final ImageView voiceCallIcon;
    private final ImageView ephemeralToggleButton;
    private final ImageView editIcon;
    /**
     * Fixed callbacks, created once in the constructor with source ids 2, 3 and 1. They are
     * attached only on a full refresh, and each one forwards to handleClick.
     */
    private final View.OnClickListener callbackSendClick;
    private final View.OnClickListener callbackRecordClick;
    private final View.OnClickListener callbackSourceClick;
    // Writes the edited message text back into the view model
    private InverseBindingListener messageEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current content of messageEdit. This runs from the text watcher installed
            // on messageEdit, once for every text change.
            String textEdit = TextViewBindingAdapter.getTextString(messageEdit);
            ChatRoomViewModel viewModel = chatRoomViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no chat room view model, or no edit-text LiveData, the typed text is stored
            // nowhere and the change is dropped.
            if (viewModelJavaLangObjectNull) {


                MutableLiveData<String> viewModelTextGetValue = viewModel.getEditText();
                boolean viewModelTextJavaLangObjectNull = (viewModelTextGetValue) != (null);
                if (viewModelTextJavaLangObjectNull) {


                    // Setting the LiveData fires onChangeViewModelEditText, which marks bit 15.
                    // The next pass then calls setText on messageEdit with the same value.
                    viewModelTextGetValue.setValue(textEdit);
                }
            }
        }
    };
    /**
     * Pending-change bits. Bits 0 to 22 match the LiveData local field ids. The variable setters
     * use bits 23 to 35. Bit 36 (0x1000000000) requests a full refresh. executeBindings also ORs
     * higher bits into its local copy to steer later steps. The initial -1 is replaced by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;
    /**
     * Second mask. After its initial -1, this class only ever stores zero here. executeBindings
     * sets derived conditions in its local copy: for example 0x10 when isSelected is true, and
     * 0x200 when the message count is non-zero.
     */
    private long dirtyFlags_1 = -1;

    /**
     * Public entry point. mapBindings walks the inflated view tree once and fills a 31-slot array,
     * which the private constructor then unpacks.
     */
    public ChatRoomFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private ChatRoomFragmentBinding2(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 23 is the number of observable local fields, matching cases 0 to 22 in onFieldChange.
        // The other arguments pass array slots to the parent binding's fields, in the order its
        // constructor expects them.
        super(bindingComponent, root, 23
                , (androidx.recyclerview.widget.RecyclerView) bindings[28]
                , (android.widget.LinearLayout) bindings[27]
                , (androidx.fragment.app.FragmentContainerView) bindings[26]
                , (android.widget.ImageView) bindings[7]
                , (org.linphone.activities.main.chat.views.RichEditText) bindings[18]
                , (org.linphone.views.MarqueeTextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[21]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[17]
                , (org.linphone.views.MarqueeTextView) bindings[6]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
                , (android.widget.ImageView) bindings[29]
                , (android.widget.Button) bindings[30]
                , (android.widget.LinearLayout) bindings[25]
                , (AssistantTopBarBinding) bindings[24]
                , (android.widget.ImageView) bindings[15]);
        // Each view's tag is cleared right after lookup, because mapBindings located the view
        // through its binding tag from the layout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.separatorView = (android.view.View) bindings[12];
        this.separatorView.setTag(null);
        this.attachmentsContainer = (android.widget.LinearLayout) bindings[13];
        this.attachmentsContainer.setTag(null);
        this.replyContainer = (android.widget.LinearLayout) bindings[14];
        this.replyContainer.setTag(null);
        this.attachIcon = (android.widget.ImageView) bindings[16];
        this.attachIcon.setTag(null);
        this.contactNameText = (org.linphone.views.MarqueeTextView) bindings[2];
        this.contactNameText.setTag(null);
        this.ephemeralIcon = (android.widget.ImageView) bindings[20];
        this.ephemeralIcon.setTag(null);
        this.badgeContainer = (android.widget.RelativeLayout) bindings[22];
        this.badgeContainer.setTag(null);
        this.unreadCountText = (android.widget.TextView) bindings[23];
        this.unreadCountText.setTag(null);
        this.voiceCallIcon = (android.widget.ImageView) bindings[4];
        this.voiceCallIcon.setTag(null);
        this.ephemeralToggleButton = (android.widget.ImageView) bindings[8];
        this.ephemeralToggleButton.setTag(null);
        this.editIcon = (android.widget.ImageView) bindings[9];
        this.editIcon.setTag(null);
        // The same tag clearing is applied to the views held by the parent binding, now that the
        // parent constructor has stored them.
        this.attachButton.setTag(null);
        this.messageEdit.setTag(null);
        this.titleLabel.setTag(null);
        this.emojiButton.setTag(null);
        this.timeLabel.setTag(null);
        this.callIcon.setTag(null);
        this.videoIcon.setTag(null);
        this.micIcon.setTag(null);
        this.subtitleLabel.setTag(null);
        // Both stub proxies are given this binding as their container; executeBindings reaches
        // their inflated bindings through getBinding.
        this.headerStub.setContainingBinding(this);
        this.footerStub.setContainingBinding(this);
        // Registers the included toolbar binding as a child of this one.
        setContainedBinding(toolbarInclude);
        this.moreIcon.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // The second argument is the source id that handleClick switches on: 2 for send, 3 for
        // record, 1 for the source click.
        this.callbackSendClick = new ClickListener(this, 2);
        this.callbackRecordClick = new ClickListener(this, 3);
        this.callbackSourceClick = new ClickListener(this, 1);
        // Sets the full-refresh bit before any variable is assigned, so the first executeBindings
        // pass writes every view, including the fixed callbacks.
        invalidateAll();
    }

    /**
     * Reports pending work if either mask has a bit set, or if the included toolbar has pending
     * bindings of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if ((this.dirtyFlags) != (0)) {
                return true;
            }
            if ((this.dirtyFlags_1) != (0)) {
                return true;
            }
        }
        if (this.toolbarInclude.hasPendingBindings())
            return true;
        return false;
    }

    /**
     * Clears the second mask and sets only bit 36. Every view write in executeBindings is guarded
     * by a mask that contains this bit, so the next pass recomputes and rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = (68719476736L);
            this.dirtyFlags_1 = (0);
        }
        // The toolbar binding is invalidated as well, and then a rebind is scheduled for this
        // binding.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    /**
     * fieldId 0 means the observed LiveData value itself changed; any other id is ignored and
     * returns false, which asks for no rebind. isEditing sets bit 3, which drives badgeContainer
     * visibility.
     */
    private boolean onChangeViewModelIsEditing(MutableLiveData<Boolean> ViewModelIsEditing, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (8L);
            }
            return true;
        }
        return false;
    }

    /**
     * A title change sets bit 13. The next pass re-reads the title and sets it on titleLabel.
     */
    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (8192L);
            }
            return true;
        }
        return false;
    }

    /**
     * A subtitle change sets bit 22. The next pass copies the value into subtitleLabel.
     */
    private boolean onChangeViewModelSubtitle(MutableLiveData<String> ViewModelSubtitle, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (4194304L);
            }
            return true;
        }
        return false;
    }

    /**
     * An isRecording change sets bit 14. This decides whether timeLabel is shown.
     */
    private boolean onChangeViewModelIsRecording(MutableLiveData<Boolean> ViewModelIsRecording, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (16384L);
            }
            return true;
        }
        return false;
    }

    /**
     * An unread count change sets bit 10. The integer is later passed as an icon resource to
     * voiceCallIcon and callIcon.
     */
    private boolean onChangeViewModelUnreadCount(MutableLiveData<Integer> ViewModelUnreadCount, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (1024L);
            }
            return true;
        }
        return false;
    }

    /**
     * An ephemeral state change sets bit 17. The value becomes the icon tint of both call icons.
     */
    private boolean onChangeViewModelEphemeralState(MutableLiveData<Integer> ViewModelEphemeralState, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (131072L);
            }
            return true;
        }
        return false;
    }

    /**
     * A draft text change sets bit 5. Group chats use this as the header text in contactNameText.
     */
    private boolean onChangeViewModelDraftText(MutableLiveData<String> ViewModelDraftText, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (32L);
            }
            return true;
        }
        return false;
    }

    /**
     * A message count change sets bit 16. This picks the badge background drawable and the badge
     * text.
     */
    private boolean onChangeViewModelMessageCount(MutableLiveData<Integer> ViewModelMessageCount, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (65536L);
            }
            return true;
        }
        return false;
    }

    /**
     * An isSending change sets bit 12. This sets the enabled state of attachIcon and micIcon.
     */
    private boolean onChangeViewModelIsSending(MutableLiveData<Boolean> ViewModelIsSending, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (4096L);
            }
            return true;
        }
        return false;
    }

    /**
     * An attachments change sets bit 4. This refreshes the attachment cells and re-reads
     * isSelected for the separator.
     */
    private boolean onChangeViewModelAttachments(MutableLiveData<ArrayList<ChatAttachment>> ViewModelAttachments, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (16L);
            }
            return true;
        }
        return false;
    }

    /**
     * An isReplying change sets bit 2. This switches the message hint and the header stub
     * visibility.
     */
    private boolean onChangeViewModelIsReplying(MutableLiveData<Boolean> ViewModelIsReplying, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (4L);
            }
            return true;
        }
        return false;
    }

    /**
     * An isSelected change sets bit 9. This drives the footer stub visibility and the separator.
     */
    private boolean onChangeViewModelIsSelected(MutableLiveData<Boolean> ViewModelIsSelected, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (512L);
            }
            return true;
        }
        return false;
    }

    /**
     * An isVisible change sets bit 21. This drives replyContainer visibility, with the sense
     * inverted.
     */
    private boolean onChangeViewModelIsVisible(MutableLiveData<Boolean> ViewModelIsVisible, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (2097152L);
            }
            return true;
        }
        return false;
    }

    /**
     * An isEnabled change sets bit 8. This becomes the selected state of moreIcon.
     */
    private boolean onChangeViewModelIsEnabled(MutableLiveData<Boolean> ViewModelIsEnabled, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (256L);
            }
            return true;
        }
        return false;
    }

    /**
     * A reply message change sets bit 11. The message is handed to the header stub's binding when
     * that stub is inflated.
     */
    private boolean onChangeViewModelReplyMessage(MutableLiveData<ChatMessageData> ViewModelReplyMessage, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (2048L);
            }
            return true;
        }
        return false;
    }

    /**
     * An isReady change sets bit 7. This sets the enabled state of ephemeralIcon and videoIcon.
     */
    private boolean onChangeViewModelIsReady(MutableLiveData<Boolean> ViewModelIsReady, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (128L);
            }
            return true;
        }
        return false;
    }

    /**
     * An edit text change sets bit 15. The text is written into messageEdit, which closes the
     * two-way loop with messageEditListener.
     */
    private boolean onChangeViewModelEditText(MutableLiveData<String> ViewModelEditText, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (32768L);
            }
            return true;
        }
        return false;
    }

    /**
     * An isSecure change on the contact view model sets bit 20. This feeds the visibility of the
     * call icons.
     */
    private boolean onChangeViewModelIsSecure(MutableLiveData<Boolean> ViewModelIsSecure, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (1048576L);
            }
            return true;
        }
        return false;
    }

    /**
     * A change reported by the included toolbar binding is recorded as bit 0.
     */
    private boolean onChangeAssistantTopBar(AssistantTopBarBinding AssistantTopBar, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (1L);
            }
            return true;
        }
        return false;
    }

    /**
     * A progress change sets bit 18. The value becomes the vertical translation of
     * unreadCountText.
     */
    private boolean onChangeViewModelProgress(MutableLiveData<Float> ViewModelProgress, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (262144L);
            }
            return true;
        }
        return false;
    }

    /**
     * A status change sets bit 19. The status is shown as the text of timeLabel.
     */
    private boolean onChangeViewModelStatus(MutableLiveData<String> ViewModelStatus, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (524288L);
            }
            return true;
        }
        return false;
    }

    /**
     * A contact change sets bit 1. In a direct chat the friend's name becomes the header text.
     */
    private boolean onChangeViewModelContact(MutableLiveData<Friend> ViewModelContact, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (2L);
            }
            return true;
        }
        return false;
    }

    /**
     * A display name change sets bit 6. The display name is the fallback header text when the
     * friend has no name.
     */
    private boolean onChangeViewModelDisplayName(MutableLiveData<String> ViewModelDisplayName, int fieldId) {
        if ((fieldId) == (0)) {
            synchronized (this) {
                this.dirtyFlags |= (64L);
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAssistantTopBar((AssistantTopBarBinding) object, fieldId);
            case 1:
                return onChangeViewModelContact((MutableLiveData<Friend>) object, fieldId);
            case 2:
                return onChangeViewModelIsReplying((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelIsEditing((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelAttachments((MutableLiveData<ArrayList<ChatAttachment>>) object, fieldId);
            case 5:
                return onChangeViewModelDraftText((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelDisplayName((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelIsReady((MutableLiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeViewModelIsEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeViewModelIsSelected((MutableLiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeViewModelUnreadCount((MutableLiveData<Integer>) object, fieldId);
            case 11:
                return onChangeViewModelReplyMessage((MutableLiveData<ChatMessageData>) object, fieldId);
            case 12:
                return onChangeViewModelIsSending((MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 14:
                return onChangeViewModelIsRecording((MutableLiveData<Boolean>) object, fieldId);
            case 15:
                return onChangeViewModelEditText((MutableLiveData<String>) object, fieldId);
            case 16:
                return onChangeViewModelMessageCount((MutableLiveData<Integer>) object, fieldId);
            case 17:
                return onChangeViewModelEphemeralState((MutableLiveData<Integer>) object, fieldId);
            case 18:
                return onChangeViewModelProgress((MutableLiveData<Float>) object, fieldId);
            case 19:
                return onChangeViewModelStatus((MutableLiveData<String>) object, fieldId);
            case 20:
                return onChangeViewModelIsSecure((MutableLiveData<Boolean>) object, fieldId);
            case 21:
                return onChangeViewModelIsVisible((MutableLiveData<Boolean>) object, fieldId);
            case 22:
                return onChangeViewModelSubtitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setStartClickListener((android.view.View.OnClickListener) variable);
        } else if (115 == variableId) {
            setAddClickListener((android.view.View.OnClickListener) variable);
        } else if (191 == variableId) {
            setTouchHandler((android.view.View.OnTouchListener) variable);
        } else if (81 == variableId) {
            setVoiceMessageClickListener((android.view.View.OnClickListener) variable);
        } else if (105 == variableId) {
            setContact((ChatBubbleViewModel) variable);
        } else if (26 == variableId) {
            setChatRoom((ChatRoomViewModel) variable);
        } else if (154 == variableId) {
            setTopBarClickListener((android.view.View.OnClickListener) variable);
        } else if (165 == variableId) {
            setConference((CallStatsViewModel) variable);
        } else if (19 == variableId) {
            callClickListener2((android.view.View.OnClickListener) variable);
        } else if (116 == variableId) {
            setMessageLongClickListener((android.view.View.OnLongClickListener) variable);
        } else if (177 == variableId) {
            setEditClickListener((android.view.View.OnClickListener) variable);
        } else if (152 == variableId) {
            setBadgeClickListener((android.view.View.OnClickListener) variable);
        } else if (189 == variableId) {
            setParticipant((ChatMessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStartClickListener(android.view.View.OnClickListener StartClickListener) {
        this.addClickListener = StartClickListener;
        synchronized (this) {
            this.dirtyFlags |= (8388608L);
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setAddClickListener(android.view.View.OnClickListener AddClickListener) {
        this.sendClickListener = AddClickListener;
        synchronized (this) {
            this.dirtyFlags |= (16777216L);
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    public void setTouchHandler(android.view.View.OnTouchListener TouchHandler) {
        this.touchListener = TouchHandler;
        synchronized (this) {
            this.dirtyFlags |= (33554432L);
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    public void setVoiceMessageClickListener(android.view.View.OnClickListener VoiceMessageClickListener) {
        this.editClickListener = VoiceMessageClickListener;
        synchronized (this) {
            this.dirtyFlags |= (67108864L);
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public void setContact(ChatBubbleViewModel Contact) {
        this.contactViewModel = Contact;
        synchronized (this) {
            this.dirtyFlags |= (134217728L);
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    public void setChatRoom(ChatRoomViewModel ChatRoom) {
        this.chatRoomViewModel = ChatRoom;
        synchronized (this) {
            this.dirtyFlags |= (268435456L);
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setTopBarClickListener(android.view.View.OnClickListener TopBarClickListener) {
        this.callClickListener = TopBarClickListener;
        synchronized (this) {
            this.dirtyFlags |= (536870912L);
        }
        notifyPropertyChanged(154);
        super.requestRebind();
    }

    @Override
    public void setConference(CallStatsViewModel Conference) {
        this.contact = Conference;
    }

    @Override
    public void callClickListener2(android.view.View.OnClickListener CallClickListener) {
        this.menuClickListener = CallClickListener;
        synchronized (this) {
            this.dirtyFlags |= (2147483648L);
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Stores the listener in longClickListener, which becomes attachButton's long-click listener.
     * Bit 32 marks the change.
     */
    public void setMessageLongClickListener(android.view.View.OnLongClickListener MessageLongClickListener) {
        this.longClickListener = MessageLongClickListener;
        synchronized (this) {
            this.dirtyFlags |= (4294967296L);
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    public void setEditClickListener(android.view.View.OnClickListener EditClickListener) {
        this.backClickListener = EditClickListener;
        synchronized (this) {
            this.dirtyFlags |= (8589934592L);
        }
        notifyPropertyChanged(177);
        super.requestRebind();
    }

    @Override
    public void setBadgeClickListener(android.view.View.OnClickListener BadgeClickListener) {
        this.badgeClickListener = BadgeClickListener;
        synchronized (this) {
            this.dirtyFlags |= (17179869184L);
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }

    @Override
    public void setParticipant(ChatMessageViewModel Participant) {
        this.chatMessagesViewModel = Participant;
        synchronized (this) {
            this.dirtyFlags |= (34359738368L);
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Source id 2 belongs to callbackSendClick, which is attached to moreIcon.
            case 2: {
                // chatRoomViewModel
                ChatRoomViewModel chatRoomViewModel = this.chatRoomViewModel;
                // chatRoomViewModel != null
                boolean chatRoomViewModelJavaLangObjectNull = (chatRoomViewModel) != (null);

                if (chatRoomViewModelJavaLangObjectNull) {


                    chatRoomViewModel.onSendClicked();
                }
                break;
            }
            // Source id 3 belongs to callbackRecordClick, which is attached to videoIcon.
            case 3: {
                // chatRoomViewModel
                ChatRoomViewModel chatRoomViewModel = this.chatRoomViewModel;
                // chatRoomViewModel != null
                boolean chatRoomViewModelJavaLangObjectNull = (chatRoomViewModel) != (null);

                if (chatRoomViewModelJavaLangObjectNull) {


                    chatRoomViewModel.onRecordClicked();
                }
                break;
            }
            // Source id 1 belongs to callbackSourceClick, which is attached to
            // ephemeralToggleButton. Unlike the other two, it calls the message view model, not
            // the chat room view model.
            case 1: {
                // chatMessagesViewModel
                ChatMessageViewModel chatMessagesViewModel = this.chatMessagesViewModel;
                // chatMessagesViewModel != null
                boolean chatMessagesViewModelJavaLangObjectNull = (chatMessagesViewModel) != (null);


                if (chatMessagesViewModelJavaLangObjectNull) {


                    chatMessagesViewModel.onSourceClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        // The masks are cleared inside the same lock that setters and change handlers use. A
        // change that arrives during the pass therefore sets fresh bits and leads to another pass,
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            dirtyFlags_1 = this.dirtyFlags_1;
            this.dirtyFlags_1 = 0L;
        }
        // Variables are copied to locals so that a setter running during the pass cannot swap a
        // value halfway through.
        View.OnClickListener addClickListener = this.addClickListener;
        View.OnClickListener sendClickListener = this.sendClickListener;
        View.OnTouchListener touchListener = this.touchListener;
        View.OnClickListener editClickListener = this.editClickListener;
        ChatBubbleViewModel contactViewModel = this.contactViewModel;
        ChatRoomViewModel chatRoomViewModel = this.chatRoomViewModel;
        View.OnClickListener callClickListener = this.callClickListener;
        View.OnClickListener menuClickListener = this.menuClickListener;
        View.OnLongClickListener longClickListener = this.longClickListener;
        View.OnClickListener backClickListener = this.backClickListener;
        View.OnClickListener badgeClickListener = this.badgeClickListener;
        ChatMessageViewModel chatMessagesViewModel = this.chatMessagesViewModel;
        float progress = 0.0F;
        LiveData attachmentsData;
        boolean selected;
        String editText;
        String hint;
        boolean enabled;
        ChatMessageData replyMessage;
        int imeOptions;
        boolean sending;
        int replyContainerVisibility;
        ArrayList attachments;
        boolean ready;
        int replyVisibility;
        int footerStubVisibility;
        // values read from the chat room view model
        if ((dirtyFlags & 0x1010209b94L) != 0L) {
            // The mask is bit 36 or 28 or 2: a full refresh, a new chat room model, or an
            // isReplying change.
            long replyingDirty = dirtyFlags & 0x1010000004L;
            if (replyingDirty != 0L) {
                LiveData replyingData;
                if (chatRoomViewModel != null) {
                    replyingData = chatRoomViewModel.isReplying();
                } else {
                    replyingData = null;
                }
                // Re-registering under local id 2 moves the observer to the current LiveData. A
                // null LiveData leaves nothing observed for that id.
                updateLiveDataRegistration(2, replyingData);
                // safeUnbox turns a missing value into false. So with no view model,
                // replyVisibility is 8 (View.GONE) rather than 0 (View.VISIBLE).
                boolean replying = ViewDataBinding.safeUnbox(replyingData != null ? (Boolean) replyingData.getValue() : null);
                if (replyingDirty != 0L) {
                    if (replying) {
                        dirtyFlags |= 0x100000000000L;
                        dirtyFlags_1 |= 1L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80000000000L | 0x8000000000000000L;
                    }
                }
                replyVisibility = replying ? 0 : 8;
                if (replying) {
                    // The hint string is loaded through messageEdit's resources. The reply hint is
                    // used while replying, the normal message hint otherwise.
                    hint = messageEdit.getResources().getString(net.peltador.R.string.chat_room_sending_reply_hint);
                } else {
                    hint = messageEdit.getResources().getString(net.peltador.R.string.chat_room_sending_message_hint);
                }
            } else {
                // These defaults are never written out, because the apply step checks the same
                // bits before it sets the hint or the header stub visibility.
                replyVisibility = 0;
                hint = null;
            }
            // The list may be null. It is handed unchanged to BindingAdapters.setEntries in the
            // apply step.
            if ((dirtyFlags & 0x1010000010L) != 0L) {
                if (chatRoomViewModel != null) {
                    attachmentsData = chatRoomViewModel.getAttachments();
                } else {
                    attachmentsData = null;
                }
                updateLiveDataRegistration(4, attachmentsData);
                if (attachmentsData != null) {
                    attachments = (ArrayList) attachmentsData.getValue();
                } else {
                    attachments = null;
                }
            } else {
                attachmentsData = null;
                attachments = null;
            }
            // A null view model or a null value leaves ready false, which disables ephemeralIcon
            // and videoIcon.
            if ((dirtyFlags & 0x1010000080L) != 0L) {
                LiveData readyData;
                if (chatRoomViewModel != null) {
                    readyData = chatRoomViewModel.isReady();
                } else {
                    readyData = null;
                }
                updateLiveDataRegistration(7, readyData);
                ready = ViewDataBinding.safeUnbox(readyData != null ? (Boolean) readyData.getValue() : null);
            } else {
                ready = false;
            }
            // Here too a missing value gives false, so moreIcon ends up not selected.
            if ((dirtyFlags & 0x1010000100L) != 0L) {
                LiveData enabledData;
                if (chatRoomViewModel != null) {
                    enabledData = chatRoomViewModel.isEnabled();
                } else {
                    enabledData = null;
                }
                updateLiveDataRegistration(8, enabledData);
                enabled = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
            } else {
                enabled = false;
            }
            // The mask includes bit 4 as well as bit 9. An attachments change therefore re-reads
            // isSelected, because the separator depends on both values.
            if ((dirtyFlags & 0x1010000210L) != 0L) {
                LiveData selectedData;
                if (chatRoomViewModel != null) {
                    selectedData = chatRoomViewModel.isSelected();
                } else {
                    selectedData = null;
                }
                updateLiveDataRegistration(9, selectedData);
                selected = ViewDataBinding.safeUnbox(selectedData != null ? (Boolean) selectedData.getValue() : null);
                if ((dirtyFlags & 0x1010000200L) != 0L) {
                    dirtyFlags |= selected ? 1125899906842624L : 562949953421312L;
                }
                if ((dirtyFlags & 0x1010000210L) != 0L) {
                    if (selected) {
                        // 0x10 in the second mask makes the attachment count check further down
                        // run, and only while selected is true.
                        dirtyFlags_1 |= 0x10L;
                    } else {
                        dirtyFlags_1 |= 8L;
                    }
                }
                if ((dirtyFlags & 0x1010000200L) != 0L) {
                    // The footer stub is VISIBLE only while the chat room is selected, and GONE
                    // otherwise.
                    footerStubVisibility = selected ? 0 : 8;
                } else {
                    footerStubVisibility = 0;
                }
            } else {
                selected = false;
                footerStubVisibility = 0;
            }
            // The reply message is read here but only delivered once the header stub has been
            // inflated.
            if ((dirtyFlags & 0x1010000800L) != 0L) {
                LiveData replyMessageData;
                if (chatRoomViewModel != null) {
                    replyMessageData = chatRoomViewModel.getReplyMessage();
                } else {
                    replyMessageData = null;
                }
                updateLiveDataRegistration(11, replyMessageData);
                if (replyMessageData != null) {
                    replyMessage = (ChatMessageData) replyMessageData.getValue();
                } else {
                    replyMessage = null;
                }
            } else {
                replyMessage = null;
            }
            // sending feeds the enabled state of both attachIcon and micIcon.
            if ((dirtyFlags & 0x1010001000L) != 0L) {
                LiveData sendingData;
                if (chatRoomViewModel != null) {
                    sendingData = chatRoomViewModel.isSending();
                } else {
                    sendingData = null;
                }
                updateLiveDataRegistration(12, sendingData);
                sending = ViewDataBinding.safeUnbox(sendingData != null ? (Boolean) sendingData.getValue() : null);
            } else {
                sending = false;
            }
            // editText is read here and pushed into messageEdit in the apply step.
            if ((dirtyFlags & 0x1010008000L) != 0L) {
                LiveData editTextData;
                if (chatRoomViewModel != null) {
                    editTextData = chatRoomViewModel.getEditText();
                } else {
                    editTextData = null;
                }
                updateLiveDataRegistration(15, editTextData);
                if (editTextData != null) {
                    editText = (String) editTextData.getValue();
                } else {
                    editText = null;
                }
            } else {
                editText = null;
            }
            // getImeOptions is a plain getter and is not observed. It is re-read only on a new
            // chat room model or a full refresh.
            if ((dirtyFlags & 0x1010000000L) != 0L && chatRoomViewModel != null) {
                imeOptions = chatRoomViewModel.getImeOptions();
            } else {
                imeOptions = 0;
            }
            // The sense is inverted: visible true gives 8 and hides replyContainer, while false or
            // a missing value gives 0 and shows it.
            long visibleDirty = dirtyFlags & 0x1010200000L;
            if (visibleDirty != 0L) {
                LiveData visibleData;
                if (chatRoomViewModel != null) {
                    visibleData = chatRoomViewModel.isVisible();
                } else {
                    visibleData = null;
                }
                updateLiveDataRegistration(21, visibleData);
                boolean visible = ViewDataBinding.safeUnbox(visibleData != null ? (Boolean) visibleData.getValue() : null);
                dirtyFlags_1 = visibleDirty != 0L ? dirtyFlags_1 | (visible ? 256L : 128L) : dirtyFlags_1;
                replyContainerVisibility = visible ? 8 : 0;
            } else {
                replyContainerVisibility = 0;
            }
        } else {
            // These are placeholders. Every view that depends on them is skipped in the apply step
            // when none of these bits are set.
            replyContainerVisibility = 0;
            ready = false;
            sending = false;
            selected = false;
            replyVisibility = 0;
            enabled = false;
            footerStubVisibility = 0;
            imeOptions = 0;
            attachmentsData = null;
            attachments = null;
            hint = null;
            editText = null;
            replyMessage = null;
        }
        boolean callEnabled;
        int messageCount;
        Drawable badgeBackground;
        boolean directChat;
        String title;
        int directChatVisibility;
        int messageCountIsZero;
        int ephemeralIconVisibility;
        int timeLabelVisibility;
        String status;
        int titleLabelVisibility;
        String subtitle;
        int badgeContainerVisibility;
        int iconTint;
        int unreadCount;
        int ephemeralState;
        // values read from the chat messages view model
        if ((dirtyFlags & 0x18085f646aL) != 0L) {
            // The mask 0x1800000008 covers a full refresh, a new message model, or an isEditing
            // change.
            long editingDirty = dirtyFlags & 0x1800000008L;
            if (editingDirty != 0L) {
                LiveData editingData;
                if (chatMessagesViewModel != null) {
                    editingData = chatMessagesViewModel.isEditing();
                } else {
                    editingData = null;
                }
                updateLiveDataRegistration(3, editingData);
                boolean editing = ViewDataBinding.safeUnbox(editingData != null ? (Boolean) editingData.getValue() : null);
                if (editingDirty != 0L) {
                    dirtyFlags |= editing ? 4611686018427387904L : 2305843009213693952L;
                }
                // badgeContainer is shown only while editing. A missing value unboxes to false,
                // which gives GONE.
                if (!editing) {
                    badgeContainerVisibility = 8;
                } else {
                    badgeContainerVisibility = 0;
                }
            } else {
                badgeContainerVisibility = 0;
            }
            if ((dirtyFlags & 0x1800000400L) != 0L) {
                LiveData unreadCountData;
                if (chatMessagesViewModel != null) {
                    unreadCountData = chatMessagesViewModel.getUnreadCount();
                } else {
                    unreadCountData = null;
                }
                updateLiveDataRegistration(10, unreadCountData);
                // A missing count unboxes to 0, which is then passed as the icon resource.
                unreadCount = ViewDataBinding.safeUnbox(unreadCountData != null ? (Integer) unreadCountData.getValue() : null);
            } else {
                unreadCount = 0;
            }
            // The tint and the room come from plain getters. They are recomputed only on a new
            // message model or a full refresh, not when the room's ephemeral setting changes on
            // its own.
            long roomDirty = dirtyFlags & 0x1800000000L;
            if (roomDirty != 0L) {
                Integer tint;
                ChatRoom room;
                if (chatMessagesViewModel != null) {
                    tint = chatMessagesViewModel.getIconTint();
                    room = chatMessagesViewModel.getChatRoom();
                } else {
                    tint = null;
                    room = null;
                }
                iconTint = ViewDataBinding.safeUnbox(tint);
                boolean ephemeralEnabled;
                // With no room, ephemeral counts as disabled, so ephemeralIcon becomes GONE.
                if (room != null) {
                    ephemeralEnabled = room.isEphemeralEnabled();
                } else {
                    ephemeralEnabled = false;
                }
                if (roomDirty != 0L) {
                    dirtyFlags |= ephemeralEnabled ? 288230376151711744L : 144115188075855872L;
                }
                if (ephemeralEnabled) {
                    ephemeralIconVisibility = 0;
                } else {
                    ephemeralIconVisibility = 8;
                }
            } else {
                ephemeralIconVisibility = 0;
                iconTint = 0;
            }
            // The title is read only when its own bit, the model bit or the full-refresh bit is
            // set, and then goes to titleLabel.
            if ((dirtyFlags & 0x1800002000L) != 0L) {
                LiveData titleData;
                if (chatMessagesViewModel != null) {
                    titleData = chatMessagesViewModel.getTitle();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(13, titleData);
                if (titleData != null) {
                    title = (String) titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            long recordingDirty = dirtyFlags & 0x1800004000L;
            if (recordingDirty != 0L) {
                LiveData recordingData;
                if (chatMessagesViewModel != null) {
                    recordingData = chatMessagesViewModel.isRecording();
                } else {
                    recordingData = null;
                }
                updateLiveDataRegistration(14, recordingData);
                boolean recording = ViewDataBinding.safeUnbox(recordingData != null ? (Boolean) recordingData.getValue() : null);
                if (recordingDirty != 0L) {
                    dirtyFlags_1 |= recording ? 4L : 2L;
                }
                // timeLabel is VISIBLE only while recording, and GONE otherwise.
                if (!recording) {
                    timeLabelVisibility = 8;
                } else {
                    timeLabelVisibility = 0;
                }
            } else {
                timeLabelVisibility = 0;
            }
            // The mask also includes bits 27 and 20 (the contact view model and its isSecure
            // value). Although callEnabled comes from the message model, this makes the secure
            // check below run again whenever either of those changes.
            long callEnabledDirty = dirtyFlags & 0x1808100000L;
            if (callEnabledDirty != 0L) {
                if (chatMessagesViewModel != null) {
                    callEnabled = chatMessagesViewModel.isCallEnabled();
                } else {
                    callEnabled = false;
                }
                if (callEnabledDirty != 0L) {
                    // A true callEnabled sets 0x10000000000000, the bit that lets the isSecure
                    // section run further down.
                    dirtyFlags |= callEnabled ? 4503599627370496L : 2251799813685248L;
                }
            } else {
                callEnabled = false;
            }
            long messageCountDirty = dirtyFlags & 0x1800010000L;
            if (messageCountDirty != 0L) {
                LiveData messageCountData;
                if (chatMessagesViewModel != null) {
                    messageCountData = chatMessagesViewModel.getMessageCount();
                } else {
                    messageCountData = null;
                }
                updateLiveDataRegistration(16, messageCountData);
                messageCount = ViewDataBinding.safeUnbox(messageCountData != null ? (Integer) messageCountData.getValue() : null);
                // For example, a count of 0 sets messageCountIsZero to 1, giving the hidden badge
                // background and blank text. A count of 5 gives the normal background and the text
                // "5".
                if (messageCount == 0) {
                    messageCountIsZero = 1;
                } else {
                    messageCountIsZero = 0;
                }
                if (messageCountDirty != 0L) {
                    if (messageCountIsZero != 0) {
                        dirtyFlags |= 0x4000000000L;
                        // Setting 0x200 in the second mask lets String.valueOf run further down,
                        // and only for non-zero counts.
                        dirtyFlags_1 |= 0x400L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags_1 |= 0x200L;
                    }
                }
                if (messageCountIsZero != 0) {
                    // Both drawables are loaded through AppCompatResources using unreadCountText's
                    // context.
                    badgeBackground = AppCompatResources.getDrawable(unreadCountText.getContext(), net.peltador.R.drawable.hidden_unread_message_count_bg);
                } else {
                    badgeBackground = AppCompatResources.getDrawable(unreadCountText.getContext(), net.peltador.R.drawable.unread_message_count_bg);
                }
            } else {
                messageCount = 0;
                messageCountIsZero = 0;
                badgeBackground = null;
            }
            if ((dirtyFlags & 0x1800020000L) != 0L) {
                LiveData ephemeralStateData;
                if (chatMessagesViewModel != null) {
                    ephemeralStateData = chatMessagesViewModel.getEphemeralState();
                } else {
                    ephemeralStateData = null;
                }
                updateLiveDataRegistration(17, ephemeralStateData);
                ephemeralState = ViewDataBinding.safeUnbox(ephemeralStateData != null ? (Integer) ephemeralStateData.getValue() : null);
            } else {
                ephemeralState = 0;
            }
            if ((dirtyFlags & 0x1800040000L) != 0L) {
                LiveData progressData;
                if (chatMessagesViewModel != null) {
                    progressData = chatMessagesViewModel.getProgress();
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(18, progressData);
                // A missing progress value unboxes to 0.0, so the badge is not shifted.
                progress = ViewDataBinding.safeUnbox(progressData != null ? (Float) progressData.getValue() : null);
            }
            // The mask also contains bits 1, 5 and 6. A contact, draft text or display name change
            // therefore re-evaluates isDirectChat, because the header text chooses between those
            // values based on it.
            if ((dirtyFlags & 0x1800000062L) != 0L) {
                if (chatMessagesViewModel != null) {
                    directChat = chatMessagesViewModel.isDirectChat();
                } else {
                    directChat = false;
                }
                if ((dirtyFlags & 0x1800000000L) != 0L) {
                    long directChatFlags;
                    // A group chat sets 0x20000000000, which later enables the isEditable check. A
                    // direct chat sets 0x40000000000 instead.
                    if (directChat) {
                        dirtyFlags = dirtyFlags | 0x40000000000L | 0x400000000000L;
                        directChatFlags = 64L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x20000000000L | 0x200000000000L;
                        directChatFlags = 32L;
                    }
                    dirtyFlags_1 |= directChatFlags;
                }
                // 0x100000000000000 leads to reading the contact name, and 0x80000000000000 leads
                // to reading the draft text. Only one of the two LiveData is read and registered
                // in a given pass.
                if ((dirtyFlags & 0x1800000062L) != 0L) {
                    if (directChat) {
                        dirtyFlags |= 0x100000000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000000L;
                    }
                }
                if ((dirtyFlags & 0x1800000000L) != 0L) {
                    if (directChat) {
                        // In a direct chat, titleLabel becomes INVISIBLE (4) and keeps its space,
                        // while ephemeralToggleButton and emojiButton are shown. In a group chat
                        // the reverse holds, with those two buttons GONE.
                        titleLabelVisibility = 4;
                    } else {
                        titleLabelVisibility = 0;
                    }
                    if (directChat) {
                        directChatVisibility = 0;
                    } else {
                        directChatVisibility = 8;
                    }
                } else {
                    titleLabelVisibility = 0;
                    directChatVisibility = 0;
                }
            } else {
                directChat = false;
                titleLabelVisibility = 0;
                directChatVisibility = 0;
            }
            // The status string goes to timeLabel. Its visibility is set separately from
            // isRecording.
            if ((dirtyFlags & 0x1800080000L) != 0L) {
                LiveData statusData;
                if (chatMessagesViewModel != null) {
                    statusData = chatMessagesViewModel.getStatus();
                } else {
                    statusData = null;
                }
                updateLiveDataRegistration(19, statusData);
                if (statusData != null) {
                    status = (String) statusData.getValue();
                } else {
                    status = null;
                }
            } else {
                status = null;
            }
            // The subtitle is copied into subtitleLabel in the apply step.
            if ((dirtyFlags & 0x1800400000L) != 0L) {
                LiveData subtitleData;
                if (chatMessagesViewModel != null) {
                    subtitleData = chatMessagesViewModel.getSubtitle();
                } else {
                    subtitleData = null;
                }
                updateLiveDataRegistration(22, subtitleData);
                if (subtitleData != null) {
                    subtitle = (String) subtitleData.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
        } else {
            // These are placeholders used when no message bits are set; the views that use them
            // are skipped.
            progress = 0.0F;
            titleLabelVisibility = 0;
            directChatVisibility = 0;
            ephemeralIconVisibility = 0;
            iconTint = 0;
            badgeContainerVisibility = 0;
            timeLabelVisibility = 0;
            messageCountIsZero = 0;
            ephemeralState = 0;
            unreadCount = 0;
            callEnabled = false;
            messageCount = 0;
            directChat = false;
            subtitle = null;
            status = null;
            badgeBackground = null;
            title = null;
        }
        int hasAttachments;
        // Runs only when selected was true in this pass. The list is fetched again because an
        // isSelected-only change skips the attachments block, which leaves attachments null.
        if ((dirtyFlags_1 & 0x10L) != 0L) {
            // Registering again under id 4 keeps the attachments observer pointed at the current
            // LiveData.
            LiveData currentAttachmentsData = chatRoomViewModel != null ? chatRoomViewModel.getAttachments() : attachmentsData;
            updateLiveDataRegistration(4, currentAttachmentsData);
            if (currentAttachmentsData != null) {
                attachments = (ArrayList) currentAttachmentsData.getValue();
            }
            // A null or empty list gives 0. A list of 3 items gives 1.
            if ((attachments != null ? attachments.size() : 0) > 0) {
                hasAttachments = 1;
            } else {
                hasAttachments = 0;
            }
        } else {
            hasAttachments = 0;
        }
        // Non-null only when the second mask carries 0x200, that is, for a non-zero message count.
        String messageCountText = (dirtyFlags_1 & 0x200L) != 0L ? String.valueOf(messageCount) : null;
        boolean showCallIcons;
        // Runs only when callEnabled was true in this pass. A missing secure value unboxes to
        // false, which makes showCallIcons true.
        if ((dirtyFlags & 0x10000000000000L) != 0L) {
            LiveData secureData;
            if (contactViewModel != null) {
                secureData = contactViewModel.isSecure();
            } else {
                secureData = null;
            }
            updateLiveDataRegistration(20, secureData);
            showCallIcons = !ViewDataBinding.safeUnbox(secureData != null ? (Boolean) secureData.getValue() : null);
        } else {
            showCallIcons = false;
        }
        boolean hideEditIcon;
        boolean notEditable;
        int nameMissing;
        String name;
        String draftText;
        // The mask covers three cases: the direct-chat name path, the group draft-text path, and
        // the group editable check.
        if ((dirtyFlags & 0x180020000000000L) != 0L) {
            long nameDirty = dirtyFlags & 0x100000000000000L;
            // The friend's name comes from the contact LiveData. A missing LiveData, value or name
            // leaves name null and nameMissing set to 1.
            if (nameDirty != 0L) {
                LiveData contact;
                if (chatMessagesViewModel != null) {
                    contact = chatMessagesViewModel.getContact();
                } else {
                    contact = null;
                }
                updateLiveDataRegistration(1, contact);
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
                if (name == null) {
                    nameMissing = 1;
                } else {
                    nameMissing = 0;
                }
                // nameMissing sets 0x10000000000, which is the bit that makes the display name
                // read below run.
                if (nameDirty != 0L) {
                    dirtyFlags |= nameMissing != 0 ? 1099511627776L : 549755813888L;
                }
            } else {
                nameMissing = 0;
                name = null;
            }
            if ((dirtyFlags & 0x80000000000000L) != 0L) {
                LiveData draftTextData;
                if (chatMessagesViewModel != null) {
                    draftTextData = chatMessagesViewModel.getDraftText();
                } else {
                    draftTextData = null;
                }
                updateLiveDataRegistration(5, draftTextData);
                if (draftTextData != null) {
                    draftText = (String) draftTextData.getValue();
                } else {
                    draftText = null;
                }
            } else {
                draftText = null;
            }
            // Only for group chats: editable comes from a plain getter, and a null model counts as
            // not editable.
            if ((dirtyFlags & 0x20000000000L) != 0L) {
                boolean editable = chatMessagesViewModel != null ? chatMessagesViewModel.isEditable() : false;
                // hideEditIcon starts true, so a direct chat keeps the edit icon hidden.
                hideEditIcon = true;
                notEditable = !editable;
            } else {
                hideEditIcon = true;
                notEditable = false;
            }
        } else {
            hideEditIcon = true;
            nameMissing = 0;
            notEditable = false;
            name = null;
            draftText = null;
        }
        long editIconDirty = dirtyFlags & 0x1800000000L;
        int editIconVisibility;
        if (editIconDirty != 0L) {
            // In a group chat, the edit icon is hidden exactly when the chat is not editable. For
            // example, a group chat with editable true gives visibility 0, while a direct chat
            // gives 8.
            if (!directChat) {
                hideEditIcon = notEditable;
            }
            if (editIconDirty != 0L) {
                dirtyFlags |= hideEditIcon ? 18014398509481984L : 9007199254740992L;
            }
            editIconVisibility = hideEditIcon ? 8 : 0;
        } else {
            editIconVisibility = 0;
        }
        long callIconsDirty = dirtyFlags & 0x1808100000L;
        int callIconsVisibility;
        if (callIconsDirty != 0L) {
            // callEnabled false overrides the secure value, so the icons are shown only when calls
            // are enabled and the contact is not secure. With callEnabled true and secure null
            // they are VISIBLE; with secure true they are GONE.
            if (!callEnabled) {
                showCallIcons = false;
            }
            if (callIconsDirty != 0L) {
                dirtyFlags |= showCallIcons ? 1152921504606846976L : 576460752303423488L;
            }
            callIconsVisibility = showCallIcons ? 0 : 8;
        } else {
            callIconsVisibility = 0;
        }
        long separatorDirty = dirtyFlags & 0x1010000210L;
        int separatorVisibility;
        if (separatorDirty != 0L) {
            // The separator is VISIBLE only when the chat is selected and has at least one
            // attachment.
            if (!selected) {
                hasAttachments = 0;
            }
            if (separatorDirty != 0L) {
                dirtyFlags |= hasAttachments != 0 ? 281474976710656L : 140737488355328L;
            }
            separatorVisibility = hasAttachments != 0 ? 0 : 8;
        } else {
            separatorVisibility = 0;
        }
        long badgeDirty = dirtyFlags & 0x1800010000L;
        // A zero count gives blank text and a non-zero count gives its digits. The value is null
        // when not dirty, and is then not applied.
        String badgeText = badgeDirty != 0L ? messageCountIsZero != 0 ? "" : messageCountText : null;
        String displayName;
        // The display name is read only when the friend has no name, signalled by 0x10000000000.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            LiveData displayNameData;
            if (chatMessagesViewModel != null) {
                displayNameData = chatMessagesViewModel.getDisplayName();
            } else {
                displayNameData = null;
            }
            updateLiveDataRegistration(6, displayNameData);
            if (displayNameData != null) {
                displayName = (String) displayNameData.getValue();
            } else {
                displayName = null;
            }
        } else {
            displayName = null;
        }
        // fall back to the display name when the contact has no name
        if ((dirtyFlags & 0x100000000000000L) != 0L) {
            // The display name replaces a missing friend name. If it is null as well, the header
            // shows no text.
            if (nameMissing != 0) {
                name = displayName;
            }
        } else {
            // Without the direct-chat bit, name stays null and the header uses the draft text
            // instead.
            name = null;
        }
        long headerTextDirty = dirtyFlags & 0x1800000062L;
        // For example, a direct chat with a friend named "Ann" shows "Ann", while a group chat
        // shows its draft text.
        String headerText = headerTextDirty != 0L ? directChat ? name : draftText : null;
        // Apply phase. Each write is guarded by the mask of its inputs, so views whose inputs did
        // not change are left alone.
        if ((dirtyFlags & 0x1010000210L) != 0L) {
            separatorView.setVisibility(separatorVisibility);
        }
        if ((dirtyFlags & 0x1010000010L) != 0L) {
            // Each attachment is rendered with the chat_message_attachment_cell layout inside
            // attachmentsContainer.
            BindingAdapters.setEntries(attachmentsContainer, attachments, net.peltador.R.layout.chat_message_attachment_cell);
        }
        if ((0x1010200000L & dirtyFlags) != 0L) {
            replyContainer.setVisibility(replyContainerVisibility);
        }
        if ((0x1000800000L & dirtyFlags) != 0L) {
            attachIcon.setOnClickListener(addClickListener);
        }
        if ((dirtyFlags & 0x1010001000L) != 0L) {
            // The enabled state of both attachIcon and micIcon follows the isSending value
            // directly.
            attachIcon.setEnabled(sending);
            micIcon.setEnabled(sending);
        }
        if ((0x1200000000L & dirtyFlags) != 0L) {
            // contactNameText's click listener is the one given to setEditClickListener.
            contactNameText.setOnClickListener(backClickListener);
        }
        if (headerTextDirty != 0L) {
            TextViewBindingAdapter.setText(contactNameText, headerText);
        }
        // These views all depend only on the message model, so they are written together on a new
        // model or a full refresh.
        if ((dirtyFlags & 0x1800000000L) != 0L) {
            ephemeralIcon.setVisibility(ephemeralIconVisibility);
            ephemeralToggleButton.setVisibility(directChatVisibility);
            editIcon.setVisibility(editIconVisibility);
            titleLabel.setVisibility(titleLabelVisibility);
            BindingAdapters.setIconTint(emojiButton, iconTint);
            emojiButton.setVisibility(directChatVisibility);
        }
        if ((dirtyFlags & 0x1010000080L) != 0L) {
            // ephemeralIcon and videoIcon are enabled only when isReady is true.
            ephemeralIcon.setEnabled(ready);
            videoIcon.setEnabled(ready);
        }
        if ((0x1400000000L & dirtyFlags) != 0L) {
            badgeContainer.setOnClickListener(badgeClickListener);
        }
        if ((dirtyFlags & 0x1800000008L) != 0L) {
            badgeContainer.setVisibility(badgeContainerVisibility);
        }
        if (badgeDirty != 0L) {
            // The background is set before the text, and both depend only on the message count.
            ViewBindingAdapter.setBackground(unreadCountText, badgeBackground);
            TextViewBindingAdapter.setText(unreadCountText, badgeText);
        }
        // setTranslationY is guarded for API level 11 and above. The progress value moves
        // unreadCountText vertically.
        if ((0x1800040000L & dirtyFlags) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            unreadCountText.setTranslationY(progress);
        }
        if ((dirtyFlags & 0x1800000400L) != 0L) {
            // Both call icons receive the unread count as their icon resource through
            // BindingAdapters.
            BindingAdapters.setIconResource(voiceCallIcon, unreadCount);
            BindingAdapters.setIconResource(callIcon, unreadCount);
        }
        if ((0x1020000000L & dirtyFlags) != 0L) {
            voiceCallIcon.setOnClickListener(callClickListener);
            callIcon.setOnClickListener(callClickListener);
        }
        if ((0x1800020000L & dirtyFlags) != 0L) {
            // Both call icons receive the ephemeral state as their icon tint.
            BindingAdapters.setIconTint(voiceCallIcon, ephemeralState);
            BindingAdapters.setIconTint(callIcon, ephemeralState);
        }
        if ((dirtyFlags & 0x1808100000L) != 0L) {
            // Both call icons share the visibility computed from callEnabled and isSecure.
            voiceCallIcon.setVisibility(callIconsVisibility);
            callIcon.setVisibility(callIconsVisibility);
        }
        // Only a full refresh gets here. These bindings depend on no variable or LiveData, so they
        // are set once: the three fixed callbacks, the text watcher and the toolbar title.
        if ((0x1000000000L & dirtyFlags) != 0L) {
            ephemeralToggleButton.setOnClickListener(callbackSourceClick);
            // Only the attribute-changed slot is filled, so each text change in messageEdit
            // reaches messageEditListener.
            TextViewBindingAdapter.setTextWatcher(messageEdit, null, null, null, messageEditListener);
            videoIcon.setOnClickListener(callbackRecordClick);
            toolbarInclude.setTitle("");
            moreIcon.setOnClickListener(callbackSendClick);
        }
        if ((0x1004000000L & dirtyFlags) != 0L) {
            editIcon.setOnClickListener(editClickListener);
        }
        if ((0x1001000000L & dirtyFlags) != 0L) {
            attachButton.setOnClickListener(sendClickListener);
        }
        if ((0x1100000000L & dirtyFlags) != 0L) {
            attachButton.setOnLongClickListener(longClickListener);
        }
        if ((0x1010008000L & dirtyFlags) != 0L) {
            // TextViewBindingAdapter.setText leaves the field untouched when the content already
            // matches. This stops the two-way loop with messageEditListener from rewriting text
            // the user just typed.
            TextViewBindingAdapter.setText(messageEdit, editText);
        }
        // Before the header stub is inflated, the visibility goes to the ViewStub itself, and
        // setting a ViewStub VISIBLE inflates it. After inflation, the same value is passed to the
        // stub's binding as variable 95.
        if ((dirtyFlags & 0x1010000004L) != 0L) {
            messageEdit.setHint(hint);
            if (!headerStub.isInflated()) {
                headerStub.getViewStub().setVisibility(replyVisibility);
            }
            if (headerStub.isInflated()) {
                headerStub.getBinding().setVariable(95, replyVisibility);
            }
        }
        if ((0x1010000000L & dirtyFlags) != 0L) {
            // setImeOptions is guarded for API level 3 and above.
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                messageEdit.setImeOptions(imeOptions);
            }
            // Once inflated, the footer stub's binding receives the chat room model as variable
            // 189.
            if (footerStub.isInflated()) {
                footerStub.getBinding().setVariable(189, chatRoomViewModel);
            }
        }
        if ((0x1800002000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleLabel, title);
        }
        if ((0x1800080000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(timeLabel, status);
        }
        if ((0x1800004000L & dirtyFlags) != 0L) {
            timeLabel.setVisibility(timeLabelVisibility);
        }
        if ((0x1800400000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(subtitleLabel, subtitle);
        }
        // The reply message is passed as variable 42, and only when the header stub has been
        // inflated.
        if ((dirtyFlags & 0x1010000800L) != 0L && headerStub.isInflated()) {
            headerStub.getBinding().setVariable(42, replyMessage);
        }
        // menuClickListener reaches the header binding as variable 17, also only after inflation.
        if ((0x1080000000L & dirtyFlags) != 0L && headerStub.isInflated()) {
            headerStub.getBinding().setVariable(17, menuClickListener);
        }
        if ((dirtyFlags & 0x1010000200L) != 0L) {
            // The footer stub follows the same pattern as the header: the ViewStub gets the
            // visibility before inflation, and the inflated binding gets variable 95 after.
            if (!footerStub.isInflated()) {
                footerStub.getViewStub().setVisibility(footerStubVisibility);
            }
            if (footerStub.isInflated()) {
                footerStub.getBinding().setVariable(95, footerStubVisibility);
            }
        }
        if ((0x1002000000L & dirtyFlags) != 0L) {
            // The touch listener is set on moreIcon through BindingAdapters, not directly on the
            // view.
            BindingAdapters.setTouchListener(moreIcon, touchListener);
        }
        if ((dirtyFlags & 0x1010000100L) != 0L) {
            // moreIcon's selected state mirrors isEnabled. A missing value gives false.
            moreIcon.setSelected(enabled);
        }
        // The included toolbar runs its pending bindings within this same pass.
        ViewDataBinding.executeBindingsOn(toolbarInclude);
        // A stub's binding exists only after the stub has been inflated, so each stub is checked
        // before its bindings are run.
        if (headerStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(headerStub.getBinding());
        }
        if (footerStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(footerStub.getBinding());
        }
    }

}
