/*
 * Wires the five buttons of a video call to a CallModel (imageItem) and a CallViewModel
 * (progressItem). Each button gets a ClickListener with a source id from 1 to 5 that lands in
 * onCallbackClick. That method sends speaker and full screen to the view model, and mute, hold and
 * hang-up to the current call log item. executeBindings observes the current call log and six
 * boolean live data through seven local fields, and a single dirty value means any change or
 * setter rebinds all of them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.model.CallLogItem;
import callback.ClickListener;
import viewmodels.CallModel;
import viewmodels.CallViewModel;

/**
 * The buttons of a call with video (layout a_pry_voip_buttons_single_call_video): mute, speaker,
 * hold, full screen and hang up. Mute, speaker, hold and full screen show their state as selected;
 * the loading bar turns while the call is not connected yet.
 */
public class ImageProgressBindingImpl extends ImageProgressBinding implements ClickListener.ClickHandler {
    /**
     * Only zero or non-zero matters, because every pass rebinds all views.
     */
    private long mDirtyFlags = -1L;

    public ImageProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private ImageProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (ImageView) bindings[4], (ImageView) bindings[5], (ProgressBar) bindings[6]);
        ((View) bindings[0]).setTag(null);
        ImageView[] buttons = {imageOne, imageTwo, imageThree, imageFour, imageFive};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTag(null);
            // Ids follow the button order: 1 mute, 2 speaker, 3 hold, 4 full screen, 5 hang up.
            buttons[i].setOnClickListener(new ClickListener(this, i + 1));
        }
        loadingBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setImageItem(CallModel callModel) {
        imageItem = callModel;
        invalidateAll();
    }

    @Override
    public void setProgressItem(CallViewModel callViewModel) {
        progressItem = callViewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0, the id that live data changes arrive with, marks the binding dirty;
        // other ids are reported as unhandled.
        if (fieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags = 1;
        }
        return true;
    }

    private CallLogItem item() {
        // Read at call time, so it follows whichever call is current; it is null when imageItem is
        // unset or holds no call.
        return imageItem != null ? imageItem.getCurrentCallLog().getValue() : null;
    }

    @Override
    public void onCallbackClick(int sourceId, View view) {
        CallLogItem item = item();
        // Example: full screen (4) with no progressItem returns at once, and mute (1) with no
        // current call is ignored.
        if (sourceId == 2 || sourceId == 4) {
            if (progressItem == null) return;
            if (sourceId == 2) progressItem.toggleSpeaker();
            else progressItem.onRemoteVideoClicked();
        } else if (item != null) {
            if (sourceId == 1) item.toggleMute();
            else if (sourceId == 3) item.togglePause();
            else if (sourceId == 5) item.hangUp();
        }
    }

    private boolean read(int localFieldId, LiveData<Boolean> data) {
        updateLiveDataRegistration(localFieldId, data);
        // A missing live data or value reads as false.
        return ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Observing the current call log first means a switch to another call marks the binding
        // dirty, and the registrations below then move to the new item's live data.
        updateLiveDataRegistration(0, imageItem != null ? imageItem.getCurrentCallLog() : null);
        CallLogItem item = item();
        CallViewModel viewModel = progressItem;
        imageOne.setSelected(read(1, item != null ? item.getMuted() : null));
        imageTwo.setSelected(read(2, viewModel != null ? viewModel.isSpeakerOn() : null));
        imageThree.setSelected(read(3, item != null ? item.getOnHold() : null));
        imageFour.setSelected(read(4, viewModel != null ? viewModel.getFullScreenVideo() : null));
        boolean incoming = read(5, viewModel != null ? viewModel.isIncomingCall() : null);
        boolean outgoing = read(6, viewModel != null ? viewModel.isOutgoingCall() : null);
        // The bar shows while the call rings in either direction and hides once both flags are
        // false.
        loadingBar.setVisibility(incoming || outgoing ? View.VISIBLE : View.GONE);
    }
}
