package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import call.CallModel;
import call.CallViewModel;
import call.ConferenceViewModel;
import call.ParticipantsViewModel;

/**
 * Base for the call details layout, bound to four variables of different types. The views are
 * final; progressAvatar and imageProgress are nested bindings for included layouts.
 */
public abstract class CallDetailsBinding extends ViewDataBinding  {

    // variables
    protected CallModel mItem;
    protected ConferenceViewModel mItemFinal;
    protected CallViewModel mItemData;
    protected ParticipantsViewModel mItemLocal;
    public final Chronometer callTimer;
    public final ImageView avatarImage;
    public final ProgressAvatarBinding progressAvatar;
    public final ImageProgressBinding imageProgress;
    public final TextView nameText;
    public final TextView statusText;
    public final ConstraintLayout detailsLayout;
    public final LinearLayout actionsLayout;
    public final RoundCornersTextureView localVideo;
    public final RoundCornersTextureView remoteVideo;
    public final TextView localLabel;
    public final TextView remoteLabel;
    /**
     * Views behind a ViewStubProxy don't exist until the stub is inflated. Check isInflated or use
     * getBinding instead of assuming a view.
     */
    public final ViewStubProxy localStub;
    public final ViewStubProxy remoteStub;
    public final ImageView muteIcon;
    public final ImageView speakerIcon;
    public final Group participantsGroup;

    /**
     * Many parameters share a type: pairs of TextViews, ImageViews, video views and stubs. Their
     * order must match the order the subclass passes them in, since a swap compiles and binds the
     * wrong view.
     */
    protected CallDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Chronometer callTimer
        , ImageView avatarImage
        , ProgressAvatarBinding progressAvatar
        , ImageProgressBinding imageProgress
        , TextView nameText
        , TextView statusText
        , ConstraintLayout detailsLayout
        , LinearLayout actionsLayout
        , RoundCornersTextureView localVideo
        , RoundCornersTextureView remoteVideo
        , TextView localLabel
        , TextView remoteLabel
        , ViewStubProxy localStub
        , ViewStubProxy remoteStub
        , ImageView muteIcon
        , ImageView speakerIcon
        , Group participantsGroup
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callTimer = callTimer;
        this.avatarImage = avatarImage;
        this.progressAvatar = progressAvatar;
        this.imageProgress = imageProgress;
        this.nameText = nameText;
        this.statusText = statusText;
        this.detailsLayout = detailsLayout;
        this.actionsLayout = actionsLayout;
        this.localVideo = localVideo;
        this.remoteVideo = remoteVideo;
        this.localLabel = localLabel;
        this.remoteLabel = remoteLabel;
        this.localStub = localStub;
        this.remoteStub = remoteStub;
        this.muteIcon = muteIcon;
        this.speakerIcon = speakerIcon;
        this.participantsGroup = participantsGroup;
    }
    /**
     * The four setters store separate variables, and each can be null independently.
     */
    public abstract void setItem(CallModel Item);
    public abstract void setItemFinal(ConferenceViewModel ItemFinal);
    public abstract void setItemData(CallViewModel ItemData);
    public abstract void setItemLocal(ParticipantsViewModel ItemLocal);
}
