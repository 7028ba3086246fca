/*
 * Binds a ChatMessageViewModel to a reply bubble: a sender name, a message body, a horizontal
 * strip of reply badges and an included wallet-order view, with bubble and text colors chosen by
 * message direction. Setters and LiveData change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits and clears them. It then
 * reads just the LiveData the set bits depend on, re-registers observers for them and writes only
 * the affected views. The included ItemButtonBinding gets the same item and follows this binding
 * for lifecycle owner, invalidation, pending-work checks and execution.
 */
package app.ui.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import net.peltador.R;

import org.linphone.core.ChatMessage;
import org.linphone.core.Friend;

import adapters.Converters;
import adapters.TextViewBindingAdapter;
import adapters.ViewBindingAdapter;
import chat.BadgeViewModel;
import chat.ChatMessageViewModel;
import util.BindingAdapters;

public class ChatMessageReplyBinding extends ChatMessageReplyBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots in total; slot 1 hosts an included layout whose binding is stored in
        // slot 7, which the constructor casts to ItemButtonBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"a_pry_chat_wallet_order_reply_view"},
            new int[] {7},
            new int[] {R.layout.a_pry_chat_wallet_order_reply_view});
        // No view is looked up by id, so every bound view is located through its binding tag.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * single full-refresh bit 0x100, which every data mask in executeBindings contains.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ItemButtonBinding mboundView7;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final HorizontalScrollView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final TextView mboundView5;

    public ChatMessageReplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the eight slots of the inflated root, then passes them to the private constructor,
        // which casts and stores them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Reached through onFieldChange for local field 4. fieldId 0 means the contact LiveData's
     * value changed, so bit 0x10 marks the sender name for recompute. Any other fieldId is ignored
     * and reports no change.
     */
    private boolean onChangeItemContact(MutableLiveData<Friend> ItemContact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2: a new replies list sets 0x4, which drives both the replies strip's visibility
     * and its contents.
     */
    private boolean onChangeItemReplies(MutableLiveData<ArrayList<BadgeViewModel>> ItemReplies, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 0: bit 0x1 falls in the sender-name mask 0x131, so the contact is re-read as
     * well, and the display name is used only when the contact has no name.
     */
    private boolean onChangeItemDisplayName(MutableLiveData<String> ItemDisplayName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3: bit 0x8 reaches both the wallet-order mask 0x128 and the body-visibility mask
     * 0x12a, because an empty body's visibility depends on the hidden value.
     */
    private boolean onChangeItemHidden(MutableLiveData<Boolean> ItemHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1: bit 0x2 refreshes the body text (mask 0x122) and the body visibility (mask
     * 0x12a).
     */
    private boolean onChangeItemBody(MutableLiveData<Spannable> ItemBody, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding has dirty bits or the included binding still has its
        // own.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the full-refresh bit, then invalidates the included binding too,
        // so both redraw completely on the next pass.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local index given to updateLiveDataRegistration in executeBindings.
        // Indexes 0 to 4 must match those registrations and the count of 5 passed to the super
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeItemDisplayName((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeItemBody((MutableLiveData<Spannable>) object, fieldId);
            case 2 :
                return onChangeItemReplies((MutableLiveData<ArrayList<BadgeViewModel>>) object, fieldId);
            case 3 :
                return onChangeItemHidden((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeItemContact((MutableLiveData<Friend>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding needs the same owner so that its own LiveData observers follow this
        // view's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by variable id: 42 is the item, 17 the click listener and 95 the index. Any other
        // id returns false, so the caller knows the variable was not taken.
        boolean variableSet = true;
        if (42 == variableId) {
            setItem((ChatMessageViewModel) variable);
        }
        else if (17 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (95 == variableId) {
            setIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // Bit 0x40 reaches only the content layout's click listener (mask 0x140).
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable ChatMessageViewModel Item) {
        // Bit 0x20 is in every data mask, so each LiveData of the new item is re-read and its
        // observer moved off the previous item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public void setIndex(@Nullable Integer Index) {
        // Bit 0x80 feeds only the bubble visibility mask 0x180.
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are copied and cleared under the same lock the setters use, so a change
        // arriving mid-pass sets fresh bits for another pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChatMessageViewModel Item = mItem;
        View.OnClickListener ClickListener = mClickListener;
        Integer Index = mIndex;
        int gone = 8;
        boolean notHidden;
        boolean bodyEmpty;
        int walletOrderVisibility;
        ArrayList ItemRepliesGet;
        boolean contactNameMissing;
        CharSequence ItemBodyGet;
        int bubbleColor;
        int bodyTextColor;
        int nameTextColor;
        int repliesVisibility;
        Boolean ItemHiddenGet;
        String contactName;
        LiveData ItemHidden;
        // 0x13f covers the five LiveData bits, the item and full refresh. Without any of them,
        // every derived value takes the defaults in the else branch and no data-driven view write
        // below matches.
        if ((dirtyFlags & 0x13fL) != 0L) {
            // The body mask includes the hidden bit because body visibility needs bodyEmpty even
            // when only the hidden value changed.
            long bodyFlags = dirtyFlags & 0x12aL;
            if (bodyFlags != 0L) {
                LiveData ItemBody;
                if (Item != null) {
                    ItemBody = Item.getBody();
                } else {
                    ItemBody = null;
                }
                // Registering on every pass moves the observer to the current item's LiveData; a
                // null item registers null for this slot.
                updateLiveDataRegistration(1, ItemBody);
                if (ItemBody != null) {
                    ItemBodyGet = (Spannable) ItemBody.getValue();
                } else {
                    ItemBodyGet = null;
                }
                // A null body counts as empty. For example, a null or zero-length Spannable gives
                // bodyEmpty true and sets 0x4000, which later forces a read of the hidden value.
                bodyEmpty = (ItemBodyGet != null ? ItemBodyGet.length() : 0) == 0;
                if (bodyFlags != 0L) {
                    if (bodyEmpty) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                ItemBodyGet = null;
                bodyEmpty = false;
            }
            long repliesFlags = dirtyFlags & 0x124L;
            if (repliesFlags != 0L) {
                LiveData ItemReplies;
                if (Item != null) {
                    ItemReplies = Item.getReplies();
                } else {
                    ItemReplies = null;
                }
                updateLiveDataRegistration(2, ItemReplies);
                if (ItemReplies != null) {
                    ItemRepliesGet = (ArrayList) ItemReplies.getValue();
                } else {
                    ItemRepliesGet = null;
                }
                // Null and empty lists both count as empty: size 0 gives visibility 8 (GONE) for
                // the strip, any other size gives 0 (VISIBLE).
                boolean repliesEmpty = (ItemRepliesGet != null ? ItemRepliesGet.size() : 0) == 0;
                if (repliesFlags != 0L) {
                    dirtyFlags |= repliesEmpty ? 0x400000L : 0x200000L;
                }
                if (repliesEmpty) {
                    repliesVisibility = 8;
                } else {
                    repliesVisibility = 0;
                }
            } else {
                repliesVisibility = 0;
                ItemRepliesGet = null;
            }
            long messageFlags = dirtyFlags & 0x120L;
            // Colors depend only on the item object, so they are recomputed on item change or full
            // refresh, never on a LiveData change. A null item or message is treated as incoming.
            if (messageFlags != 0L) {
                ChatMessage ItemMessage;
                if (Item != null) {
                    ItemMessage = Item.getMessage();
                } else {
                    ItemMessage = null;
                }
                boolean ItemMessageIsOutgoing;
                boolean ItemMessageIsOutgoingBubble;
                if (ItemMessage != null) {
                    ItemMessageIsOutgoing = ItemMessage.isOutgoing();
                    ItemMessageIsOutgoingBubble = ItemMessage.isOutgoing();
                } else {
                    ItemMessageIsOutgoingBubble = false;
                    ItemMessageIsOutgoing = false;
                }
                if (messageFlags != 0L) {
                    long flagsWithText;
                    long flagsWithName;
                    if (ItemMessageIsOutgoing) {
                        flagsWithText = dirtyFlags | 0x10000L;
                        flagsWithName = 0x100000L;
                    } else {
                        flagsWithText = dirtyFlags | 0x8000L;
                        flagsWithName = 0x80000L;
                    }
                    dirtyFlags = flagsWithText | flagsWithName;
                }
                if ((dirtyFlags & 0x120L) != 0L) {
                    dirtyFlags |= ItemMessageIsOutgoingBubble ? 0x1000000L : 0x800000L;
                }
                // Outgoing messages use the outgoing text color for name and body and the outgoing
                // bubble color. Incoming messages use white text on the incoming bubble color.
                TextView bodyView = mboundView5;
                if (ItemMessageIsOutgoing) {
                    bodyTextColor = ViewDataBinding.getColorFromResource(bodyView, R.color.peltador_chatbubble_outgoing_text_color);
                } else {
                    bodyTextColor = ViewDataBinding.getColorFromResource(bodyView, R.color.white_color);
                }
                if (ItemMessageIsOutgoing) {
                    nameTextColor = ViewDataBinding.getColorFromResource(mboundView2, R.color.peltador_chatbubble_outgoing_text_color);
                } else {
                    nameTextColor = ViewDataBinding.getColorFromResource(mboundView2, R.color.white_color);
                }
                if (ItemMessageIsOutgoingBubble) {
                    bubbleColor = ViewDataBinding.getColorFromResource(bubbleLayout, R.color.chat_bubble_outgoing_color);
                } else {
                    bubbleColor = ViewDataBinding.getColorFromResource(bubbleLayout, R.color.chat_bubble_incoming_color);
                }
            } else {
                nameTextColor = 0;
                bodyTextColor = 0;
                bubbleColor = 0;
            }
            long hiddenFlags = dirtyFlags & 0x128L;
            if (hiddenFlags != 0L) {
                if (Item != null) {
                    ItemHidden = Item.isHidden();
                } else {
                    ItemHidden = null;
                }
                updateLiveDataRegistration(3, ItemHidden);
                if (ItemHidden != null) {
                    ItemHiddenGet = (Boolean) ItemHidden.getValue();
                } else {
                    ItemHiddenGet = null;
                }
                // safeUnbox turns a null hidden value into false, so a missing value means not
                // hidden.
                notHidden = !ViewDataBinding.safeUnbox(ItemHiddenGet);
                if (hiddenFlags != 0L) {
                    if (notHidden) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // The wallet-order view is the inverse of notHidden: GONE (8) unless the item's
                // hidden value is true, when it becomes VISIBLE (0).
                if (notHidden) {
                    walletOrderVisibility = 8;
                } else {
                    walletOrderVisibility = 0;
                }
            } else {
                ItemHidden = null;
                ItemHiddenGet = null;
                walletOrderVisibility = 0;
                notHidden = false;
            }
            long contactFlags = dirtyFlags & 0x131L;
            if (contactFlags != 0L) {
                LiveData ItemContact;
                if (Item != null) {
                    ItemContact = Item.getContact();
                } else {
                    ItemContact = null;
                }
                updateLiveDataRegistration(4, ItemContact);
                Friend ItemContactGet;
                if (ItemContact != null) {
                    ItemContactGet = (Friend) ItemContact.getValue();
                } else {
                    ItemContactGet = null;
                }
                if (ItemContactGet != null) {
                    contactName = ItemContactGet.getName();
                } else {
                    contactName = null;
                }
                // A contact with a null name, or no contact at all, counts as missing and sets
                // 0x1000, the bit that makes the display name be read below.
                contactNameMissing = contactName == null;
                if (contactFlags != 0L) {
                    if (contactNameMissing) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                contactNameMissing = false;
                contactName = null;
            }
        } else {
            walletOrderVisibility = 0;
            contactName = null;
            ItemHiddenGet = null;
            repliesVisibility = 0;
            nameTextColor = 0;
            bodyTextColor = 0;
            bubbleColor = 0;
            ItemBodyGet = null;
            contactNameMissing = false;
            ItemRepliesGet = null;
            ItemHidden = null;
            bodyEmpty = false;
            notHidden = false;
        }
        // the bubble stays visible for every index
        int bubbleVisibility = (dirtyFlags & 0x180L) != 0L ? View.VISIBLE : 0;
        String ItemDisplayNameGet;
        // The display name is only read and observed when the contact name was missing; otherwise
        // it stays null.
        if ((dirtyFlags & 0x1000L) != 0L) {
            LiveData ItemDisplayName;
            if (Item != null) {
                ItemDisplayName = Item.getDisplayName();
            } else {
                ItemDisplayName = null;
            }
            updateLiveDataRegistration(0, ItemDisplayName);
            if (ItemDisplayName != null) {
                ItemDisplayNameGet = (String) ItemDisplayName.getValue();
            } else {
                ItemDisplayNameGet = null;
            }
        } else {
            ItemDisplayNameGet = null;
        }
        // For an empty body, the hidden value decides visibility. It is re-read here, falling back
        // to the value read earlier when the item has no hidden LiveData.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (Item != null) {
                ItemHidden = Item.isHidden();
            }
            updateLiveDataRegistration(3, ItemHidden);
            notHidden = !ViewDataBinding.safeUnbox(ItemHidden != null ? (Boolean) ItemHidden.getValue() : ItemHiddenGet);
            if ((dirtyFlags & 0x128L) != 0L) {
                if (notHidden) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        // the contact's name wins over the display name when present
        String senderName = (dirtyFlags & 0x131L) != 0L ? contactNameMissing ? ItemDisplayNameGet : contactName : null;
        // A non-empty body forces notHidden false and so stays VISIBLE. An empty body is GONE only
        // when the item is not hidden: empty with hidden false gives 8, empty with hidden true
        // gives 0.
        long bodyFlags = dirtyFlags & 0x12aL;
        int bodyVisibility;
        if (bodyFlags != 0L) {
            if (!bodyEmpty) {
                notHidden = false;
            }
            if (bodyFlags != 0L) {
                dirtyFlags |= notHidden ? 0x40000L : 0x20000L;
            }
            bodyVisibility = !notHidden ? 0 : gone;
        } else {
            bodyVisibility = 0;
        }
        // Background color, the included binding's item and both text colors change together on
        // item change or full refresh.
        if ((dirtyFlags & 0x120L) != 0L) {
            ViewBindingAdapter.setBackground(this.bubbleLayout, Converters.convertColorToDrawable(bubbleColor));
            this.mboundView7.setItem(Item);
            this.mboundView2.setTextColor(nameTextColor);
            this.mboundView5.setTextColor(bodyTextColor);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            this.bubbleLayout.setVisibility(bubbleVisibility);
        }
        // Runs only on full refresh, that is, once after construction and after each
        // invalidateAll.
        if ((0x100L & dirtyFlags) != 0L) {
            BindingAdapters.setViewFlag(this.bubbleLayout, true);
        }
        if ((0x140L & dirtyFlags) != 0L) {
            this.contentLayout.setOnClickListener(ClickListener);
        }
        if ((dirtyFlags & 0x128L) != 0L) {
            this.mboundView7.getRoot().setVisibility(walletOrderVisibility);
        }
        if ((dirtyFlags & 0x131L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, senderName);
        }
        if ((dirtyFlags & 0x124L) != 0L) {
            this.mboundView3.setVisibility(repliesVisibility);
            // The reply preview strip is refilled from the current list, which may be null, using
            // the reply preview cell layout.
            BindingAdapters.populateList(this.mboundView4, ItemRepliesGet, R.layout.chat_message_reply_preview_content_cell);
        }
        if ((dirtyFlags & 0x12aL) != 0L) {
            this.mboundView5.setVisibility(bodyVisibility);
        }
        if ((dirtyFlags & 0x122L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView5, ItemBodyGet);
        }
        // Runs the included binding's own pending work after its item was set above.
        ViewDataBinding.executeBindingsOn(mboundView7);
    }

    private ChatMessageReplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData slots (local fields 0 to 4); slots 0, 6 and 1
        // go to the base class as its views.
        super(bindingComponent, root, 5
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            );
        this.bubbleLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView7 = (ItemButtonBinding) bindings[7];
        // Registers the included binding as a child of this one, so the base class manages it
        // along with this binding.
        setContainedBinding(this.mboundView7);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (HorizontalScrollView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.replyLayout.setTag(null);
        setRootTag(root);
        // Binding tags are cleared once the views are mapped; this last call schedules the first
        // full bind.
        invalidateAll();
    }

    /* flag mapping
        flag 0 (0x1L): item.displayName
        flag 1 (0x2L): item.body
        flag 2 (0x4L): item.replies
        flag 3 (0x8L): item.hidden
        flag 4 (0x10L): item.contact
        flag 5 (0x20L): item
        flag 6 (0x40L): clickListener
        flag 7 (0x80L): index
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
