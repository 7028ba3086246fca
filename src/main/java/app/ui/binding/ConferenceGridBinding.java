/*
 * Binds a conference grid layout to two view models and a grid position. A ConferenceViewModel
 * supplies the participant list that fills the GridBoxLayout, while a CallViewModel supplies
 * speaking and paused state that chooses the layout's margin and receives grid clicks. Setters and
 * LiveData callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings then
 * snapshots and clears those bits and recomputes only the parts whose bits are set. LiveData slots
 * are 0 paused, 1 speaking and 2 participants, matching the cases of onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import net.peltador.R;

import org.linphone.activities.voip.views.GridBoxLayout;

import voip.CallViewModel;
import voip.ConferenceViewModel;
import callback.ClickListener;
import utils.BindingAdapters;
import adapters.ViewBindingAdapters;
import participants.ConferenceParticipantViewModel;

public class ConferenceGridBinding extends ConferenceGridBindingBase implements ClickListener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits are 1 paused, 2 speaking, 4 participants list, 8 participants view model, 16 grid
     * position, 32 conference view model and 64 full invalidation; higher bits in the local copy
     * record branches.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener clickListener;

    static {
        // Slots 2 to 4 hold the barrier and the two hinge guidelines, which go to the base class,
        // while slots 0 and 1 are the root and the grid.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_barrier, 2);
        sViewsWithIds.put(R.id.hinge_top, 3);
        sViewsWithIds.put(R.id.hinge_bottom, 4);
    }

    public ConferenceGridBinding(@Nullable DataBindingComponent tag, @NonNull View view) {
        this(tag, view, ViewDataBinding.mapBindings(tag, view, 5, sIncludes, sViewsWithIds));
    }

    private ConferenceGridBinding(@Nullable DataBindingComponent tag, @NonNull View view, @NonNull Object[] objects) {
        // The 3 reserves three observed local fields, slots 0 to 2.
        super(tag, view, 3, (ConstraintLayout) objects[0], (GridBoxLayout) objects[1], (Guideline) objects[4], (Guideline) objects[3], (View) objects[2]);
        conferenceLayout.setTag(null);
        participantsGrid.setTag(null);
        setRootTag(view);
        // Id 1 is the only source id, so onClick ignores it and always forwards to the conference
        // view model.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    private boolean onChangeParticipants(@NonNull MutableLiveData<List<ConferenceParticipantViewModel>> viewModelParticipantsYes, int _flag) {
        if (_flag != 0) {
            return false;
        }
        synchronized(this) {
            // Only field id 0 marks the binding dirty; bit 4 triggers mask 76, which rebinds the
            // grid entries.
            mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeIsSpeaking(@NonNull MutableLiveData<Boolean> viewModelIsSpeakingYes, int _flag) {
        if (_flag != 0) {
            return false;
        }
        synchronized(this) {
            // Bits 2 and 1 both trigger mask 99, the margin computation.
            mDirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onChangeIsPaused(@NonNull MutableLiveData<Boolean> callViewModelIsPausedYes, int _flag) {
        if (_flag != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is no included binding, so pending work is just the local bits.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 64 is in every mask, so the first or a forced pass recomputes everything and
            // attaches the click listener.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId_, @Nullable Object object_) {
        boolean _t = true;
        // Variable ids 31, 37 and 95 route to their setters; any other id returns false.
        if (31 == variableId_) {
            setParticipantsViewModel((ConferenceViewModel) object_);
        } else if (37 == variableId_) {
            setConferenceViewModel((CallViewModel) object_);
        } else {
            if (95 != variableId_) {
                _t = false;
            } else {
                setGridPosition((Integer) object_);
            }
        }
        return _t;
    }

    @Override
    protected boolean onFieldChange(int switchIndex, @Nullable Object object_, int _flag) {
        switch (switchIndex) {
            case 0:
                return onChangeIsPaused((MutableLiveData) object_, _flag);
            case 1:
                return onChangeIsSpeaking((MutableLiveData) object_, _flag);
            case 2:
                return onChangeParticipants((MutableLiveData) object_, _flag);
            default:
                return false;
        }
    }

    public void setParticipantsViewModel(@Nullable ConferenceViewModel viewModel_) {
        participantsViewModel = viewModel_;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public void setConferenceViewModel(@Nullable CallViewModel viewModel_) {
        conferenceViewModel = viewModel_;
        synchronized(this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setGridPosition(@Nullable Integer gridPosition) {
        this.gridPosition = gridPosition;
        synchronized(this) {
            // Bit 16 triggers mask 80, which applies the position to the layout's visibility.
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceViewId_, @Nullable View view) {
        CallViewModel conferenceVMYes_ = conferenceViewModel;
        // A click with no conference view model does nothing.
        if (conferenceVMYes_ != null) {
            conferenceVMYes_.onGridClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long _l_flags;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // one.
            _l_flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConferenceViewModel participantsViewModel_ = this.participantsViewModel;
        Integer gridPosition_ = gridPosition;
        CallViewModel conferenceViewModel_ = conferenceViewModel;
        List<ConferenceParticipantViewModel> viewModelParticipantsYes_ = null;
        // Bits 1 to 64 mark what changed; higher bits record which branch each value took.
        if ((_l_flags & 76L) != 0) {
            MutableLiveData<List<ConferenceParticipantViewModel>> viewModelParticipantsYes_2 = null;
            if (participantsViewModel_ != null) {
                viewModelParticipantsYes_2 = participantsViewModel_.getParticipants();
            }
            updateLiveDataRegistration(2, viewModelParticipantsYes_2);
            viewModelParticipantsYes_ = viewModelParticipantsYes_2 != null ? viewModelParticipantsYes_2.getValue() : null;
        }
        boolean _f_3 = false;
        // safeUnbox turns a null position into 0, and the value is passed unchanged to
        // setVisibility below. For example, null gives 0, which shows the layout.
        int _l_gridIndexModifier = (_l_flags & 80L) != 0 ? ViewDataBinding.safeUnbox(gridPosition_) : 0;
        boolean _f_4;
        if ((_l_flags & 99L) != 0) {
            MutableLiveData<Boolean> viewModelIsSpeakingYes_ = null;
            if (conferenceViewModel_ != null) {
                viewModelIsSpeakingYes_ = conferenceViewModel_.getIsSpeaking();
            }
            updateLiveDataRegistration(1, viewModelIsSpeakingYes_);
            _f_4 = ViewDataBinding.safeUnbox(viewModelIsSpeakingYes_ != null ? viewModelIsSpeakingYes_.getValue() : null);
            if ((_l_flags & 99L) != 0) {
                if (_f_4) {
                    _l_flags |= 1024L;
                } else {
                    _l_flags |= 512L;
                }
            }
        } else {
            _f_4 = false;
        }
        // Bit 512 is set only when speaking is false, so the paused LiveData is read and
        // registered only then.
        if ((_l_flags & 512L) != 0) {
            MutableLiveData<Boolean> viewModelIsPausedYes_ = null;
            if (conferenceViewModel_ != null) {
                viewModelIsPausedYes_ = conferenceViewModel_.getIsPaused();
            }
            updateLiveDataRegistration(0, viewModelIsPausedYes_);
            _f_3 = ViewDataBinding.safeUnbox(viewModelIsPausedYes_ != null ? viewModelIsPausedYes_.getValue() : null);
        }
        float _l_temp;
        if ((_l_flags & 99L) != 0) {
            if (_f_4) {
                // Speaking forces the zero-margin branch. For example, speaking false and paused
                // true gives margin_0dp, and both false gives voip_buttons_fragment_margin_size.
                _f_3 = true;
            }
            if ((_l_flags & 99L) != 0) {
                if (_f_3) {
                    _l_flags |= 256L;
                } else {
                    _l_flags |= 128L;
                }
            }
            // getDimension returns the dimension already converted to pixels.
            _l_temp = conferenceLayout.getResources().getDimension(_f_3 ? R.dimen.margin_0dp : R.dimen.voip_buttons_fragment_margin_size);
        } else {
            _l_temp = 0.0f;
        }
        if ((_l_flags & 99L) != 0) {
            ViewBindingAdapters.setMargin(conferenceLayout, _l_temp);
        }
        if ((_l_flags & 80L) != 0) {
            conferenceLayout.setVisibility(_l_gridIndexModifier);
        }
        if ((64L & _l_flags) != 0) {
            // One-time setup on full invalidation: BindingAdapters.setFlag on the layout, centered
            // grid content and the grid click listener.
            BindingAdapters.setFlag(conferenceLayout, true);
            participantsGrid.setCenterContent(true);
            participantsGrid.setOnClickListener(clickListener);
        }
        if ((_l_flags & 76L) != 0) {
            // Hands the current list, which may be null, and the item layout to
            // BindingAdapters.setEntries whenever the list or its view model changes.
            BindingAdapters.setEntries(participantsGrid, viewModelParticipantsYes_, R.layout.voip_conference_participant_remote_grid);
        }
    }
}
