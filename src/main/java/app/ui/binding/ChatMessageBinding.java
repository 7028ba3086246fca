/*
 * Binds one chat message row: it pushes a message view model, a bubble selection model and several
 * listeners onto the row's views and two included layouts. Each setter and each LiveData change
 * callback ORs a bit into the dirty words and asks for a rebind. executeBindings then takes a
 * snapshot of those bits under the object lock and clears them. It recomputes only the values
 * whose input bits are set and writes the views behind matching masks. During that pass it records
 * branch outcomes, such as failed, outgoing or pending, as extra bits in its local copies, so
 * later steps can fetch inputs an earlier step skipped. The reply bubble and wallet order includes
 * share this binding's lifecycle owner and invalidation, and they are executed at the end of every
 * pass.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import callback.ClickListener;
import chat.BadgeViewModel;
import chat.ChatMessageViewModel;
import chatlist.ChatBubbleViewModel;
import net.peltador.R;
import utils.BindingAdapters;

import org.linphone.activities.main.chat.views.MultiLineWrapContentWidthTextView;
import org.linphone.core.ChatMessage;
import org.linphone.core.Friend;

/**
 * Implements ClickHandler so that a ClickListener built around this binding in the constructor can
 * call onBubbleClick for the select check box.
 */
public class ChatMessageBinding extends AbstractChatMessageBinding implements ClickListener.ClickHandler {
    /**
     * Describes the two layouts included under binding index 4, the bubble LinearLayout: the reply
     * bubble goes to slot 18 and the wallet order view to slot 19.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Views found by resource id rather than by binding tag; rightMark fills slot 20 and is passed
     * to the superclass constructor.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Created once in the constructor and attached to the select check box only in a pass that
     * carries the full-refresh bit 0x2000000.
     */
    private final View.OnClickListener clickCallback;
    // Dirty bits, spread over three words
    private long dirtyFlags;
    /**
     * No setter or change callback sets bits here; hasPendingBindings reads this word and
     * executeBindings clears it, while its local copy flags2 collects branch bits during a pass.
     */
    private long dirtyFlags2;
    /**
     * Only reset and checked by hasPendingBindings; executeBindings clears it without reading it.
     */
    private long dirtyFlags3;
    /**
     * Included reply preview; it is shown only when the view model's target message is non-null,
     * and that target becomes its view model.
     */
    private final ClickableBinding replyBubble;
    /**
     * Included wallet layout; it gets the message view model, click listener, gravity and
     * start/end margins, and it is visible only while the message is pending and not sent.
     */
    private final WalletOrderViewBinding walletOrderView;
    /**
     * Holds the message text; it is visible only when the message is not pending, not deleted, not
     * sent and its text has at least one character.
     */
    private final MultiLineWrapContentWidthTextView bodyText;
    /**
     * Its visibility follows chatMessage.isForward(); its text color and drawable tint follow the
     * message direction.
     */
    private final TextView contentText;
    /**
     * Receives one cell per getContentList entry, is hidden once the message is sent, and uses
     * margin_0dp or pry_margin_5dp side/bottom margins for compact or normal mode.
     */
    private final FlexboxLayout contentLayout;
    /**
     * Its visibility follows chatMessage.isReply(); its color and tint follow the message
     * direction.
     */
    private final TextView detailText;
    /**
     * Receives the same click listener as the bubble and body text.
     */
    private final RelativeLayout rootLayout;
    /**
     * VISIBLE only while isForwarded is true, otherwise GONE.
     */
    private final ProgressBar progressBar;
    /**
     * Shows getStatus and is visible only for ephemeral messages; both its text color and drawable
     * tint use primary_color for outgoing messages and white_color for incoming ones.
     */
    private final TextView statusText;

    // Anchor id last applied to the bubble layout
    private int selectedId;

    static {
        // Twenty-one slots in all: 0 to 17 are tagged views, 18 and 19 the includes, 20 the
        // id-mapped rightMark.
        includes = new ViewDataBinding.IncludedLayouts(21);
        // The layout names and layout ids must stay in the same order as slots 18 and 19, because
        // the constructor casts slot 18 to ClickableBinding and slot 19 to WalletOrderViewBinding.
        includes.setIncludes(4, new String[]{"chat_message_reply_bubble", "a_pry_chat_wallet_order_view"}, new int[]{18, 19}, new int[]{R.layout.chat_message_reply_bubble, R.layout.a_pry_chat_wallet_order_view});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rightMark, 20);
    }

    /**
     * mapBindings walks the inflated view tree and fills the 21-slot array that the private
     * constructor unpacks by index.
     */
    public ChatMessageBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 21, includes, viewsWithIds));
    }

    private ChatMessageBinding(DataBindingComponent component, View view, Object[] bindings) {
        // 19 is the number of observable local fields and matches cases 0 to 18 of onFieldChange;
        // the remaining arguments pass the superclass its views by slot index.
        super(component, view, 19, (ImageView) bindings[2], (LinearLayout) bindings[4], (TextView) bindings[5], (ImageView) bindings[15], (TextView) bindings[17], (TextView) bindings[16], (View) bindings[20], (TextView) bindings[10], (CheckBox) bindings[1], (TextView) bindings[3], (TextView) bindings[13], (TextView) bindings[14]);
        // All three words start fully set, but invalidateAll at the end of this constructor
        // replaces them with the single full-refresh bit.
        this.dirtyFlags = -1;
        this.dirtyFlags2 = -1;
        this.dirtyFlags3 = -1;
        // Clearing the tag removes the marker that mapBindings used to locate this view, so the
        // app sees a null tag on each bound view.
        avatar.setTag(null);
        bubble.setTag(null);
        sentText.setTag(null);
        statusIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[11];
        this.statusText.setTag(null);
        this.progressBar = (ProgressBar) bindings[12];
        this.progressBar.setTag(null);
        this.replyBubble = (ClickableBinding) bindings[18];
        // Registers the include as a child binding of this one; slot 18 must already hold a
        // ClickableBinding.
        setContainedBinding(replyBubble);
        this.walletOrderView = (WalletOrderViewBinding) bindings[19];
        setContainedBinding(this.walletOrderView);
        this.contentText = (TextView) bindings[6];
        this.contentText.setTag(null);
        this.detailText = (TextView) bindings[7];
        this.detailText.setTag(null);
        this.contentLayout = (FlexboxLayout) bindings[8];
        this.contentLayout.setTag(null);
        this.bodyText = (MultiLineWrapContentWidthTextView) bindings[9];
        this.bodyText.setTag(null);
        noteLeft.setTag(null);
        noteRight.setTag(null);
        deletedText.setTag(null);
        selectCheckBox.setTag(null);
        senderName.setTag(null);
        incomingTitle.setTag(null);
        outgoingTitle.setTag(null);
        // Stores this binding on the root view so that the data binding utilities can look it up
        // from the view later.
        setRootTag(view);
        // Local callback id 1 is handed to ClickListener together with this handler; the same
        // listener object is reused on every pass.
        this.clickCallback = new ClickListener(this, 1);
        // Must run last, after every final field is assigned, because it calls invalidateAll on
        // replyBubble and walletOrderView.
        invalidateAll();
    }

    /**
     * Local field 5 (getUnreadCount) maps to bit 32, which is 1 << 5; every handler below follows
     * the same bit = 1 << localFieldId rule. Only field id 0, the whole-value change reported for
     * LiveData, is accepted. Returning true lets the base class schedule a rebind, and any other
     * id returns false.
     */
    private boolean onChangeViewModelUnreadCount(androidx.lifecycle.MutableLiveData<Integer> viewModelUnreadCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // The lock matches the one executeBindings uses to take and clear its snapshot, so a bit
        // set here is either in the current snapshot or kept for the next pass.
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Local field 15 (getCounter), bit 32768; together with unread count it feeds
     * setBubbleBackground, so a change to either rereads both.
     */
    private boolean onChangeViewModelCounter(androidx.lifecycle.MutableLiveData<Integer> viewModelCounter, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32768;
        }
        return true;
    }

    /**
     * Local field 11 (getContact), bit 2048; the friend's name becomes the sender name text unless
     * it is null.
     */
    private boolean onChangeViewModelContact(androidx.lifecycle.MutableLiveData<Friend> viewModelContact, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Local field 8 (getContentList), bit 256; it rebuilds the content cells in contentLayout.
     */
    private boolean onChangeViewModelContentList(androidx.lifecycle.MutableLiveData<ArrayList<BadgeViewModel>> viewModelContentList, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Local field 2 (isSent), bit 4; it touches sentText, contentLayout, the two titles, the
     * wallet, both notes and the body text.
     */
    private boolean onChangeViewModelIsSent(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsSent, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * executeBindings registers getDisplayName under local field 3, bit 8; that value becomes the
     * sender name only when the contact has no name.
     */
    private boolean onChangeViewModelSenderName(androidx.lifecycle.MutableLiveData<String> viewModelSenderName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Local field 17 (getStatus), bit 131072; it rewrites only the status text.
     */
    private boolean onChangeViewModelStatus(androidx.lifecycle.MutableLiveData<String> viewModelStatus, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 131072;
        }
        return true;
    }

    /**
     * executeBindings registers isEnabled under local field 1, bit 2; a true value hides the
     * sender name, and the bit also makes the chat message group reread the message direction.
     */
    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<Boolean> viewModelEnabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Local field 6 (getAvatarCount), bit 64; its value goes to setImageResourceId on the status
     * icon.
     */
    private boolean onChangeViewModelAvatarCount(androidx.lifecycle.MutableLiveData<Integer> viewModelAvatarCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Local field 18 (isDeleted), bit 262144; it drives the deleted text and is one of the inputs
     * that decide body visibility.
     */
    private boolean onChangeViewModelIsDeleted(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsDeleted, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 262144;
        }
        return true;
    }

    /**
     * Local field 13 (isPending), bit 8192; it decides wallet and body visibility.
     */
    private boolean onChangeViewModelIsPending(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsPending, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Local field 10 (getNote), bit 1024; it rewrites both note texts and recomputes which side,
     * if any, is shown.
     */
    private boolean onChangeViewModelNote(androidx.lifecycle.MutableLiveData<String> viewModelNote, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Local field 12 (getTarget), bit 4096; it shows or hides the reply bubble and passes it the
     * target.
     */
    private boolean onChangeViewModelTarget(androidx.lifecycle.MutableLiveData<ChatMessageViewModel> viewModelTarget, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Local field 9 (isForwarded), bit 512; it only changes the progress bar visibility.
     */
    private boolean onChangeViewModelIsForwarded(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsForwarded, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Local field 7 (isEditable), bit 128; it matters only for outgoing messages, where it chooses
     * between a VISIBLE and an INVISIBLE status icon.
     */
    private boolean onChangeViewModelIsEditable(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsEditable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Local field 14 (getText), bit 16384; it rewrites the body text and rechecks whether the text
     * is empty.
     */
    private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<Spannable> viewModelText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Local field 0 (getTitle), bit 1; the same string goes to both the incoming and outgoing
     * title views.
     */
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> viewModelTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Local field 16, bit 65536, is registered on the bubble model's isFailed rather than on the
     * message view model; it affects the check box, avatar, sender name and the bubble anchor and
     * margins.
     */
    private boolean onChangeViewModelIsFailed(androidx.lifecycle.MutableLiveData<Boolean> viewModelIsFailed, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 65536;
        }
        return true;
    }

    /**
     * Local field 4, bit 16, is the bubble model's getAttachments list; it only decides whether
     * the check box is checked.
     */
    private boolean onChangeViewModelAttachments(androidx.lifecycle.MutableLiveData<ArrayList<Integer>> viewModelAttachments, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0 || this.dirtyFlags2 != 0 || this.dirtyFlags3 != 0) {
                return true;
            }
        }
        if (this.replyBubble.hasPendingBindings()) {
            return true;
        }
        if (this.walletOrderView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2000000 is set, and every write guard in executeBindings contains it, so
            // one pass refreshes every view. Example: the title guard 0x2400001 is 0x2000000 (full
            // refresh) plus 0x400000 (setViewModel) plus 0x1 (title LiveData).
            this.dirtyFlags = 33554432;
            this.dirtyFlags2 = 0;
            this.dirtyFlags3 = 0;
        }
        // The includes are invalidated too, so their own views also refresh when executeBindingsOn
        // runs them at the end of the next pass.
        this.replyBubble.invalidateAll();
        this.walletOrderView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelIsSent((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelSenderName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelAttachments((androidx.lifecycle.MutableLiveData<ArrayList<Integer>>) object, fieldId);
            case 5:
                return onChangeViewModelUnreadCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 6:
                return onChangeViewModelAvatarCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 7:
                return onChangeViewModelIsEditable((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 8:
                return onChangeViewModelContentList((androidx.lifecycle.MutableLiveData<ArrayList<BadgeViewModel>>) object, fieldId);
            case 9:
                return onChangeViewModelIsForwarded((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 10:
                return onChangeViewModelNote((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 11:
                return onChangeViewModelContact((androidx.lifecycle.MutableLiveData<Friend>) object, fieldId);
            case 12:
                return onChangeViewModelTarget((androidx.lifecycle.MutableLiveData<ChatMessageViewModel>) object, fieldId);
            case 13:
                return onChangeViewModelIsPending((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 14:
                return onChangeViewModelText((androidx.lifecycle.MutableLiveData<Spannable>) object, fieldId);
            case 15:
                return onChangeViewModelCounter((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 16:
                return onChangeViewModelIsFailed((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 17:
                return onChangeViewModelStatus((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 18:
                return onChangeViewModelIsDeleted((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both includes so their LiveData observation follows the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.replyBubble.setLifecycleOwner(lifecycleOwner);
        this.walletOrderView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (144 == variableId) {
            setReplyClickListener((View.OnClickListener) variable);
        } else if (28 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (158 == variableId) {
            setBubbleModel((ChatBubbleViewModel) variable);
        } else if (42 == variableId) {
            setViewModel((ChatMessageViewModel) variable);
        } else if (35 == variableId) {
            setLongClickListener((View.OnLongClickListener) variable);
        } else if (134 == variableId) {
            setCheckedId((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1048576;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        synchronized (this) {
            this.dirtyFlags |= 8388608;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ChatMessageViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4194304;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setCheckedId(Integer CheckedId) {
        this.checkedId = CheckedId;
        synchronized (this) {
            this.dirtyFlags |= 16777216;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }

    @Override
    public void setReplyClickListener(View.OnClickListener ReplyClickListener) {
        this.replyClickListener = ReplyClickListener;
        synchronized (this) {
            this.dirtyFlags |= 524288;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public void setBubbleModel(ChatBubbleViewModel BubbleModel) {
        this.bubbleModel = BubbleModel;
        synchronized (this) {
            this.dirtyFlags |= 2097152;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }

    @Override
    public final void onBubbleClick(int repliedId, View view) {
        final Integer viewModelCheckedId = this.checkedId;
        final ChatBubbleViewModel viewModelBubbleModel = this.bubbleModel;
        boolean viewModelBubbleModelNonNull = viewModelBubbleModel != null;
        if (viewModelBubbleModelNonNull) {
            viewModelBubbleModel.toggleSelection(viewModelCheckedId);
        }
    }

    @Override
    protected void executeBindings() {
        long flags2;
        long flags;
        // The words are cleared inside the lock, so a change arriving after this block sets fresh
        // bits for the next pass instead of being wiped.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            flags2 = this.dirtyFlags2;
            this.dirtyFlags2 = 0L;
            this.dirtyFlags3 = 0L;
        }
        // The variables are copied into locals once, so a setter that runs during the pass affects
        // only the next pass.
        View.OnClickListener viewModelReplyClickListener = this.replyClickListener;
        View.OnClickListener viewModelClickListener = this.clickListener;
        ChatBubbleViewModel viewModelBubbleModel = this.bubbleModel;
        ChatMessageViewModel viewModelViewModel = this.viewModel;
        View.OnLongClickListener viewModelLongClickListener = this.longClickListener;
        Integer viewModelCheckedId = this.checkedId;
        ArrayList selectedItems;
        Boolean failedValue;
        int checkBoxVisibility;
        LiveData failedData;
        boolean failed;
        // Bubble model group, entered for checkedId, bubble model, view model, isFailed or
        // attachment changes (mask 0x3610010).
        if ((0x3610010L & flags) != 0L) {
            if ((flags & 0x3200010L) != 0L) {
                LiveData attachmentsData;
                if (viewModelBubbleModel != null) {
                    attachmentsData = viewModelBubbleModel.getAttachments();
                } else {
                    attachmentsData = null;
                }
                // Registering on each recompute moves the observer to the current model's
                // LiveData; a null model passes null, which drops the registration for field 4.
                updateLiveDataRegistration(4, attachmentsData);
                if (attachmentsData != null) {
                    selectedItems = (ArrayList) attachmentsData.getValue();
                } else {
                    selectedItems = null;
                }
            } else {
                selectedItems = null;
            }
            long failedDirty = flags & 0x2610000L;
            if (failedDirty != 0L) {
                if (viewModelBubbleModel != null) {
                    failedData = viewModelBubbleModel.isFailed();
                } else {
                    failedData = null;
                }
                updateLiveDataRegistration(16, failedData);
                if (failedData != null) {
                    failedValue = (Boolean) failedData.getValue();
                } else {
                    failedValue = null;
                }
                // safeUnbox turns a missing model or a null value into false.
                failed = ViewDataBinding.safeUnbox(failedValue);
                if (failedDirty != 0L) {
                    // These flags2 bits record the branch taken: 0x40000 and 0x100000 mean not
                    // failed, and later steps use them to compute the rightMark anchor and the
                    // bubble left margin.
                    if (failed) {
                        flags2 = flags2 | 0x80000L | 0x200000L;
                    } else {
                        flags2 = flags2 | 0x40000L | 0x100000L;
                    }
                }
                long checkBoxDirty = flags & 0x2210000L;
                if (checkBoxDirty != 0L) {
                    flags2 |= failed ? 8589934592L : 4294967296L;
                }
                // Example: isFailed true gives 0 (VISIBLE) and false gives 8 (GONE), so the select
                // check box appears only for failed messages.
                if (checkBoxDirty != 0L && !failed) {
                    checkBoxVisibility = 8;
                } else {
                    checkBoxVisibility = 0;
                }
            } else {
                failedValue = null;
                failed = false;
                checkBoxVisibility = 0;
                failedData = null;
            }
        } else {
            failedValue = null;
            failed = false;
            selectedItems = null;
            checkBoxVisibility = 0;
            failedData = null;
        }
        int noteEmpty;
        String contactName;
        boolean notPending;
        LiveData textData;
        int outgoing;
        ChatMessage chatMessage;
        boolean notDeleted;
        int sentTextVisibility;
        int contentVisibility;
        ArrayList contentList;
        ChatMessageViewModel target;
        int replyVisibility;
        float titleMargin;
        int forwardVisibility;
        int detailTextColor;
        int justifyContent;
        int deletedVisibility;
        LiveData deletedData;
        int bodyTextColor;
        int contactNameMissing;
        float walletStartMargin;
        int ephemeralVisibility;
        int contentTextColor;
        float bubbleRightMargin;
        boolean notSent;
        int counter;
        float bubblePadding;
        Boolean deletedValue;
        float walletEndMargin;
        int statusTextColor;
        int contentTextTint;
        int layoutGravity;
        float bubbleTopMargin;
        int unreadCount;
        String status;
        int detailVisibility;
        int detailTextTint;
        int avatarCount;
        Boolean sentValue;
        int progressVisibility;
        LiveData sentData;
        boolean sent;
        int incoming;
        CharSequence text;
        float contentPadding;
        String note;
        String title;
        // View model group; the mask 0x2e7ffef covers every change except attachments, checkedId
        // and the click and reply listeners.
        if ((flags & 0x2e7ffefL) != 0L) {
            if ((flags & 0x2400001L) != 0L) {
                LiveData titleData;
                if (viewModelViewModel != null) {
                    titleData = viewModelViewModel.getTitle();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    title = (String) titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // From isSent: contentLayout is hidden once the message is sent, and sentText is shown
            // only once it is sent.
            long sentDirty = flags & 0x2400004L;
            if (sentDirty != 0L) {
                if (viewModelViewModel != null) {
                    sentData = viewModelViewModel.isSent();
                } else {
                    sentData = null;
                }
                updateLiveDataRegistration(2, sentData);
                if (sentData != null) {
                    sentValue = (Boolean) sentData.getValue();
                } else {
                    sentValue = null;
                }
                sent = ViewDataBinding.safeUnbox(sentValue);
                if (sentDirty != 0L) {
                    if (sent) {
                        flags2 |= 0x8000000000000L;
                    } else {
                        flags2 |= 0x4000000000000L;
                    }
                }
                notSent = !sent;
                if (sent) {
                    contentVisibility = 8;
                } else {
                    contentVisibility = 0;
                }
                if (sentDirty != 0L) {
                    if (notSent) {
                        // Bit 0x100000000000000 marks a sent message and later makes the title
                        // step reread the message direction, which this group may not have
                        // computed.
                        flags = flags | 0x2000000000L | 0x200000000000000L;
                    } else {
                        flags = flags | 0x1000000000L | 0x100000000000000L;
                    }
                }
                if (notSent) {
                    sentTextVisibility = 8;
                } else {
                    sentTextVisibility = 0;
                }
            } else {
                sentValue = null;
                sentData = null;
                sentTextVisibility = 0;
                sent = false;
                notSent = false;
                contentVisibility = 0;
            }
            // Both values are read when either changes, because setBubbleBackground always needs
            // the pair.
            if ((flags & 0x2408020L) != 0L) {
                LiveData unreadCountData;
                LiveData counterData;
                if (viewModelViewModel != null) {
                    unreadCountData = viewModelViewModel.getUnreadCount();
                    counterData = viewModelViewModel.getCounter();
                } else {
                    unreadCountData = null;
                    counterData = null;
                }
                updateLiveDataRegistration(5, unreadCountData);
                updateLiveDataRegistration(15, counterData);
                Integer unreadCountValue = unreadCountData != null ? (Integer) unreadCountData.getValue() : null;
                Integer counterValue = counterData != null ? (Integer) counterData.getValue() : null;
                unreadCount = ViewDataBinding.safeUnbox(unreadCountValue);
                counter = ViewDataBinding.safeUnbox(counterValue);
            } else {
                unreadCount = 0;
                counter = 0;
            }
            if ((flags & 0x2400040L) != 0L) {
                LiveData avatarCountData;
                if (viewModelViewModel != null) {
                    avatarCountData = viewModelViewModel.getAvatarCount();
                } else {
                    avatarCountData = null;
                }
                updateLiveDataRegistration(6, avatarCountData);
                // A missing model or value gives 0, which is still passed to setImageResourceId.
                avatarCount = ViewDataBinding.safeUnbox(avatarCountData != null ? (Integer) avatarCountData.getValue() : null);
            } else {
                avatarCount = 0;
            }
            if ((flags & 0x2c00100L) != 0L) {
                LiveData contentListData;
                if (viewModelViewModel != null) {
                    contentListData = viewModelViewModel.getContentList();
                } else {
                    contentListData = null;
                }
                updateLiveDataRegistration(8, contentListData);
                if (contentListData != null) {
                    contentList = (ArrayList) contentListData.getValue();
                } else {
                    contentList = null;
                }
            } else {
                contentList = null;
            }
            long forwardedDirty = flags & 0x2400200L;
            if (forwardedDirty != 0L) {
                LiveData forwardedData;
                if (viewModelViewModel != null) {
                    forwardedData = viewModelViewModel.isForwarded();
                } else {
                    forwardedData = null;
                }
                updateLiveDataRegistration(9, forwardedData);
                boolean forwarded = ViewDataBinding.safeUnbox(forwardedData != null ? (Boolean) forwardedData.getValue() : null);
                if (forwardedDirty != 0L) {
                    flags |= forwarded ? 2199023255552L : 1099511627776L;
                }
                // The progress bar is shown only while isForwarded is true.
                if (!forwarded) {
                    progressVisibility = 8;
                } else {
                    progressVisibility = 0;
                }
            } else {
                progressVisibility = 0;
            }
            long noteDirty = flags & 0x2400404L;
            if (noteDirty != 0L) {
                LiveData noteData;
                if (viewModelViewModel != null) {
                    noteData = viewModelViewModel.getNote();
                } else {
                    noteData = null;
                }
                updateLiveDataRegistration(10, noteData);
                if (noteData != null) {
                    note = (String) noteData.getValue();
                } else {
                    note = null;
                }
                // A null note counts as empty: both null and "" give noteEmpty 1, which later
                // hides both note views.
                if ((note != null ? note.length() : 0) == 0) {
                    noteEmpty = 1;
                } else {
                    noteEmpty = 0;
                }
                if (noteDirty != 0L) {
                    long noteFlags;
                    // A non-empty note sets flags bit 0x400000000000 and flags2 bit 0x1000; the
                    // note step uses them to read isRightAligned and decide which side shows the
                    // note.
                    if (noteEmpty != 0) {
                        flags |= 0x800000000000L;
                        noteFlags = 8192L;
                    } else {
                        flags |= 0x400000000000L;
                        noteFlags = 4096L;
                    }
                    flags2 |= noteFlags;
                }
            } else {
                note = null;
                noteEmpty = 0;
            }
            long contactDirty = flags & 0x2400808L;
            if (contactDirty != 0L) {
                LiveData contact;
                if (viewModelViewModel != null) {
                    contact = viewModelViewModel.getContact();
                } else {
                    contact = null;
                }
                updateLiveDataRegistration(11, contact);
                Friend friend;
                if (contact != null) {
                    friend = (Friend) contact.getValue();
                } else {
                    friend = null;
                }
                if (friend != null) {
                    contactName = friend.getName();
                } else {
                    contactName = null;
                }
                // A null friend or a null name sets contactNameMissing, and flags2 bit
                // 0x200000000000 then makes the pass fetch getDisplayName for the sender name.
                if (contactName == null) {
                    contactNameMissing = 1;
                } else {
                    contactNameMissing = 0;
                }
                if (contactDirty != 0L) {
                    if (contactNameMissing != 0) {
                        flags2 |= 0x200000000000L;
                    } else {
                        flags2 |= 0x100000000000L;
                    }
                }
            } else {
                contactName = null;
                contactNameMissing = 0;
            }
            long messageDirty = flags & 0x2400000L;
            // isRightAligned and isCompact are plain getters, not LiveData, so they are read again
            // only on setViewModel or a full refresh (mask 0x2400000).
            if (messageDirty != 0L) {
                boolean rightAligned;
                boolean compact;
                if (viewModelViewModel != null) {
                    rightAligned = viewModelViewModel.isRightAligned();
                    compact = viewModelViewModel.isCompact();
                } else {
                    rightAligned = false;
                    compact = false;
                }
                if (messageDirty != 0L) {
                    flags |= rightAligned ? 8589934592L : 4294967296L;
                }
                if ((flags & 0x2400000L) != 0L) {
                    long merged;
                    long extra;
                    if (compact) {
                        flags |= 0x20000000000000L;
                        merged = flags2 | 0x20000L;
                        extra = 8388608L;
                    } else {
                        flags |= 0x10000000000000L;
                        merged = flags2 | 0x10000L;
                        extra = 4194304L;
                    }
                    flags2 = merged | extra;
                }
                // For right alignment the wallet gets margin_0dp at its start and pry_margin_100dp
                // at its end; for left alignment the two are swapped.
                if (rightAligned) {
                    walletStartMargin = getRoot().getResources().getDimension(R.dimen.margin_0dp);
                } else {
                    walletStartMargin = getRoot().getResources().getDimension(R.dimen.pry_margin_100dp);
                }
                boolean leftAligned = !rightAligned;
                Resources topMarginResources;
                if (compact) {
                    topMarginResources = this.bubble.getResources();
                } else {
                    topMarginResources = this.bubble.getResources();
                }
                // Both branches resolve pry_margin_2dp from the same resources, so compact mode
                // does not change the bubble top margin.
                bubbleTopMargin = topMarginResources.getDimension(R.dimen.pry_margin_2dp);
                Resources contentResources;
                int contentPaddingId;
                if (compact) {
                    contentResources = this.contentLayout.getResources();
                    contentPaddingId = R.dimen.margin_0dp;
                } else {
                    contentResources = this.contentLayout.getResources();
                    contentPaddingId = R.dimen.pry_margin_5dp;
                }
                // Compact mode uses margin_0dp for the content margins and bubble padding;
                // otherwise it uses pry_margin_5dp.
                contentPadding = contentResources.getDimension(contentPaddingId);
                Resources bubbleResources;
                int bubblePaddingId;
                if (compact) {
                    bubbleResources = this.bubble.getResources();
                    bubblePaddingId = R.dimen.margin_0dp;
                } else {
                    bubbleResources = this.bubble.getResources();
                    bubblePaddingId = R.dimen.pry_margin_5dp;
                }
                bubblePadding = bubbleResources.getDimension(bubblePaddingId);
                if ((flags & 0x2400000L) != 0L) {
                    flags |= leftAligned ? 2147483648L : 1073741824L;
                }
                if (leftAligned) {
                    walletEndMargin = getRoot().getResources().getDimension(R.dimen.margin_0dp);
                } else {
                    walletEndMargin = getRoot().getResources().getDimension(R.dimen.pry_margin_100dp);
                }
            } else {
                walletEndMargin = 0.0F;
                bubblePadding = 0.0F;
                contentPadding = 0.0F;
                walletStartMargin = 0.0F;
                bubbleTopMargin = 0.0F;
            }
            long targetDirty = flags & 0x2401000L;
            if (targetDirty != 0L) {
                LiveData targetData;
                if (viewModelViewModel != null) {
                    targetData = viewModelViewModel.getTarget();
                } else {
                    targetData = null;
                }
                updateLiveDataRegistration(12, targetData);
                if (targetData != null) {
                    target = (ChatMessageViewModel) targetData.getValue();
                } else {
                    target = null;
                }
                int hasTarget;
                if (target != null) {
                    hasTarget = 1;
                } else {
                    hasTarget = 0;
                }
                if (targetDirty != 0L) {
                    if (hasTarget != 0) {
                        flags |= 0x8000000000000L;
                    } else {
                        flags |= 0x4000000000000L;
                    }
                }
                // A null target makes the reply bubble GONE; any target makes it VISIBLE.
                if (hasTarget == 0) {
                    replyVisibility = 8;
                } else {
                    replyVisibility = 0;
                }
            } else {
                target = null;
                replyVisibility = 0;
            }
            long pendingDirty = flags & 0x2446004L;
            if (pendingDirty != 0L) {
                LiveData pendingData;
                if (viewModelViewModel != null) {
                    pendingData = viewModelViewModel.isPending();
                } else {
                    pendingData = null;
                }
                updateLiveDataRegistration(13, pendingData);
                // A missing model or value counts as not pending.
                notPending = !ViewDataBinding.safeUnbox(pendingData != null ? (Boolean) pendingData.getValue() : null);
                if (pendingDirty != 0L) {
                    // In flags, bit 0x80000000000000 (not pending) later makes the pass reread
                    // isDeleted. In flags2, bit 0x40000000000000 (pending) makes it reread isSent
                    // for the wallet.
                    flags |= notPending ? 36028797018963968L : 18014398509481984L;
                }
                if ((flags & 0x2402004L) != 0L) {
                    flags2 |= notPending ? 36028797018963968L : 18014398509481984L;
                }
            } else {
                notPending = false;
            }
            if ((flags & 0x2404000L) != 0L) {
                if (viewModelViewModel != null) {
                    textData = viewModelViewModel.getText();
                } else {
                    textData = null;
                }
                updateLiveDataRegistration(14, textData);
                if (textData != null) {
                    text = (Spannable) textData.getValue();
                } else {
                    text = null;
                }
            } else {
                text = null;
                textData = null;
            }
            if ((flags & 0x2420000L) != 0L) {
                LiveData statusData;
                if (viewModelViewModel != null) {
                    statusData = viewModelViewModel.getStatus();
                } else {
                    statusData = null;
                }
                updateLiveDataRegistration(17, statusData);
                if (statusData != null) {
                    status = (String) statusData.getValue();
                } else {
                    status = null;
                }
            } else {
                status = null;
            }
            // Besides view model changes, this group also runs on isEditable, isEnabled, isFailed
            // and bubble model changes, because those steps need the message direction. Colors and
            // the forward, reply and ephemeral flags are recomputed only under mask 0x2400000.
            if ((flags & 0x2610082L) != 0L) {
                if (viewModelViewModel != null) {
                    chatMessage = viewModelViewModel.getChatMessage();
                } else {
                    chatMessage = null;
                }
                long messageFlagsDirty = flags & 0x2400000L;
                if (messageFlagsDirty != 0L) {
                    boolean isOutgoing;
                    boolean forward;
                    boolean reply;
                    boolean ephemeral;
                    // A null chat message is treated as incoming, with no forward, reply or
                    // ephemeral flag.
                    if (chatMessage != null) {
                        isOutgoing = chatMessage.isOutgoing();
                        forward = chatMessage.isForward();
                        reply = chatMessage.isReply();
                        ephemeral = chatMessage.isEphemeral();
                    } else {
                        isOutgoing = false;
                        forward = false;
                        reply = false;
                        ephemeral = false;
                    }
                    if (messageFlagsDirty != 0L) {
                        flags |= isOutgoing ? 8796093022208L : 4398046511104L;
                    }
                    long flagsDirty = flags & 0x2400000L;
                    if (flagsDirty != 0L) {
                        flags2 |= forward ? 9007199254740992L : 4503599627370496L;
                    }
                    if (flagsDirty != 0L) {
                        flags2 |= reply ? 2305843009213693952L : 1152921504606846976L;
                    }
                    if (flagsDirty != 0L) {
                        flags2 |= ephemeral ? 536870912L : 268435456L;
                    }
                    if (isOutgoing) {
                        statusTextColor = ViewDataBinding.getColorFromResource(this.statusText, R.color.primary_color);
                    } else {
                        statusTextColor = ViewDataBinding.getColorFromResource(this.statusText, R.color.white_color);
                    }
                    // Each flag maps to VISIBLE (0) when true and GONE (8) when false, for the
                    // status text, content text and detail text.
                    ephemeralVisibility = ephemeral ? 0 : 8;
                    forwardVisibility = forward ? 0 : 8;
                    detailVisibility = reply ? 0 : 8;
                } else {
                    statusTextColor = 0;
                    forwardVisibility = 0;
                    detailVisibility = 0;
                    ephemeralVisibility = 0;
                }
                if (chatMessage != null) {
                    // The direction is kept as 0 or 1 so that incoming can be derived as outgoing
                    // ^ 1.
                    outgoing = chatMessage.isOutgoing() ? 1 : 0;
                } else {
                    outgoing = 0;
                }
                if ((flags & 0x2400000L) != 0L) {
                    long merged;
                    long extra;
                    if (outgoing != 0) {
                        flags |= 0x8000000000L;
                        merged = flags2 | 0x800L | 0x8000L | 0x80000000L | 0x800000000L;
                        extra = 549755813888L;
                    } else {
                        flags |= 0x4000000000L;
                        merged = flags2 | 0x400L | 0x4000L | 0x40000000L | 0x400000000L;
                        extra = 274877906944L;
                    }
                    flags2 = merged | extra;
                }
                if ((flags & 0x2400080L) != 0L) {
                    // Bit 0x2000000000000000 is set only for outgoing messages, and it is the only
                    // trigger that reads and registers isEditable.
                    flags |= outgoing != 0 ? 2305843009213693952L : 1152921504606846976L;
                }
                if ((flags & 0x2610002L) != 0L) {
                    // flags2 bit 1 marks an incoming message and later makes the pass reread
                    // isFailed, because the avatar decision needs it.
                    flags2 |= outgoing != 0 ? 2L : 1L;
                }
                if ((flags2 & 0x40000L) != 0L) {
                    flags2 |= outgoing != 0 ? 576460752303423488L : 288230376151711744L;
                }
                long colorsDirty = flags & 0x2400000L;
                if (colorsDirty != 0L) {
                    TextView contentColorView;
                    int contentColorId;
                    // Outgoing messages use peltador_chatbubble_outgoing_text_color for the
                    // content, detail and body text; incoming messages use white_color.
                    if (outgoing != 0) {
                        contentColorView = this.contentText;
                        contentColorId = R.color.peltador_chatbubble_outgoing_text_color;
                    } else {
                        contentColorView = this.contentText;
                        contentColorId = R.color.white_color;
                    }
                    contentTextColor = ViewDataBinding.getColorFromResource(contentColorView, contentColorId);
                    incoming = outgoing ^ 1;
                    TextView detailColorView;
                    int detailColorId;
                    if (outgoing != 0) {
                        detailColorView = this.detailText;
                        detailColorId = R.color.peltador_chatbubble_outgoing_text_color;
                    } else {
                        detailColorView = this.detailText;
                        detailColorId = R.color.white_color;
                    }
                    detailTextColor = ViewDataBinding.getColorFromResource(detailColorView, detailColorId);
                    if (outgoing != 0) {
                        bubbleRightMargin = this.bubble.getResources()
                                .getDimension(R.dimen.outgoing_chat_message_bubble_right_margin);
                    } else {
                        bubbleRightMargin = this.bubble.getResources()
                                .getDimension(R.dimen.incoming_chat_message_bubble_right_margin);
                    }
                    // Gravity.RIGHT for outgoing, Gravity.LEFT for incoming
                    if (outgoing != 0) {
                        layoutGravity = 5;
                    } else {
                        layoutGravity = 3;
                    }
                    MultiLineWrapContentWidthTextView bodyColorView;
                    int bodyColorId;
                    if (outgoing != 0) {
                        bodyColorView = this.bodyText;
                        bodyColorId = R.color.peltador_chatbubble_outgoing_text_color;
                    } else {
                        bodyColorView = this.bodyText;
                        bodyColorId = R.color.white_color;
                    }
                    bodyTextColor = ViewDataBinding.getColorFromResource(bodyColorView, bodyColorId);
                    if (colorsDirty != 0L) {
                        if (incoming != 0) {
                            flags = flags | 0x20000000L | 0x2000000000000L;
                            flags2 |= 0x8000000000000000L;
                        } else {
                            flags = flags | 0x10000000L | 0x1000000000000L;
                            flags2 |= 0x4000000000000000L;
                        }
                    }
                    if ((flags2 & 0x100000L) != 0L) {
                        if (incoming != 0) {
                            flags |= 0x200000000000L;
                        } else {
                            flags |= 0x100000000000L;
                        }
                    }
                    // The drawable tints follow the inverse rule: incoming uses white_color, and
                    // outgoing uses a separate colored tint resource.
                    if (incoming != 0) {
                        detailTextTint = ViewDataBinding.getColorFromResource(this.detailText, R.color.white_color);
                    } else {
                        detailTextTint = ViewDataBinding.getColorFromResource(this.detailText, R.color.peltador_blue_00499B);
                    }
                    // Incoming titles get incoming_chat_message_bubble_left_margin, and outgoing
                    // messages give the incoming title margin_0dp.
                    titleMargin = this.incomingTitle.getResources()
                            .getDimension(incoming != 0 ? R.dimen.incoming_chat_message_bubble_left_margin
                            : R.dimen.margin_0dp);
                    if (incoming != 0) {
                        contentTextTint = ViewDataBinding.getColorFromResource(this.contentText, R.color.white_color);
                    } else {
                        contentTextTint = ViewDataBinding.getColorFromResource(this.contentText, R.color.peltador_blue_00499B);
                    }
                    // justifyContent takes 1 for outgoing and 0 for incoming, the FlexboxLayout
                    // end and start alignments.
                    justifyContent = outgoing;
                } else {
                    titleMargin = 0.0F;
                    bubbleRightMargin = 0.0F;
                    contentTextTint = 0;
                    detailTextTint = 0;
                    bodyTextColor = 0;
                    incoming = 0;
                    contentTextColor = 0;
                    detailTextColor = 0;
                    layoutGravity = 0;
                    justifyContent = 0;
                }
            } else {
                titleMargin = 0.0F;
                bubbleRightMargin = 0.0F;
                contentTextTint = 0;
                detailTextTint = 0;
                bodyTextColor = 0;
                incoming = 0;
                detailVisibility = 0;
                ephemeralVisibility = 0;
                outgoing = 0;
                statusTextColor = 0;
                chatMessage = null;
                contentTextColor = 0;
                forwardVisibility = 0;
                detailTextColor = 0;
                layoutGravity = 0;
                justifyContent = 0;
            }
            long deletedDirty = flags & 0x2440000L;
            if (deletedDirty != 0L) {
                if (viewModelViewModel != null) {
                    deletedData = viewModelViewModel.isDeleted();
                } else {
                    deletedData = null;
                }
                updateLiveDataRegistration(18, deletedData);
                if (deletedData != null) {
                    deletedValue = (Boolean) deletedData.getValue();
                } else {
                    deletedValue = null;
                }
                notDeleted = !ViewDataBinding.safeUnbox(deletedValue);
                if (deletedDirty != 0L) {
                    if (notDeleted) {
                        flags |= 0x8000000000000000L;
                    } else {
                        flags |= 0x4000000000000000L;
                    }
                }
                // The deleted notice is VISIBLE only when isDeleted is true.
                deletedVisibility = notDeleted ? 8 : 0;
            } else {
                deletedData = null;
                notDeleted = false;
                deletedVisibility = 0;
                deletedValue = null;
            }
        } else {
            bubblePadding = 0.0F;
            bubbleRightMargin = 0.0F;
            walletEndMargin = 0.0F;
            bubbleTopMargin = 0.0F;
            walletStartMargin = 0.0F;
            contentPadding = 0.0F;
            titleMargin = 0.0F;
            ephemeralVisibility = 0;
            statusTextColor = 0;
            layoutGravity = 0;
            contentTextColor = 0;
            sentValue = null;
            deletedData = null;
            deletedValue = null;
            target = null;
            progressVisibility = 0;
            sentData = null;
            status = null;
            avatarCount = 0;
            incoming = 0;
            contactNameMissing = 0;
            sent = false;
            noteEmpty = 0;
            notPending = false;
            notSent = false;
            contactName = null;
            counter = 0;
            unreadCount = 0;
            bodyTextColor = 0;
            text = null;
            textData = null;
            detailTextTint = 0;
            detailVisibility = 0;
            contentTextTint = 0;
            outgoing = 0;
            forwardVisibility = 0;
            chatMessage = null;
            notDeleted = false;
            note = null;
            title = null;
            replyVisibility = 0;
            contentList = null;
            sentTextVisibility = 0;
            contentVisibility = 0;
            detailTextColor = 0;
            justifyContent = 0;
            deletedVisibility = 0;
        }
        boolean checked;
        if ((flags & 0x3200010L) != 0L && selectedItems != null) {
            // The check box is checked when the bubble model's attachment list contains checkedId;
            // a null list leaves it unchecked.
            checked = selectedItems.contains(viewModelCheckedId);
        } else {
            checked = false;
        }
        // This runs when the message is pending. A change to isPending alone skips the isSent
        // step, but the wallet decision needs sent, so isSent is read here.
        if ((flags2 & 0x40000000000000L) != 0L) {
            if (viewModelViewModel != null) {
                sentData = viewModelViewModel.isSent();
            }
            updateLiveDataRegistration(2, sentData);
            if (sentData != null) {
                sentValue = (Boolean) sentData.getValue();
            }
            sent = ViewDataBinding.safeUnbox(sentValue);
            if ((flags & 0x2400004L) != 0L) {
                if (sent) {
                    flags2 |= 0x8000000000000L;
                } else {
                    flags2 |= 0x4000000000000L;
                }
            }
        }
        String displayName;
        // getDisplayName is read and registered only when the contact name is missing, so it is
        // the fallback sender name.
        if ((flags2 & 0x200000000000L) != 0L) {
            LiveData displayNameData;
            if (viewModelViewModel != null) {
                displayNameData = viewModelViewModel.getDisplayName();
            } else {
                displayNameData = null;
            }
            updateLiveDataRegistration(3, displayNameData);
            if (displayNameData != null) {
                displayName = (String) displayNameData.getValue();
            } else {
                displayName = null;
            }
        } else {
            displayName = null;
        }
        boolean hideRightNote;
        boolean hideLeftNote;
        // For a non-empty note, the left note is hidden when the view model is right aligned, and
        // the right note is hidden otherwise.
        if ((flags & 0x400000000000L) == 0L && (flags2 & 0x1000L) == 0L) {
            hideLeftNote = false;
            hideRightNote = false;
        } else {
            if (viewModelViewModel != null) {
                hideLeftNote = viewModelViewModel.isRightAligned();
            } else {
                hideLeftNote = false;
            }
            if ((flags2 & 0x1000L) != 0L) {
                hideRightNote = !hideLeftNote;
            } else {
                hideRightNote = false;
            }
        }
        if ((flags & 0x80000000000000L) != 0L) {
            LiveData deletedLiveData = viewModelViewModel != null ? viewModelViewModel.isDeleted() : deletedData;
            updateLiveDataRegistration(18, deletedLiveData);
            notDeleted = !ViewDataBinding.safeUnbox(deletedLiveData != null ? (Boolean) deletedLiveData.getValue() : deletedValue);
            if ((0x2440000L & flags) != 0L) {
                if (notDeleted) {
                    flags |= 0x8000000000000000L;
                } else {
                    flags |= 0x4000000000000000L;
                }
            }
        }
        long noteFlagsDirty = flags & 0x2400404L;
        if (noteFlagsDirty != 0L) {
            // An empty note hides both sides, whatever the alignment.
            if (noteEmpty != 0) {
                hideLeftNote = true;
            }
            if (noteEmpty != 0) {
                hideRightNote = true;
            }
            if (noteFlagsDirty != 0L) {
                // flags2 bits 0x1000000 (left may show) and 0x10 (right may show) make the pass
                // read isSent, since a sent message hides both notes.
                flags2 |= hideLeftNote ? 33554432L : 16777216L;
            }
            if (noteFlagsDirty != 0L) {
                flags2 |= hideRightNote ? 32L : 16L;
            }
        } else {
            hideLeftNote = false;
            hideRightNote = false;
        }
        long pendingFlagsDirty = flags & 0x2446004L;
        if (pendingFlagsDirty != 0L) {
            // A pending message forces notDeleted to false, so the body stays hidden while
            // pending. Bit 0x8000000 (still a body candidate) makes the pass read isSent.
            if (!notPending) {
                notDeleted = false;
            }
            if (pendingFlagsDirty != 0L) {
                flags2 |= notDeleted ? 134217728L : 67108864L;
            }
        } else {
            notDeleted = false;
        }
        String senderNameText;
        if ((0x2400808L & flags) != 0L) {
            // Example: a contact named "Ann" gives "Ann"; a contact with no name gives the
            // getDisplayName value.
            senderNameText = contactNameMissing != 0 ? displayName : contactName;
        } else {
            senderNameText = null;
        }
        long walletDirty = flags & 0x2402004L;
        int walletVisibility;
        if (walletDirty != 0L) {
            boolean hideWallet;
            // The wallet is VISIBLE only when the message is pending and not yet sent. Pending and
            // sent, or not pending at all, gives GONE.
            if (notPending) {
                hideWallet = true;
            } else {
                hideWallet = sent;
            }
            if (walletDirty != 0L) {
                flags |= hideWallet ? 576460752303423488L : 288230376151711744L;
            }
            if (hideWallet) {
                walletVisibility = 8;
            } else {
                walletVisibility = 0;
            }
        } else {
            walletVisibility = 0;
        }
        // Reads isSent when a note side or the body may still show, because the earlier sent step
        // may have been skipped.
        if ((flags2 & 0x9000010L) != 0L) {
            LiveData sentLiveData = viewModelViewModel != null ? viewModelViewModel.isSent() : sentData;
            updateLiveDataRegistration(2, sentLiveData);
            sent = ViewDataBinding.safeUnbox(sentLiveData != null ? (Boolean) sentLiveData.getValue() : sentValue);
            long sentFlagsDirty = flags & 0x2400004L;
            if (sentFlagsDirty != 0L) {
                if (sent) {
                    flags2 |= 0x8000000000000L;
                } else {
                    flags2 |= 0x4000000000000L;
                }
            }
            // notSent is refreshed only when the body is still a candidate, since only the body
            // step reads it after this point.
            if ((flags2 & 0x8000000L) != 0L) {
                notSent = !sent;
                if (sentFlagsDirty != 0L) {
                    if (notSent) {
                        flags = flags | 0x2000000000L | 0x200000000000000L;
                    } else {
                        flags = flags | 0x1000000000L | 0x100000000000000L;
                    }
                }
            }
        }
        long noteVisibilityDirty = flags & 0x2400404L;
        int noteLeftVisibility;
        int noteRightVisibility;
        if (noteVisibilityDirty != 0L) {
            boolean hideRight;
            // Example: a note "hi", right aligned and not sent shows the right note and hides the
            // left; the same note once sent hides both.
            if (hideRightNote) {
                hideRight = true;
            } else {
                hideRight = sent;
            }
            if (hideLeftNote) {
                // From here on, sent means hide the left note rather than the LiveData value, so
                // later code must not read it as the sent state.
                sent = true;
            }
            if (noteVisibilityDirty != 0L) {
                if (hideRight) {
                    flags2 |= 0x200000000000000L;
                } else {
                    flags2 |= 0x100000000000000L;
                }
            }
            if (noteVisibilityDirty != 0L) {
                flags2 |= sent ? 137438953472L : 68719476736L;
            }
            if (hideRight) {
                noteRightVisibility = 8;
            } else {
                noteRightVisibility = 0;
            }
            if (sent) {
                noteLeftVisibility = 8;
            } else {
                noteLeftVisibility = 0;
            }
        } else {
            noteLeftVisibility = 0;
            noteRightVisibility = 0;
        }
        long bodyDirty = flags & 0x2446004L;
        boolean showBody;
        if (bodyDirty != 0L) {
            // The body is a candidate only if it is not deleted, not pending and not sent; flags2
            // bit 0x20000000000 then makes the pass read the text.
            if (notDeleted) {
                showBody = notSent;
            } else {
                showBody = false;
            }
            if (bodyDirty != 0L) {
                flags2 |= showBody ? 2199023255552L : 1099511627776L;
            }
        } else {
            showBody = false;
        }
        int hasText;
        if ((flags2 & 0x20000000000L) != 0L) {
            LiveData textLiveData = viewModelViewModel != null ? viewModelViewModel.getText() : textData;
            updateLiveDataRegistration(14, textLiveData);
            if (textLiveData != null) {
                text = (Spannable) textLiveData.getValue();
            }
            // Example: "ok" has length 2 and counts as text; null or "" does not.
            if ((text != null ? text.length() : 0) > 0) {
                hasText = 1;
            } else {
                hasText = 0;
            }
        } else {
            hasText = 0;
        }
        // For sent messages the title step needs the direction, and the chat message group may
        // have been skipped, so getChatMessage is read again here.
        if ((flags & 0x100000000000000L) != 0L) {
            if (viewModelViewModel != null) {
                chatMessage = viewModelViewModel.getChatMessage();
            }
            if (chatMessage != null) {
                outgoing = chatMessage.isOutgoing() ? 1 : 0;
            }
            if ((flags & 0x2400000L) != 0L) {
                long merged;
                long extra;
                if (outgoing != 0) {
                    flags |= 0x8000000000L;
                    merged = flags2 | 0x800L | 0x8000L | 0x80000000L | 0x800000000L;
                    extra = 549755813888L;
                } else {
                    flags |= 0x4000000000L;
                    merged = flags2 | 0x400L | 0x4000L | 0x40000000L | 0x400000000L;
                    extra = 274877906944L;
                }
                flags2 = merged | extra;
            }
            if ((flags & 0x2400080L) != 0L) {
                flags |= outgoing != 0 ? 2305843009213693952L : 1152921504606846976L;
            }
            if ((flags & 0x2610002L) != 0L) {
                flags2 |= outgoing != 0 ? 2L : 1L;
            }
            if ((flags2 & 0x40000L) != 0L) {
                flags2 |= outgoing != 0 ? 576460752303423488L : 288230376151711744L;
            }
            incoming = outgoing ^ 1;
            if ((flags & 0x2400000L) != 0L) {
                if (incoming != 0) {
                    flags = flags | 0x20000000L | 0x2000000000000L;
                    flags2 |= 0x8000000000000000L;
                } else {
                    flags = flags | 0x10000000L | 0x1000000000000L;
                    flags2 |= 0x4000000000000000L;
                }
            }
            if ((flags2 & 0x100000L) != 0L) {
                if (incoming != 0) {
                    flags |= 0x200000000000L;
                } else {
                    flags |= 0x100000000000L;
                }
            }
        }
        long titleDirty = flags & 0x2400004L;
        int incomingTitleVisibility;
        int outgoingTitleVisibility;
        if (titleDirty != 0L) {
            // A message that is not sent always shows the incoming title; a sent one shows the
            // title matching its direction.
            if (notSent) {
                incoming = 1;
            }
            if (titleDirty != 0L) {
                long merged;
                long extra;
                if (incoming != 0) {
                    merged = flags2 | 0x80000000000L;
                    extra = 140737488355328L;
                } else {
                    merged = flags2 | 0x40000000000L;
                    extra = 70368744177664L;
                }
                flags2 = merged | extra;
            }
            outgoingTitleVisibility = incoming != 0 ? 8 : 0;
            incomingTitleVisibility = incoming != 0 ? 0 : 8;
        } else {
            outgoingTitleVisibility = 0;
            incomingTitleVisibility = 0;
        }
        long bodyVisibilityDirty = flags & 0x2446004L;
        int bodyVisibility;
        if (bodyVisibilityDirty != 0L) {
            // Example: not pending, not deleted, not sent and text "ok" gives VISIBLE; any failed
            // condition or empty text gives GONE.
            if (!showBody) {
                hasText = 0;
            }
            if (bodyVisibilityDirty != 0L) {
                flags2 |= hasText != 0 ? 128L : 64L;
            }
            bodyVisibility = hasText != 0 ? 0 : 8;
        } else {
            bodyVisibility = 0;
        }
        long editableDirty = flags & 0x2000000000000000L;
        int statusIconVisibility;
        if (editableDirty != 0L) {
            LiveData editableData;
            if (viewModelViewModel != null) {
                editableData = viewModelViewModel.isEditable();
            } else {
                editableData = null;
            }
            updateLiveDataRegistration(7, editableData);
            boolean editable = ViewDataBinding.safeUnbox(editableData != null ? (Boolean) editableData.getValue() : null);
            if (editableDirty != 0L) {
                flags2 |= editable ? 562949953421312L : 281474976710656L;
            }
            // A non-editable outgoing message gets INVISIBLE (4), which keeps the icon's space,
            // instead of GONE.
            if (!editable) {
                statusIconVisibility = 4;
            } else {
                statusIconVisibility = 0;
            }
        } else {
            statusIconVisibility = 0;
        }
        // Incoming messages need the failed state for the avatar, so isFailed is read again from
        // the bubble model here.
        if ((flags2 & 1L) != 0L) {
            if (viewModelBubbleModel != null) {
                failedData = viewModelBubbleModel.isFailed();
            }
            updateLiveDataRegistration(16, failedData);
            failed = ViewDataBinding.safeUnbox(failedData != null ? (Boolean) failedData.getValue() : failedValue);
            if ((flags & 0x2610000L) != 0L) {
                if (failed) {
                    flags2 = flags2 | 0x80000L | 0x200000L;
                } else {
                    flags2 = flags2 | 0x40000L | 0x100000L;
                }
            }
            if ((flags & 0x2210000L) != 0L) {
                flags2 |= failed ? 8589934592L : 4294967296L;
            }
        }
        // Example: incoming gives GONE; outgoing and editable gives VISIBLE; outgoing and not
        // editable keeps the INVISIBLE set above.
        if ((flags & 0x2400080L) != 0L) {
            if (outgoing == 0) {
                statusIconVisibility = 8;
            }
        } else {
            statusIconVisibility = 0;
        }
        boolean hideAvatar;
        int avatarVisibility;
        float bubbleBottomMargin;
        if ((flags & 0x2610002L) != 0L) {
            // The avatar is hidden for outgoing or failed messages, and the bubble bottom margin
            // then drops from pry_margin_20dp to margin_0dp.
            if (outgoing != 0) {
                hideAvatar = true;
            } else {
                hideAvatar = failed;
            }
            if ((flags & 0x2610000L) != 0L) {
                long avatarFlags;
                if (hideAvatar) {
                    flags |= 0x800000000L;
                    avatarFlags = 512L;
                } else {
                    flags |= 0x400000000L;
                    avatarFlags = 256L;
                }
                flags2 |= avatarFlags;
            }
            if ((flags & 0x2610002L) != 0L) {
                flags2 |= hideAvatar ? 8L : 4L;
            }
            if ((flags & 0x2610000L) != 0L) {
                avatarVisibility = hideAvatar ? 8 : 0;
                bubbleBottomMargin = this.bubble.getResources()
                        .getDimension(hideAvatar ? R.dimen.margin_0dp : R.dimen.pry_margin_20dp);
            } else {
                bubbleBottomMargin = 0.0F;
                avatarVisibility = 0;
            }
        } else {
            bubbleBottomMargin = 0.0F;
            avatarVisibility = 0;
            hideAvatar = false;
        }
        boolean hideSenderName;
        // isEnabled is read only when the avatar is shown (flags2 bit 4); a hidden avatar already
        // hides the sender name.
        if ((flags2 & 4L) != 0L) {
            LiveData enabledData;
            if (viewModelViewModel != null) {
                enabledData = viewModelViewModel.isEnabled();
            } else {
                enabledData = null;
            }
            updateLiveDataRegistration(1, enabledData);
            hideSenderName = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
        } else {
            hideSenderName = false;
        }
        float bubbleLeftMargin;
        // The left margin follows the direction only for non-failed messages; failed ones get the
        // edit margin below.
        if ((flags2 & 0x100000L) != 0L) {
            int notOutgoing = outgoing ^ 1;
            if ((flags & 0x2400000L) != 0L) {
                if (notOutgoing != 0) {
                    flags = flags | 0x20000000L | 0x2000000000000L;
                    flags2 |= 0x8000000000000000L;
                } else {
                    flags = flags | 0x10000000L | 0x1000000000000L;
                    flags2 |= 0x4000000000000000L;
                }
            }
            if ((flags2 & 0x100000L) != 0L) {
                if (notOutgoing != 0) {
                    flags |= 0x200000000000L;
                } else {
                    flags |= 0x100000000000L;
                }
            }
            if (notOutgoing != 0) {
                bubbleLeftMargin = this.bubble.getResources().getDimension(R.dimen.incoming_chat_message_bubble_left_margin);
            } else {
                bubbleLeftMargin = this.bubble.getResources().getDimension(R.dimen.outgoing_chat_message_bubble_left_margin);
            }
        } else {
            bubbleLeftMargin = 0.0F;
        }
        // The bubble aligns to rightMark only for an outgoing, non-failed message; 0 means no
        // anchor.
        int markAnchorId = (flags2 & 0x40000L) != 0L && outgoing != 0 ? R.id.rightMark : 0;
        long senderDirty = flags & 0x2610002L;
        int senderNameVisibility;
        if (senderDirty != 0L) {
            if (hideAvatar) {
                hideSenderName = true;
            }
            if (senderDirty != 0L) {
                flags |= hideSenderName ? 134217728L : 67108864L;
            }
            senderNameVisibility = hideSenderName ? 8 : 0;
        } else {
            senderNameVisibility = 0;
        }
        long selectionDirty = flags & 0x2610000L;
        int anchorId;
        float leftMargin;
        if (selectionDirty != 0L) {
            // A failed message anchors the bubble to the select view and uses
            // edit_chat_message_bubble_left_margin, leaving room for the check box.
            anchorId = failed ? R.id.select : markAnchorId;
            leftMargin = failed ? this.bubble.getResources().getDimension(R.dimen.edit_chat_message_bubble_left_margin) : bubbleLeftMargin;
        } else {
            leftMargin = 0.0F;
            anchorId = 0;
        }
        // These writes depend on the view model's fixed properties and on the message direction,
        // so they run only on setViewModel or a full refresh.
        if ((flags & 0x2400000L) != 0L) {
            BindingAdapters.setMessageAvatar(this.avatar, viewModelViewModel);
            BindingAdapters.setRightMargin(this.bubble, bubbleRightMargin);
            BindingAdapters.setMarginTop(this.bubble, bubbleTopMargin);
            ViewBindingAdapter.d(this.bubble, bubblePadding);
            this.statusText.setTextColor(statusTextColor);
            this.statusText.setVisibility(ephemeralVisibility);
            BindingAdapters.setDrawableTint(this.statusText, statusTextColor);
            // Both includes take the same gravity as the body text, so they line up on the
            // message's side.
            BindingAdapters.setLayoutGravity(this.replyBubble.getRoot(), layoutGravity);
            BindingAdapters.setLayoutGravity(this.walletOrderView.getRoot(), layoutGravity);
            BindingAdapters.setMarginStart(this.walletOrderView.getRoot(), walletStartMargin);
            BindingAdapters.setMarginEnd(this.walletOrderView.getRoot(), walletEndMargin);
            this.walletOrderView.setViewModel(viewModelViewModel);
            this.contentText.setTextColor(contentTextColor);
            this.contentText.setVisibility(forwardVisibility);
            BindingAdapters.setDrawableTint(this.contentText, contentTextTint);
            this.detailText.setTextColor(detailTextColor);
            this.detailText.setVisibility(detailVisibility);
            BindingAdapters.setDrawableTint(this.detailText, detailTextTint);
            BindingAdapters.setMarginEnd(this.contentLayout, contentPadding);
            BindingAdapters.setMarginStart(this.contentLayout, contentPadding);
            BindingAdapters.setMarginBottom(this.contentLayout, contentPadding);
            this.contentLayout.setJustifyContent(justifyContent);
            BindingAdapters.setLayoutGravity(this.bodyText, layoutGravity);
            this.bodyText.setTextColor(bodyTextColor);
            BindingAdapters.setLeftMargin(this.incomingTitle, titleMargin);
        }
        // These values depend on the failed state, so the mask includes the bubble model and
        // isFailed.
        if (selectionDirty != 0L) {
            this.avatar.setVisibility(avatarVisibility);
            BindingAdapters.setMarginBottom(this.bubble, bubbleBottomMargin);
            BindingAdapters.setLeftMargin(this.bubble, leftMargin);
            // The previously applied anchor id is passed along with the new one; it starts at 0
            // before the first pass.
            BindingAdapters.setAlignAnchor(this.bubble, this.selectedId, anchorId);
        }
        // The same listener goes to the bubble, root, wallet and body, so a tap on any of them
        // reaches one handler.
        if ((0x2100000L & flags) != 0L) {
            this.bubble.setOnClickListener(viewModelClickListener);
            this.rootLayout.setOnClickListener(viewModelClickListener);
            this.walletOrderView.setClickListener(viewModelClickListener);
            this.bodyText.setOnClickListener(viewModelClickListener);
        }
        if ((0x2800000L & flags) != 0L) {
            this.bubble.setOnLongClickListener(viewModelLongClickListener);
            this.bodyText.setOnLongClickListener(viewModelLongClickListener);
        }
        if ((0x2408020L & flags) != 0L) {
            BindingAdapters.setBubbleBackground(this.bubble, counter, unreadCount);
        }
        if ((flags & 0x2400004L) != 0L) {
            this.sentText.setVisibility(sentTextVisibility);
            this.contentLayout.setVisibility(contentVisibility);
            this.incomingTitle.setVisibility(incomingTitleVisibility);
            this.outgoingTitle.setVisibility(outgoingTitleVisibility);
        }
        if ((0x2400040L & flags) != 0L) {
            BindingAdapters.setImageResourceId(this.statusIcon, avatarCount);
        }
        if ((0x2400080L & flags) != 0L) {
            this.statusIcon.setVisibility(statusIconVisibility);
        }
        if ((0x2420000L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, status);
        }
        if ((0x2400200L & flags) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((0x2401000L & flags) != 0L) {
            this.replyBubble.getRoot().setVisibility(replyVisibility);
            this.replyBubble.setViewModel(target);
        }
        if ((0x2080000L & flags) != 0L) {
            this.replyBubble.setClickListener(viewModelReplyClickListener);
        }
        if ((0x2402004L & flags) != 0L) {
            this.walletOrderView.getRoot().setVisibility(walletVisibility);
        }
        if ((0x2c00100L & flags) != 0L) {
            // Each content entry is inflated with chat_message_content_cell and receives the
            // current long-click listener.
            BindingAdapters.setItems(this.contentLayout, contentList, R.layout.chat_message_content_cell, viewModelLongClickListener);
        }
        if ((0x2404000L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.bodyText, text);
        }
        if ((flags & 0x2446004L) != 0L) {
            this.bodyText.setVisibility(bodyVisibility);
        }
        if ((0x2400400L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.noteLeft, note);
            TextViewBindingAdapter.setText(this.noteRight, note);
        }
        if ((flags & 0x2400404L) != 0L) {
            this.noteLeft.setVisibility(noteLeftVisibility);
            this.noteRight.setVisibility(noteRightVisibility);
        }
        if ((0x2440000L & flags) != 0L) {
            this.deletedText.setVisibility(deletedVisibility);
        }
        if ((0x3200010L & flags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.selectCheckBox, checked);
        }
        // Attaching the constant callback only on a full refresh is enough, since the listener
        // object never changes.
        if ((0x2000000L & flags) != 0L) {
            this.selectCheckBox.setOnClickListener(this.clickCallback);
        }
        if ((0x2210000L & flags) != 0L) {
            this.selectCheckBox.setVisibility(checkBoxVisibility);
        }
        if ((0x2400808L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.senderName, senderNameText);
        }
        if ((flags & 0x2610002L) != 0L) {
            this.senderName.setVisibility(senderNameVisibility);
        }
        if ((flags & 0x2400001L) != 0L) {
            TextViewBindingAdapter.setText(this.incomingTitle, title);
            TextViewBindingAdapter.setText(this.outgoingTitle, title);
        }
        if (selectionDirty != 0L) {
            // Stored after setAlignAnchor has run, so the next pass passes this id as the previous
            // anchor.
            this.selectedId = anchorId;
        }
        // The includes run last, so the view models, listeners and visibility set on them above
        // take effect in this same pass.
        ViewDataBinding.executeBindingsOn(this.replyBubble);
        ViewDataBinding.executeBindingsOn(this.walletOrderView);
    }
}
