/*
 * Tab bar binding. The history, call and mail tabs each observe a Boolean LiveData from the view
 * model as local fields 0 to 2 and mirror it into the view's selected state; the settings tab only
 * gets a click listener. Setters store a value and set one dirty bit, and LiveData changes set 0x1
 * to 0x4. executeBindings runs each block whose mask meets a set bit, and every mask includes
 * 0x400 so a full rebind reapplies everything.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import viewmodels.TabsViewModel;

/**
 * Maps layout tabs_fragment: slot 1 the history tab (dialer listeners, selected with the call logs),
 * slot 2 the call tab (contact listeners, selected with the dialer), slot 3 the mail tab, slot 4
 * settings. Dirty bits: 0x1, 0x2, 0x4 the call logs, dialer and e-mail tab LiveData (local fields
 * 0 to 2), 0x8 the view model, 0x10 to 0x200 the listeners, 0x400 a full rebind.
 */
public class TabsFragmentBindingImpl extends TabsFragmentBinding {
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x400.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View historyTab;
    @NonNull
    private final View callTab;
    @NonNull
    private final View emailTab;
    @NonNull
    private final View settingsTab;

    public TabsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 5 views: the root at index 0 and the four tabs at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private TabsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, for the call logs, dialer and e-mail tab LiveData in that order.
        super(bindingComponent, root, 3);
        ((View) bindings[0]).setTag(null);
        historyTab = (View) bindings[1];
        historyTab.setTag(null);
        callTab = (View) bindings[2];
        callTab.setTag(null);
        emailTab = (View) bindings[3];
        emailTab.setTag(null);
        settingsTab = (View) bindings[4];
        settingsTab.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Shared by every setter: records the bit under the lock, then schedules executeBindings.
     */
    private void dirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TabsViewModel viewModel) {
        mViewModel = viewModel;
        dirty(0x8L);
    }

    @Override
    public void setSettingsClickListener(@Nullable View.OnClickListener listener) {
        mSettingsClickListener = listener;
        dirty(0x10L);
    }

    @Override
    public void setDialerClickListener(@Nullable View.OnClickListener listener) {
        mDialerClickListener = listener;
        dirty(0x20L);
    }

    @Override
    public void setDialerLongClickListener(@Nullable View.OnClickListener listener) {
        mDialerLongClickListener = listener;
        dirty(0x40L);
    }

    @Override
    public void setContactClickListener(@Nullable View.OnClickListener listener) {
        mContactClickListener = listener;
        dirty(0x80L);
    }

    @Override
    public void setContactLongClickListener(@Nullable View.OnClickListener listener) {
        mContactLongClickListener = listener;
        dirty(0x100L);
    }

    @Override
    public void setEmailClickListener(@Nullable View.OnClickListener listener) {
        mEmailClickListener = listener;
        dirty(0x200L);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only slots 0 to 2 with a whole-value change, and 1L << localFieldId gives 0x1,
        // 0x2 or 0x4. For example, a change of the dialer flag (slot 1) sets 0x2, so only the call
        // tab block runs.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != net.peltador.BR._all) return false;
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** Observes the tab's flag as local field [fieldId] and shows it as the view's selected state. */
    private void bindSelected(int fieldId, @Nullable LiveData<Boolean> tab, View view) {
        // Moves slot fieldId's observer to this LiveData, or drops it when null, so later flag
        // changes reach onFieldChange.
        updateLiveDataRegistration(fieldId, tab);
        // A null LiveData or value unboxes to false, so the tab shows as unselected.
        view.setSelected(safeUnbox(tab != null ? tab.getValue() : null));
    }

    /**
     * A null listener stays null, so setOnLongClickListener clears the handler; otherwise
     * returning true marks the long press as consumed.
     */
    private static View.OnLongClickListener onLongClick(@Nullable View.OnClickListener listener) {
        if (listener == null) return null;
        return view -> {
            listener.onClick(view);
            return true;
        };
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TabsViewModel viewModel = mViewModel;
        // 0x409 covers the call logs flag, the view model and a full rebind; since 0x8 is in all
        // three masks, a new view model rebinds every tab's selected state.
        if ((dirtyFlags & 0x409L) != 0L) {
            bindSelected(0, viewModel != null ? viewModel.getCallLogsTab() : null, historyTab);
        }
        if ((dirtyFlags & 0x40aL) != 0L) {
            bindSelected(1, viewModel != null ? viewModel.getDialerTab() : null, callTab);
        }
        if ((dirtyFlags & 0x40cL) != 0L) {
            bindSelected(2, viewModel != null ? viewModel.getEmailTab() : null, emailTab);
        }
        // Each listener mask pairs one setter's bit with 0x400, so setting one listener touches
        // only its own view.
        if ((dirtyFlags & 0x410L) != 0L) settingsTab.setOnClickListener(mSettingsClickListener);
        if ((dirtyFlags & 0x420L) != 0L) historyTab.setOnClickListener(mDialerClickListener);
        // A new wrapper is made on each pass that reaches this line.
        if ((dirtyFlags & 0x440L) != 0L) historyTab.setOnLongClickListener(onLongClick(mDialerLongClickListener));
        if ((dirtyFlags & 0x480L) != 0L) callTab.setOnClickListener(mContactClickListener);
        if ((dirtyFlags & 0x500L) != 0L) callTab.setOnLongClickListener(onLongClick(mContactLongClickListener));
        if ((dirtyFlags & 0x600L) != 0L) emailTab.setOnClickListener(mEmailClickListener);
    }
}
