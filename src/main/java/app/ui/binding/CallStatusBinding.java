/*
 * Holds the views of a call status layout, including two constraint containers, status, call time
 * and duration texts, a video texture view and a thumbnail container. It declares one setter for a
 * CallStatus value from the Linphone call log, and the constructor forwards to ViewDataBinding
 * before storing the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import org.linphone.core.LinphoneCallLog.CallStatus;

public abstract class CallStatusBinding extends ViewDataBinding  {

    // variables
    protected CallStatus mStatus;
    public final ConstraintLayout statusContainer;
    public final TextView statusText;
    public final ConstraintLayout callContainer;
    public final TextView callTimeText;
    public final RoundCornersTextureView videoView;
    public final RelativeLayout thumbnailLayout;
    public final TextView durationText;

    protected CallStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout statusContainer
        , TextView statusText
        , ConstraintLayout callContainer
        , TextView callTimeText
        , RoundCornersTextureView videoView
        , RelativeLayout thumbnailLayout
        , TextView durationText
        ) {
        // The superclass is built first. The status field is left null by this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.statusContainer = statusContainer;
        this.statusText = statusText;
        this.callContainer = callContainer;
        this.callTimeText = callTimeText;
        this.videoView = videoView;
        this.thumbnailLayout = thumbnailLayout;
        this.durationText = durationText;
    }
    /**
     * Abstract, so the concrete subclass decides which of these views reflect the status.
     */
    public abstract void setStatus(CallStatus Status);
}
