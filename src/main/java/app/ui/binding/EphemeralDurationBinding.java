/*
 * Binds a screen listing ephemeral message durations. A back button receives the supplied click
 * listener, and a container is filled from the view model's durations list using the duration cell
 * layout. Setters and the durations LiveData callback set bits in mDirtyFlags. executeBindings
 * then takes a snapshot of those bits, re-registers the durations observer and updates only the
 * views whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import net.peltador.R;

import chat.EphemeralDurationViewModel;
import app.chat2.ContactModel;
import util.BindingAdapters;

public class EphemeralDurationBinding extends EphemeralDurationBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The top bar and back views are found by id into slots 3 and 4, which are passed to the
        // base class.
        sViewsWithIds.put(R.id.top_bar, 3);
        sViewsWithIds.put(R.id.back, 4);
    }
    /**
     * All bits are set at first; the constructor's invalidateAll replaces them with the
     * full-refresh bit 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final LinearLayout mboundView2;

    public EphemeralDurationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 0, the only observed LiveData: bit 0x1 repopulates the durations container.
     */
    private boolean onChangeViewModelDurations(MutableLiveData<ArrayList<EphemeralDurationViewModel>> ViewModelDurations, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDurations((MutableLiveData<ArrayList<EphemeralDurationViewModel>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 187 is the back click listener and 189 the view model; any other id returns false.
        boolean variableSet = true;
        if (187 == variableId) {
            setBackClickListener((View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setViewModel((ContactModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBackClickListener(@Nullable View.OnClickListener BackClickListener) {
        this.mBackClickListener = BackClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ContactModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        android.view.View.OnClickListener BackClickListener = mBackClickListener;
        ContactModel ViewModel = mViewModel;
        // 0xa means back listener or full refresh; 0xd means durations, view model or full
        // refresh. A null view model or LiveData leaves the list null, and it is still passed to
        // populateList.
        long listenerFlags = 0xaL & dirtyFlags;
        long durationsFlags = dirtyFlags & 0xdL;
        ArrayList ViewModelDurationsGet = null;
        if (durationsFlags != 0L) {
            // read ViewModel.durations
            LiveData ViewModelDurations;
            if (ViewModel != null) {
                ViewModelDurations = ViewModel.getDurations();
            } else {
                ViewModelDurations = null;
            }
            updateLiveDataRegistration(0, ViewModelDurations);
            // read ViewModel.durations.getValue()
            if (ViewModelDurations != null) {
                ViewModelDurationsGet = (ArrayList) ViewModelDurations.getValue();
            }
        }
        if (listenerFlags != 0L) {
            this.mboundView1.setOnClickListener(BackClickListener);
        }
        if (durationsFlags != 0L) {
            BindingAdapters.populateList(this.mboundView2, ViewModelDurationsGet, R.layout.chat_room_ephemeral_duration_cell);
        }
    }

    private EphemeralDurationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed LiveData slot; slots 4 and 3 are the views found by id.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.durations
        flag 1 (0x2L): backClickListener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
