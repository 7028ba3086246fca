/*
 * Binds one list item: five view references are fixed at construction, and seven nullable
 * @Bindable slots are filled later through seven abstract setters that a subclass implements. The
 * slots hold two Integers, two view models and three listeners. The constructor hands the binding
 * component, root and local field count to ViewDataBinding before it stores the views, so no view
 * is looked up by id here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import org.linphone.views.MarqueeTextView;

import chat.ChatBubbleViewModel;
import history.CallHistoryViewModel;

public abstract class ChatItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MarqueeTextView nameMarquee;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final LinearLayout bodyLayout;

    /**
     * badgeCount and iconResId are boxed so that null can mean "no value". Unboxing either of them
     * to int while it is null throws a NullPointerException.
     */
    @Bindable
    protected Integer badgeCount;

    @Bindable
    protected Integer iconResId;

    @Bindable
    protected CallHistoryViewModel chatModel;

    @Bindable
    protected ChatBubbleViewModel messageModel;

    @Bindable
    protected View.OnClickListener onItemClick;

    @Bindable
    protected View.OnClickListener onSecondaryClick;

    @Bindable
    protected View.OnLongClickListener onItemLongClick;

    /**
     * The two ImageView parameters, avatarImage and statusIcon, are matched only by position.
     * Passing them in swapped order would compile but bind each field to the other view.
     */
    protected ChatItemBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageView avatarImage,
            TextView titleText,
            ImageView statusIcon,
            LinearLayout bodyLayout,
            MarqueeTextView nameMarquee) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.statusIcon = statusIcon;
        this.bodyLayout = bodyLayout;
        this.nameMarquee = nameMarquee;
    }

    public abstract void setBadgeCount(@Nullable Integer badgeCount);

    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    public abstract void setChatModel(@Nullable CallHistoryViewModel chatModel);

    public abstract void setIconResId(@Nullable Integer iconResId);

    public abstract void setMessageModel(@Nullable ChatBubbleViewModel messageModel);

    public abstract void setOnSecondaryClick(@Nullable View.OnClickListener onSecondaryClick);

    public abstract void setOnLongClick(@Nullable View.OnLongClickListener onLongClick);

}
