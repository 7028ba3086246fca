/*
 * Holds the views of the account settings form: text input layouts for the address, city, names,
 * mobile, email and nickname; avatar image and edit icon; title, back and save controls; the form
 * container; and a nested progress binding. The constructor passes the binding component, root
 * view and local field count to ViewDataBinding and then stores each view. Subclasses supply the
 * setters for a profile view model and three click listeners.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import account.viewmodels.ProfileViewModel;

public abstract class AccountSettingsBinding extends ViewDataBinding  {

    // variables
    protected ProfileViewModel mViewModel;
    /**
     * The three listeners are separate slots, and the subclass that implements the setters decides
     * which view each one is attached to.
     */
    protected View.OnClickListener mClickListener;
    protected View.OnClickListener mSecondClickListener;
    protected View.OnClickListener mThirdClickListener;
    public final TextInputLayout addressLayout;
    public final TextInputLayout cityLayout;
    public final ImageView avatarEdit;
    public final TextView titleText;
    public final ImageView backIcon;
    public final TextInputLayout firstNameLayout;
    public final TextInputLayout lastNameLayout;
    public final TextInputLayout mobileLayout;
    public final TextInputLayout emailLayout;
    public final CircleImageView avatarImage;
    public final TextInputLayout nicknameLayout;
    public final TextView saveText;
    public final RelativeLayout formLayout;
    /**
     * This is a nested binding object rather than a view, so the progress layout's own views are
     * reached through its fields.
     */
    public final BaseProgressBinding progress;

    protected AccountSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputLayout addressLayout
        , TextInputLayout cityLayout
        , ImageView avatarEdit
        , TextView titleText
        , ImageView backIcon
        , TextInputLayout firstNameLayout
        , TextInputLayout lastNameLayout
        , TextInputLayout mobileLayout
        , TextInputLayout emailLayout
        , CircleImageView avatarImage
        , TextInputLayout nicknameLayout
        , TextView saveText
        , RelativeLayout formLayout
        , BaseProgressBinding progress
        ) {
        // ViewDataBinding must be constructed first; _localFieldCount is the number of observable
        // slots the concrete subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressLayout = addressLayout;
        this.cityLayout = cityLayout;
        this.avatarEdit = avatarEdit;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
        this.mobileLayout = mobileLayout;
        this.emailLayout = emailLayout;
        this.avatarImage = avatarImage;
        this.nicknameLayout = nicknameLayout;
        this.saveText = saveText;
        this.formLayout = formLayout;
        this.progress = progress;
    }
    /**
     * The setters are abstract here and do nothing at this level. The constructor never touches
     * mViewModel or the listener fields, so they stay null after construction until something
     * assigns them.
     */
    public abstract void setViewModel(ProfileViewModel ViewModel);
    public abstract void setClickListener(View.OnClickListener ClickListener);
    public abstract void setSecondClickListener(View.OnClickListener SecondClickListener);
    public abstract void setThirdClickListener(View.OnClickListener ThirdClickListener);
}
