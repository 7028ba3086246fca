/*
 * Holds fifteen views of an information panel and one nullable DialogModel slot, which a subclass
 * fills through setViewModel. The constructor takes every view already resolved, hands the binding
 * component, root and local field count to ViewDataBinding, and then stores each reference.
 * Besides the text and image views, the fields include three ConstraintLayout Barriers and one
 * Group. These are layout helpers that have no content of their own to set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dialogs.DialogModel;

public abstract class GroupInfoBinding extends ViewDataBinding {

    /**
     * The declared type governs what calls apply here. This field holds a TextView, and statusText
     * below holds an ImageView.
     */
    @NonNull
    public final TextView avatarImage;

    @NonNull
    public final View divider;

    /**
     * A Barrier sits at the outer edge of the views it references and moves with them. It is kept
     * for reading or adjusting constraints, not for showing data.
     */
    @NonNull
    public final Barrier topBarrier;

    /**
     * A Group applies its own visibility to every view it references. Setting visibility on a
     * single member can therefore be overridden when the layout is next computed.
     */
    @NonNull
    public final Group groupContainer;

    @NonNull
    public final ImageView statusText;

    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final Barrier footerBarrier;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * This slot stays null until setViewModel is called, and it may be set back to null.
     */
    @Bindable
    protected DialogModel viewModel;

    /**
     * Eleven of the parameters are TextView, so they are matched only by position. For example,
     * dateText is the twelfth view argument and countText the thirteenth.
     */
    protected GroupInfoBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            View divider,
            Barrier topBarrier,
            Barrier bottomBarrier,
            TextView titleText,
            TextView subtitleText,
            ImageView statusText,
            TextView nameText,
            TextView phoneText,
            TextView emailText,
            TextView addressText,
            Group groupContainer,
            TextView dateText,
            TextView countText,
            TextView avatarImage,
            Barrier footerBarrier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.topBarrier = topBarrier;
        this.bottomBarrier = bottomBarrier;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.addressText = addressText;
        this.groupContainer = groupContainer;
        this.dateText = dateText;
        this.countText = countText;
        this.avatarImage = avatarImage;
        this.footerBarrier = footerBarrier;
    }

    public abstract void setViewModel(@Nullable DialogModel viewModel);

}
