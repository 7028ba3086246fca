/*
 * Abstract data-binding base for a call-control layout: it keeps final references to the views a
 * subclass hands in, among them a nested toolbar binding and a view-stub proxy, and two protected
 * model fields. Subclasses must implement setCallModel and setVideoModel, the only abstract
 * members, to fill those fields and drive the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.linphone.activities.voip.views.RoundCornersTextureView;

import viewmodels.CallModel;
import viewmodels.CallViewModel;

public abstract class BaseCallControlsBinding extends ViewDataBinding {
    public final TextView durationText;
    public final androidx.databinding.ViewStubProxy includedBinding;
    public final ImageView hangupButton;
    public final ImageView muteButton;
    public final TextView nameText;
    public final ProgressBar progress;
    public final ImageView speakerButton;
    public final TextView statusText;
    public final Chronometer timer;
    public final CallButtonsBinding toolbarInclude;
    public final RoundCornersTextureView videoPreview;
    protected CallModel callModel;
    protected CallViewModel videoModel;

    /**
     * The int goes to ViewDataBinding as its count of observed local fields. View arguments follow
     * their own order (mute, toolbar, duration, speaker, timer, preview, name, status, progress,
     * stub, hang-up), not the field order, and are stored without null checks.
     */
    protected BaseCallControlsBinding(final Object o, final View view, final int n, final ImageView muteButton, final CallButtonsBinding toolbarInclude, final TextView durationText, final ImageView speakerButton, final Chronometer timer, final RoundCornersTextureView videoPreview, final TextView nameText, final TextView statusText, final ProgressBar progress, final androidx.databinding.ViewStubProxy includedBinding, final ImageView hangupButton) {
        super(o, view, n);
        this.muteButton = muteButton;
        this.toolbarInclude = toolbarInclude;
        this.durationText = durationText;
        this.speakerButton = speakerButton;
        this.timer = timer;
        this.videoPreview = videoPreview;
        this.nameText = nameText;
        this.statusText = statusText;
        this.progress = progress;
        this.includedBinding = includedBinding;
        this.hangupButton = hangupButton;
    }

    public abstract void setCallModel(final CallModel p0);

    public abstract void setVideoModel(final CallViewModel p0);
}
