/*
 * Holds a video texture view, a thumbnail, a container and a nested status binding for a video
 * call layout. Subclasses implement setters for a conference item, a call and two click listeners.
 * The constructor forwards to ViewDataBinding before storing the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import call.CallViewModel;
import call.ConferenceViewModel;

public abstract class VideoCallBinding extends ViewDataBinding  {

    // variables
    protected ConferenceViewModel mItem;
    /**
     * These CallViewModel and ConferenceViewModel types come from the call package, not the
     * viewmodels package used by CallDetailsBinding, so the two sets of types are not
     * interchangeable.
     */
    protected CallViewModel mCall;
    protected View.OnClickListener mClickListener;
    protected View.OnClickListener mSecondClickListener;
    public final RoundCornersTextureView videoView;
    public final ImageView thumbnail;
    /**
     * A nested binding, so the status views are reached through this object's own fields.
     */
    public final IncludedStatusBinding includedStatus;
    public final ConstraintLayout container;

    protected VideoCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundCornersTextureView videoView
        , ImageView thumbnail
        , IncludedStatusBinding includedStatus
        , ConstraintLayout container
        ) {
        // The superclass is constructed first. The item, call and listener fields are not assigned
        // here and stay null after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
        this.thumbnail = thumbnail;
        this.includedStatus = includedStatus;
        this.container = container;
    }
    public abstract void setItem(ConferenceViewModel Item);
    public abstract void setCall(CallViewModel Call);
    public abstract void setClickListener(View.OnClickListener ClickListener);
    public abstract void setSecondClickListener(View.OnClickListener SecondClickListener);
}
