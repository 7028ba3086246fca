/*
 * Holds six avatar image views and a progress bar for a call-related layout. Subclasses implement
 * two setters, one for a CallModel item and one for a CallViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import viewmodels.CallModel;
import viewmodels.CallViewModel;

public abstract class ProgressAvatarBinding extends ViewDataBinding  {

    // variables
    protected CallModel mItem;
    /**
     * The constructor assigns neither mItem nor mItemFinal, so both are null after construction.
     */
    protected CallViewModel mItemFinal;
    public final ImageView avatarOne;
    public final ImageView avatarTwo;
    public final ImageView avatarThree;
    public final ImageView avatarFour;
    public final ImageView avatarFive;
    public final ImageView avatarSix;
    public final ProgressBar progressBar;

    /**
     * The six avatars have the same type, so only their position in the argument list decides
     * which field each view lands in.
     */
    protected ProgressAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarOne
        , ImageView avatarTwo
        , ImageView avatarThree
        , ImageView avatarFour
        , ImageView avatarFive
        , ImageView avatarSix
        , ProgressBar progressBar
        ) {
        // ViewDataBinding is initialized before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.avatarThree = avatarThree;
        this.avatarFour = avatarFour;
        this.avatarFive = avatarFive;
        this.avatarSix = avatarSix;
        this.progressBar = progressBar;
    }
    public abstract void setItem(CallModel Item);
    public abstract void setItemFinal(CallViewModel ItemFinal);
}
