/*
 * Wires the six buttons of an audio call to a CallModel (mItem) and a CallViewModel (mItemFinal).
 * Five of the buttons get a ClickListener whose source id, their position plus one, routes the
 * click in onCallbackClick. Speaker goes to the view model, while mute, hold, answer and hang-up
 * go to the current call log item. executeBindings observes the current call log and five boolean
 * live data through six local fields, with one dirty value standing for all of them.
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
 * The buttons of a call without video (layout a_pry_voip_buttons_single_call): mute, speaker, hold,
 * operator (its click is the screen's), answer and hang up. Mute, speaker and hold show their state
 * as selected; the answer button shows while the call rings in, the progress bar while the call is
 * not connected yet.
 */
public class ProgressAvatarBindingImpl extends ProgressAvatarBinding implements ClickListener.ClickHandler {
    /**
     * Only zero or non-zero matters, because each pass rebinds every view.
     */
    private long mDirtyFlags = -1L;

    public ProgressAvatarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, the six buttons and the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private ProgressAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields: 0 current call log, 1 muted, 2 speaker, 3 on hold, 4 incoming, 5
        // outgoing.
        super(bindingComponent, root, 6, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ProgressBar) bindings[7]);
        ((View) bindings[0]).setTag(null);
        ImageView[] buttons = {avatarOne, avatarTwo, avatarThree, avatarFour, avatarFive, avatarSix};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTag(null);
            // The operator button (four) is left to the screen.
            if (i != 3) buttons[i].setOnClickListener(new ClickListener(this, i + 1));
        }
        progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(CallModel item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    public void setItemFinal(CallViewModel itemFinal) {
        mItemFinal = itemFinal;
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
        // Read at each call, so clicks and bindings follow the call that is current; it is null
        // when there is no model or no call.
        return mItem != null ? mItem.getCurrentCallLog().getValue() : null;
    }

    @Override
    public void onCallbackClick(int sourceId, View view) {
        CallLogItem item = item();
        // Example: answer has source id 5 (position 4 plus one) and needs a current call; with
        // none, the click is dropped.
        if (sourceId == 2) {
            if (mItemFinal != null) mItemFinal.toggleSpeaker();
        } else if (item != null) {
            if (sourceId == 1) item.toggleMute();
            else if (sourceId == 3) item.togglePause();
            else if (sourceId == 5) item.answer();
            else if (sourceId == 6) item.hangUp();
        }
    }

    private boolean read(int localFieldId, LiveData<Boolean> data) {
        updateLiveDataRegistration(localFieldId, data);
        // A null live data or value reads as false.
        return ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Registering the current call log first lets a switch of call trigger a rebind, after
        // which mute and hold observe the new item's live data.
        updateLiveDataRegistration(0, mItem != null ? mItem.getCurrentCallLog() : null);
        CallLogItem item = item();
        CallViewModel viewModel = mItemFinal;
        avatarOne.setSelected(read(1, item != null ? item.getMuted() : null));
        avatarTwo.setSelected(read(2, viewModel != null ? viewModel.isSpeakerOn() : null));
        avatarThree.setSelected(read(3, item != null ? item.getOnHold() : null));
        boolean incoming = read(4, viewModel != null ? viewModel.isIncomingCall() : null);
        boolean outgoing = read(5, viewModel != null ? viewModel.isOutgoingCall() : null);
        // The answer button sits in a cell with its label.
        ((View) avatarFive.getParent()).setVisibility(incoming ? View.VISIBLE : View.GONE);
        // Visible while ringing in or calling out, so for an incoming call both the answer cell
        // and the bar show.
        progressBar.setVisibility(incoming || outgoing ? View.VISIBLE : View.GONE);
    }
}
