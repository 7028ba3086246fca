/*
 * Describes the binding contract for a chat screen layout. The constructor receives the screen's
 * views once and keeps them as public final references, and abstract setters accept the bindable
 * variables: view models of several types, click listeners and a touch handler. Callers read views
 * such as messageList or messageEdit directly and push state through the setters. The protected
 * fields hold whatever a subclass chooses to store, and the subclass decides how those values
 * reach the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import org.linphone.activities.main.chat.views.RichEditText;
import org.linphone.views.MarqueeTextView;

import app.chat2.ChatMessageViewModel;
import app.chat2.ChatRoomViewModel;
import app.stats.CallStatsViewModel;
import app.stats.ChatBubbleViewModel;

public abstract class ChatFragmentBinding extends ViewDataBinding {

    /**
     * Each bindable variable starts as null, and no code here assigns it, so only a subclass can
     * give it a value.
     */
    protected ChatRoomViewModel chatRoom;
    protected View.OnClickListener backClickListener;
    protected View.OnClickListener addClickListener;
    protected View.OnClickListener sendClickListener;
    protected ChatBubbleViewModel contact;
    protected View.OnClickListener infoClickListener;
    protected CallStatsViewModel conference;
    protected View.OnClickListener menuClickListener;
    protected View.OnClickListener callClickListener;
    protected View.OnClickListener editClickListener;
    protected ChatMessageViewModel participant;
    protected View.OnTouchListener touchListener;
    protected View.OnLongClickListener longClickListener;

    /**
     * These references are public and final: callers use them directly, and each stays fixed for
     * the binding's life once the constructor assigns it.
     */
    public final RecyclerView messageList;
    public final LinearLayout inputBar;
    public final FragmentContainerView fragmentContainer;
    public final ImageView attachButton;
    public final RichEditText messageEdit;
    public final MarqueeTextView titleLabel;
    public final ImageView emojiButton;
    public final TextView timeLabel;
    public final ImageView callIcon;
    public final ImageView videoIcon;
    public final ImageView micIcon;
    public final MarqueeTextView subtitleLabel;
    /**
     * These two are ViewStubProxy wrappers rather than views. The layout behind each stub exists
     * only after it is inflated, and until then the proxy's root and binding are null.
     */
    public final ViewStubProxy headerStub;
    public final ViewStubProxy footerStub;
    public final ImageView backIcon;
    public final Button sendButton;
    public final LinearLayout actionBar;
    /**
     * Nested binding for an included layout; that layout's views and variables are reached through
     * this object, not through this class.
     */
    public final AssistantTopBarBinding toolbarInclude;
    public final ImageView moreIcon;

    protected ChatFragmentBinding(Object bindingComponent, View root, int propertyCount,
                                  RecyclerView messageList, LinearLayout inputBar,
                                  FragmentContainerView fragmentContainer, ImageView attachButton,
                                  RichEditText messageEdit, MarqueeTextView titleLabel,
                                  ImageView emojiButton, TextView timeLabel, ImageView callIcon,
                                  ImageView videoIcon, ImageView micIcon,
                                  MarqueeTextView subtitleLabel, ViewStubProxy headerStub,
                                  ViewStubProxy footerStub, ImageView backIcon, Button sendButton,
                                  LinearLayout actionBar, AssistantTopBarBinding toolbarInclude,
                                  ImageView moreIcon) {
        // propertyCount goes unchanged to ViewDataBinding, which uses it as the number of
        // observable fields it can track. The final view fields are assigned after super returns.
        super(bindingComponent, root, propertyCount);
        this.messageList = messageList;
        this.inputBar = inputBar;
        this.fragmentContainer = fragmentContainer;
        this.attachButton = attachButton;
        this.messageEdit = messageEdit;
        this.titleLabel = titleLabel;
        this.emojiButton = emojiButton;
        this.timeLabel = timeLabel;
        this.callIcon = callIcon;
        this.videoIcon = videoIcon;
        this.micIcon = micIcon;
        this.subtitleLabel = subtitleLabel;
        this.headerStub = headerStub;
        this.footerStub = footerStub;
        this.backIcon = backIcon;
        this.sendButton = sendButton;
        this.actionBar = actionBar;
        this.toolbarInclude = toolbarInclude;
        this.moreIcon = moreIcon;
    }

    /**
     * Being abstract, each setter leaves it to the concrete binding whether storing a value also
     * schedules a rebind of the views.
     */
    public abstract void setChatRoom(ChatRoomViewModel chatRoom);

    public abstract void setBackClickListener(View.OnClickListener listener);

    public abstract void setAddClickListener(View.OnClickListener listener);

    public abstract void setSendClickListener(View.OnClickListener listener);

    public abstract void setContact(ChatBubbleViewModel chatBubbleViewModel);

    public abstract void setInfoClickListener(View.OnClickListener listener);

    public abstract void setConference(CallStatsViewModel callStatsViewModel);

    public abstract void setMenuClickListener(View.OnClickListener listener);

    public abstract void setCallClickListener(View.OnClickListener listener);

    public abstract void setEditClickListener(View.OnClickListener listener);

    public abstract void setParticipant(ChatMessageViewModel chatMessageViewModel);

    /**
     * Takes a View.OnTouchListener for the screen; where it is stored and which view it is
     * attached to is up to the subclass.
     */
    public abstract void setTouchHandler(View.OnTouchListener touchHandler);
}
