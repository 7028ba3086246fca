/*
 * Binds one chat message's reply preview to its views: the sender name, the reply text, a list of
 * reply cells, a reply indicator and an included layout placed with start and end margins. Setting
 * the view model or the click listener, or a change in one of the view model's five observed
 * LiveData values, ORs a bit into dirtyFlags and requests a rebind. executeBindings() then takes
 * and clears the flags under the lock and updates only the views whose masks intersect them. Each
 * LiveData it reads is registered under a fixed slot, so later changes come back through
 * onFieldChange(). The included layout shares this binding's view model, lifecycle owner,
 * invalidation and pending state, and it is flushed at the end of every pass.
 */
package app.ui.binding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;
import chat.BadgeViewModel;
import chat.ChatMessageViewModel;
import resources.DrawableResources;
import ui.BindingAdapters;

import net.peltador.R;

import org.linphone.core.ChatMessage;
import org.linphone.core.Friend;

/**
 * Holds the views that mapBindings() finds for a reply row; replyIndicator, viewModel and
 * clickListener live in ClickableBinding, whose constructor receives bindings[1] as the indicator.
 */
public class ChatMessageReplyBinding2 extends ClickableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final ItemButtonBinding waitLayout;
    @NonNull
    private final ConstraintLayout containerLayout;
    @NonNull
    private final FlexboxLayout replyContent;
    @NonNull
    private final TextView senderNameView;
    @NonNull
    private final TextView messageTextView;

    static {
        // Seven binding slots: index 0 is the root, 1 to 5 are the views the constructor casts,
        // and 6 is the included layout; with viewsWithIds null, none of them is looked up by id.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(0, new String[]{"a_pry_chat_wallet_order_reply_view"}, new int[]{6}, new int[]{net.peltador.R.layout.a_pry_chat_wallet_order_reply_view});
        viewsWithIds = null;
    }

    // Bits 0x1-0x10: LiveData fields, 0x20: viewModel, 0x40: clickListener, 0x80: invalidate all.
    private long dirtyFlags = -1L;

    public ChatMessageReplyBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the private constructor with the array that mapBindings() fills from the
        // root, sized 7 to match includedLayouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private ChatMessageReplyBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 5 is the number of LiveData slots this binding can register, which matches slots 0
        // to 4 in onFieldChange().
        super(bindingComponent, root, 5, (View) bindings[1]);
        this.replyIndicator.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.waitLayout = (ItemButtonBinding) bindings[6];
        // Links the included binding to this one; executeBindings() also flushes it explicitly at
        // the end of each pass.
        setContainedBinding(this.waitLayout);
        this.containerLayout = (ConstraintLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.replyContent = (FlexboxLayout) bindings[3];
        this.replyContent.setTag(null);
        this.senderNameView = (TextView) bindings[4];
        this.senderNameView.setTag(null);
        this.messageTextView = (TextView) bindings[5];
        this.messageTextView.setTag(null);
        setRootTag(root);
        // dirtyFlags starts at -1 only until this call replaces it with the invalidate-all bit, so
        // the first pass in executeBindings() rebinds every view.
        invalidateAll();
    }

    /**
     * @return true if any variable is invalidated.
     */
    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first and then the included binding, so a pending
        // change in either one reports true.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.waitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Resets the included binding as well, so a full rebind refreshes both before
        // requestRebind() schedules executeBindings().
        synchronized (this) {
            // Assigning 0x80 alone is enough because every mask tested in executeBindings() contains 0x80.
            this.dirtyFlags = 128L;
        }
        this.waitLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registrations in executeBindings(): 0 replies, 1 display name, 2 reply text, 3
        // show-order-reply, 4 contact. Each slot sets bit 1 << slot, and only fieldId 0 marks it
        // dirty.
        switch (localFieldId) {
            case 0:
                return onChangeReplies((MutableLiveData<ArrayList<BadgeViewModel>>) object, fieldId);
            case 1:
                return onChangeText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeMessageText((MutableLiveData<Spannable>) object, fieldId);
            case 3:
                return onChangeIsEmpty((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeFriend((MutableLiveData<Friend>) object, fieldId);
        }
        // An unknown slot reports no change, so nothing is marked dirty.
        return false;
    }

    private boolean onChangeReplies(MutableLiveData<ArrayList<BadgeViewModel>> Replies, int fieldId) {
        // Only marks the replies bit; the list itself is read again in executeBindings() under
        // mask 0xa1.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(MutableLiveData<String> Text, int fieldId) {
        // Bit 0x2 is part of the contact mask 0xb2, so a display-name change makes the next pass
        // read the contact again before it decides whether to fall back.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessageText(MutableLiveData<Spannable> MessageText, int fieldId) {
        // Bit 0x4 reaches only mask 0xa4, which rereads the reply text and sets the message text
        // view's text and visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsEmpty(MutableLiveData<Boolean> IsEmpty, int fieldId) {
        // Bit 0x8 reaches mask 0xa8, which recomputes the included layout's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFriend(MutableLiveData<Friend> Friend, int fieldId) {
        // Bit 0x10 reaches mask 0xb2, which rereads the contact's name and the sender text.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes its own LiveData with the same
        // lifecycle.
        this.waitLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps a variable id to its setter. Any other id returns false, which tells the caller
        // this binding does not own that variable. A value of the wrong type fails at the cast.
        if (42 == variableId) {
            setViewModel((ChatMessageViewModel) variable);
        } else if (28 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Bit 0x40 alone matches only the 0xc0 mask in executeBindings(), so a new listener
        // rebinds the root's click handler without reading any view-model data.
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatMessageViewModel viewModel) {
        // Bit 0x20 is in every data mask (0xa1, 0xa4, 0xa0, 0xa8, 0xb2), so a new view model, or
        // null, rereads all LiveData and registers each slot again against that instance.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing the flags under the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChatMessageViewModel viewModel = this.viewModel;
        View.OnClickListener clickListener = this.clickListener;
        float endMargin = 0.0F;
        ArrayList replies;
        CharSequence replyText;
        int replyTextVisibility;
        Drawable indicatorDrawable;
        String contactName;
        boolean contactNameMissing;
        int repliesVisibility;
        float startMargin;
        int orderReplyVisibility;
        // 0xbf is every bit except the click listener's. A listener-only change therefore skips
        // all view-model reads and takes the else branch, whose defaults are never applied because
        // no view mask matches.
        if ((0xbfL & dirtyFlags) != 0L) {
            long repliesDirty = dirtyFlags & 0xa1L;
            orderReplyVisibility = 8;
            if (repliesDirty != 0L) {
                LiveData repliesData;
                if (viewModel != null) {
                    repliesData = viewModel.getReplies();
                } else {
                    repliesData = null;
                }
                // Registering even a null LiveData replaces whatever slot 0 observed before, so
                // replacing the view model stops notifications from the old list.
                updateLiveDataRegistration(0, repliesData);
                if (repliesData != null) {
                    replies = (ArrayList) repliesData.getValue();
                } else {
                    replies = null;
                }
                // A null list counts as size 0. For example, a missing or empty list gives
                // hasReplies false, so the container is hidden with GONE (8), while a list of one
                // entry shows it with VISIBLE (0).
                boolean hasReplies = (replies != null ? replies.size() : 0) > 0;
                if (repliesDirty != 0L) {
                    dirtyFlags |= hasReplies ? 0x80000L : 0x40000L;
                }
                if (hasReplies) {
                    repliesVisibility = 0;
                } else {
                    repliesVisibility = 8;
                }
            } else {
                repliesVisibility = 0;
                replies = null;
            }
            long replyTextDirty = dirtyFlags & 0xa4L;
            if (replyTextDirty != 0L) {
                LiveData replyTextData;
                if (viewModel != null) {
                    replyTextData = viewModel.getReplyText();
                } else {
                    replyTextData = null;
                }
                updateLiveDataRegistration(2, replyTextData);
                if (replyTextData != null) {
                    replyText = (Spannable) replyTextData.getValue();
                } else {
                    replyText = null;
                }
                // Null text counts as length 0, so a missing or empty reply hides the message text
                // view with GONE (8).
                boolean replyTextEmpty = (replyText != null ? replyText.length() : 0) == 0;
                if (replyTextDirty != 0L) {
                    dirtyFlags |= replyTextEmpty ? 0x200000L : 0x100000L;
                }
                replyTextVisibility = replyTextEmpty ? 8 : 0;
            } else {
                replyTextVisibility = 0;
                replyText = null;
            }
            long viewModelDirty = dirtyFlags & 0xa0L;
            if (viewModelDirty != 0L) {
                ChatMessage message;
                boolean outgoing;
                // Two outgoing values are read here. The view model's value decides the margins,
                // while the chat message's own value decides which indicator drawable is used.
                if (viewModel != null) {
                    message = viewModel.getChatMessage();
                    outgoing = viewModel.isOutgoing();
                } else {
                    message = null;
                    outgoing = false;
                }
                if (viewModelDirty != 0L) {
                    dirtyFlags |= outgoing ? 0x8000L : 0x4000L;
                }
                boolean messageOutgoing;
                if (message != null) {
                    messageOutgoing = message.isOutgoing();
                } else {
                    messageOutgoing = false;
                }
                if ((dirtyFlags & 0xa0L) != 0L) {
                    dirtyFlags |= messageOutgoing ? 0x800L : 0x400L;
                }
                Resources resources = getRoot().getResources();
                // The margins mirror each other: an outgoing view model gets a start margin of
                // margin_0dp and an end margin of pry_margin_100dp, and an incoming one gets the
                // reverse, which pushes the included layout toward one side.
                if (outgoing) {
                    startMargin = resources.getDimension(R.dimen.margin_0dp);
                } else {
                    startMargin = resources.getDimension(R.dimen.pry_margin_100dp);
                }
                boolean notOutgoing = !outgoing;
                if ((dirtyFlags & 0xa0L) != 0L) {
                    dirtyFlags |= notOutgoing ? 0x2000L : 0x1000L;
                }
                Context context;
                int indicatorRes;
                if (messageOutgoing) {
                    context = this.replyIndicator.getContext();
                    indicatorRes = R.drawable.chat_bubble_reply_outgoing_indicator;
                } else {
                    context = this.replyIndicator.getContext();
                    indicatorRes = R.drawable.chat_bubble_reply_incoming_indicator;
                }
                indicatorDrawable = DrawableResources.getDrawable(context, indicatorRes);
                endMargin = notOutgoing ? getRoot().getResources().getDimension(R.dimen.margin_0dp)
                        : getRoot().getResources().getDimension(R.dimen.pry_margin_100dp);
            } else {
                startMargin = 0.0F;
                indicatorDrawable = null;
            }
            long orderReplyDirty = dirtyFlags & 0xa8L;
            if (orderReplyDirty != 0L) {
                LiveData showOrderReplyData;
                if (viewModel != null) {
                    showOrderReplyData = viewModel.getShowOrderReply();
                } else {
                    showOrderReplyData = null;
                }
                updateLiveDataRegistration(3, showOrderReplyData);
                // safeUnbox turns a null Boolean into false, so a missing value hides the included
                // layout. orderReplyVisibility starts at GONE (8) and becomes VISIBLE (0) only
                // when the value is true.
                boolean hideOrderReply = !ViewDataBinding.safeUnbox(showOrderReplyData != null ? (Boolean) showOrderReplyData.getValue() : null);
                if (orderReplyDirty != 0L) {
                    dirtyFlags |= hideOrderReply ? 0x200L : 0x100L;
                }
                if (!hideOrderReply) {
                    orderReplyVisibility = 0;
                }
            } else {
                orderReplyVisibility = 0;
            }
            // Mask 0xb2 also holds the display-name bit 0x2, so a display-name change rereads the
            // contact here first.
            long contactDirty = dirtyFlags & 0xb2L;
            if (contactDirty != 0L) {
                LiveData contact;
                if (viewModel != null) {
                    contact = viewModel.getContact();
                } else {
                    contact = null;
                }
                updateLiveDataRegistration(4, contact);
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
                // A null name, whether there is no Friend or the Friend has no name, sets bit
                // 0x20000. That bit is the only trigger for reading the display name below.
                contactNameMissing = contactName == null;
                if (contactDirty != 0L) {
                    if (contactNameMissing) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                contactName = null;
                contactNameMissing = false;
            }
        } else {
            endMargin = 0.0F;
            startMargin = 0.0F;
            orderReplyVisibility = 0;
            repliesVisibility = 0;
            replies = null;
            replyTextVisibility = 0;
            replyText = null;
            indicatorDrawable = null;
            contactName = null;
            contactNameMissing = false;
        }
        long clickListenerDirty = dirtyFlags & 0xc0L;
        String displayName;
        // The display name is only read when the contact has no name.
        if ((dirtyFlags & 0x20000L) != 0L) {
            LiveData displayNameData;
            if (viewModel != null) {
                displayNameData = viewModel.getDisplayName();
            } else {
                displayNameData = null;
            }
            // Slot 1 is registered only in this branch, so the display name is observed only after
            // a pass in which the contact had no name.
            updateLiveDataRegistration(1, displayNameData);
            if (displayNameData != null) {
                displayName = (String) displayNameData.getValue();
            } else {
                displayName = null;
            }
        } else {
            displayName = null;
        }
        long senderNameDirty = dirtyFlags & 0xb2L;
        // Uses the contact's name when it is present and the display name otherwise; for example,
        // a null Friend with a display name set yields the display name. The value stays null when
        // 0xb2 is clear, but in that case the text is not set below.
        String senderName = senderNameDirty != 0L ? contactNameMissing ? displayName : contactName : null;
        // The indicator, the margins and the included layout's view model change only when the
        // view model changes or a full rebind is pending.
        if ((dirtyFlags & 0xa0L) != 0L) {
            ViewBindingAdapters.setBackground(this.replyIndicator, indicatorDrawable);
            BindingAdapters.setMarginStart(this.waitLayout.getRoot(), startMargin);
            BindingAdapters.setMarginEnd(this.waitLayout.getRoot(), endMargin);
            this.waitLayout.setViewModel(viewModel);
        }
        if (clickListenerDirty != 0L) {
            // Set on the root, so a tap anywhere in the row reaches the listener.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((0xa8L & dirtyFlags) != 0L) {
            this.waitLayout.getRoot().setVisibility(orderReplyVisibility);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            this.containerLayout.setVisibility(repliesVisibility);
            // Hands the list and the cell layout to setEntries() to fill replyContent; when the
            // list is absent, null is passed as is.
            BindingAdapters.setEntries(this.replyContent, replies, R.layout.chat_message_reply_content_cell);
        }
        if (senderNameDirty != 0L) {
            // Written only under mask 0xb2, which covers the contact, the display name, the view
            // model and a full rebind.
            TextBindingAdapter.setText(this.senderNameView, senderName);
        }
        if ((dirtyFlags & 0xa4L) != 0L) {
            this.messageTextView.setVisibility(replyTextVisibility);
            TextBindingAdapter.setText(this.messageTextView, replyText);
        }
        // Flushes the included binding now, after its view model, margins and visibility were set
        // above, so it shows this pass's values.
        ViewDataBinding.executeBindingsOn(this.waitLayout);
    }
}
