/*
 * Holds the views of a call screen: a timer, the contact avatar and name, state and duration
 * labels, a credits text and buy-credits control, two texture views for video, toggle and pause
 * icons, and an info group. It also keeps two nested bindings and two view stubs. The constructor
 * hands the binding component, root and local field count to ViewDataBinding and then stores the
 * views. Subclasses implement the four setters for a call model and the conference, call and
 * participants view models.
 */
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

import viewmodels.CallModel;
import viewmodels.CallViewModel;
import viewmodels.ConferenceViewModel;
import viewmodels.ParticipantsViewModel;

/**
 * Base for the call details layout, bound to four variables of different types. The views are
 * final; singleCallButtons and singleCallVideoButtons are nested bindings for included layouts.
 */
public abstract class CallDetailsBinding extends ViewDataBinding  {

    // variables
    protected CallModel callModel;
    /**
     * The constructor leaves these four fields untouched, so they are null after construction
     * until something assigns them.
     */
    protected ConferenceViewModel conferenceViewModel;
    protected CallViewModel callViewModel;
    protected ParticipantsViewModel participantsViewModel;
    public final Chronometer callTimer;
    public final ImageView contactAvatar;
    public final ProgressAvatarBinding singleCallButtons;
    public final ImageProgressBinding singleCallVideoButtons;
    public final TextView creditsText;
    public final TextView stateLabel;
    public final ConstraintLayout callContainer;
    public final LinearLayout buyCreditsButton;
    public final RoundCornersTextureView localPreview;
    public final RoundCornersTextureView remoteVideo;
    public final TextView contactName;
    public final TextView durationLabel;
    /**
     * A ViewStubProxy inflates its layout only on demand. Until isInflated() returns true, its
     * binding and root view are not available.
     */
    public final ViewStubProxy numpadStub;
    public final ViewStubProxy audioRoutesStub;
    public final ImageView toggleButton;
    public final ImageView pauseIcon;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, which can
     * override visibility set on those views one by one.
     */
    public final Group infoGroup;

    protected CallDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Chronometer callTimer
        , ImageView contactAvatar
        , ProgressAvatarBinding singleCallButtons
        , ImageProgressBinding singleCallVideoButtons
        , TextView creditsText
        , TextView stateLabel
        , ConstraintLayout callContainer
        , LinearLayout buyCreditsButton
        , RoundCornersTextureView localPreview
        , RoundCornersTextureView remoteVideo
        , TextView contactName
        , TextView durationLabel
        , ViewStubProxy numpadStub
        , ViewStubProxy audioRoutesStub
        , ImageView toggleButton
        , ImageView pauseIcon
        , Group infoGroup
        ) {
        // ViewDataBinding must be constructed before any field is assigned, and _localFieldCount
        // sets how many observable slots the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.callTimer = callTimer;
        this.contactAvatar = contactAvatar;
        this.singleCallButtons = singleCallButtons;
        this.singleCallVideoButtons = singleCallVideoButtons;
        this.creditsText = creditsText;
        this.stateLabel = stateLabel;
        this.callContainer = callContainer;
        this.buyCreditsButton = buyCreditsButton;
        this.localPreview = localPreview;
        this.remoteVideo = remoteVideo;
        this.contactName = contactName;
        this.durationLabel = durationLabel;
        this.numpadStub = numpadStub;
        this.audioRoutesStub = audioRoutesStub;
        this.toggleButton = toggleButton;
        this.pauseIcon = pauseIcon;
        this.infoGroup = infoGroup;
    }
    /**
     * The four setters take distinct types, so a concrete subclass can bind each one independently
     * of the others.
     */
    public abstract void setCallModel(CallModel callModel);
    public abstract void setConferenceViewModel(ConferenceViewModel conferenceViewModel);
    public abstract void setCallViewModel(CallViewModel callViewModel);
    public abstract void setParticipantsViewModel(ParticipantsViewModel participantsViewModel);
}
