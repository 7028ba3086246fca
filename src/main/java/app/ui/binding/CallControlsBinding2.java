/*
 * Holds the views of a call-controls screen as public final references, plus four nullable
 * @Bindable view-model slots that a subclass fills through the abstract setters. The subclass
 * finds every view and passes it to the constructor, which gives the binding component, root view
 * and local field count to ViewDataBinding and then stores each reference once. Nothing here
 * inflates, looks up or changes a view. Six fields are ViewStubProxy wrappers whose layouts exist
 * only after inflation, and three are nested bindings for included layouts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import call.CallModel;
import call.CallViewModel;
import call.ConferenceViewModel;
import call.ParticipantsViewModel;

public abstract class CallControlsBinding2 extends ViewDataBinding {

    @NonNull
    public final VoipButtonsBinding buttonBar;

    @NonNull
    public final LoadingBinding appBar;

    @NonNull
    public final OverlayBinding statusBar;

    /**
     * Each ViewStubProxy here wraps a ViewStub. getViewStub works before inflation, while getRoot
     * and getBinding give the inflated content only afterwards, and isInflated tells which case
     * holds.
     */
    @NonNull
    public final ViewStubProxy bannerStub;

    @NonNull
    public final ViewStubProxy loadingStub;

    @NonNull
    public final RelativeLayout overlay;

    @NonNull
    public final Chronometer durationTimer;

    @NonNull
    public final ViewStubProxy errorStub;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final ViewStubProxy warningStub;

    @NonNull
    public final View divider;

    @NonNull
    public final StatusBannerBinding bottomBar;

    @NonNull
    public final ViewStubProxy extraStub;

    @NonNull
    public final CoordinatorLayout snackbarLayout;

    @NonNull
    public final ViewStubProxy infoStub;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ViewStubProxy emptyStub;

    @Bindable
    protected CallViewModel timerModel;

    @Bindable
    protected CallModel callModel;

    @Bindable
    protected ParticipantsViewModel stateModel;

    @Bindable
    protected ConferenceViewModel mediaModel;

    /**
     * Six ViewStubProxy parameters share one type, so they are matched only by position. Swapping
     * bannerStub and errorStub, the first two of them, would still compile but bind the wrong
     * stubs.
     */
    protected CallControlsBinding2(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            Chronometer durationTimer,
            ConstraintLayout controlsLayout,
            CoordinatorLayout snackbarLayout,
            LoadingBinding appBar,
            StatusBannerBinding bottomBar,
            RelativeLayout overlay,
            View divider,
            VoipButtonsBinding buttonBar,
            OverlayBinding statusBar,
            TextView statusText,
            ViewStubProxy bannerStub,
            ViewStubProxy errorStub,
            ViewStubProxy loadingStub,
            ViewStubProxy emptyStub,
            ViewStubProxy infoStub,
            ViewStubProxy warningStub,
            ViewStubProxy extraStub) {
        // Java requires this call before the final fields are assigned. ViewDataBinding keeps the
        // root view and uses _localFieldCount to size the tracking of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.durationTimer = durationTimer;
        this.controlsLayout = controlsLayout;
        this.snackbarLayout = snackbarLayout;
        this.appBar = appBar;
        this.bottomBar = bottomBar;
        this.overlay = overlay;
        this.divider = divider;
        this.buttonBar = buttonBar;
        this.statusBar = statusBar;
        this.statusText = statusText;
        this.bannerStub = bannerStub;
        this.errorStub = errorStub;
        this.loadingStub = loadingStub;
        this.emptyStub = emptyStub;
        this.infoStub = infoStub;
        this.warningStub = warningStub;
        this.extraStub = extraStub;
    }

    public abstract void setCallModel(@Nullable CallModel callModel);

    public abstract void setMediaModel(@Nullable ConferenceViewModel mediaModel);

    public abstract void setTimerModel(@Nullable CallViewModel timerModel);

    public abstract void setStateModel(@Nullable ParticipantsViewModel stateModel);

}
