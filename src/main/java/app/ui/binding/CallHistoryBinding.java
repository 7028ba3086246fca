/*
 * Binds the call history screen's views to a CallHistoryViewModel2 and turns its loading, call log
 * and call filter LiveData into view state. Setters and LiveData change callbacks, routed through
 * onFieldChange, only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits and recomputes only the view properties whose input bits are
 * set. That pass drives the conference container's visibility, the three filter tabs' alpha and
 * enabled state, the per-filter empty labels and the edit button. Tab clicks come back through
 * ClickListener ids 1 to 3 into onClick, which calls the matching view model method, and the
 * included top bar binding is invalidated, given the lifecycle owner and executed alongside this
 * one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.util.List;

import callback.ClickListener;
import history.CallFilter;
import history.CallHistoryViewModel2;
import logs.CallLogEntry;
import net.peltador.R;

public class CallHistoryBinding extends CallHistoryBindingBase implements ClickListener.ClickHandler {
    @NonNull
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dirty bits are 1 top bar, 2 loading, 4 call logs, 8 call filter, 32 view model and 64 full
     * invalidation, and executeBindings ORs higher bits into its local copy to record which branch
     * a value took. Starting at -1 marks everything dirty until the constructor's invalidateAll
     * replaces it with 64.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View.OnClickListener allClickListener;
    @NonNull
    private final View.OnClickListener missedClickListener;
    @NonNull
    private final View.OnClickListener conferenceClickListener;
    @NonNull
    private final RelativeLayout topBarContainer;
    @NonNull
    private final TextView missedLabel;
    @NonNull
    private final TextView conferenceLabel;
    @NonNull
    private final RelativeLayout allContainer;
    @NonNull
    private final TextView allButton;
    @NonNull
    private final RelativeLayout missedContainer;
    @NonNull
    private final TextView missedButton;
    @NonNull
    private final RelativeLayout conferenceContainer;
    @NonNull
    private final TextView conferenceButton;
    @Nullable
    private final TextView allLabel;

    static {
        // Declares that view slot 1 contains an include of assistant_top_bar_fragment whose
        // binding is stored at slot 12, which the constructor casts to AssistantTopBarBinding.
        sIncludes.setIncludes(1, new String[] {"assistant_top_bar_fragment"}, new int[] {12}, new int[] {R.layout.assistant_top_bar_fragment});
        sViewsWithIds.put(R.id.top_bar, 13);
        sViewsWithIds.put(R.id.list_edit_top_bar_fragment, 14);
        sViewsWithIds.put(R.id.callLogsList, 15);
        sViewsWithIds.put(R.id.history_nav_container, 16);
    }

    public CallHistoryBinding(@Nullable DataBindingComponent tag, @NonNull View view) {
        this(tag, view, ViewDataBinding.mapBindings(tag, view, 17, sIncludes, sViewsWithIds));
    }

    private CallHistoryBinding(@Nullable DataBindingComponent tag, @NonNull View view, @NonNull Object[] objects) {
        // The 4 reserves four observed local fields: slot 0 for the top bar and slots 1 to 3 for
        // the loading, call log and call filter LiveData registered in executeBindings;
        // onFieldChange switches on the same slot numbers.
        super(tag, view, 4, (RecyclerView) objects[15], (FragmentContainerView) objects[16], (FragmentContainerView) objects[14], (ImageView) objects[2], (SlidingPaneLayout) objects[0], (LinearLayout) objects[13], (AssistantTopBarBinding) objects[12]);
        topBarContainer = (RelativeLayout) objects[1];
        topBarContainer.setTag(null);
        this.missedLabel = (TextView) objects[10];
        this.missedLabel.setTag(null);
        conferenceLabel = (TextView) objects[11];
        conferenceLabel.setTag(null);
        allContainer = (RelativeLayout) objects[3];
        allContainer.setTag(null);
        allButton = (TextView) objects[4];
        allButton.setTag(null);
        missedContainer = (RelativeLayout) objects[5];
        missedContainer.setTag(null);
        missedButton = (TextView) objects[6];
        missedButton.setTag(null);
        conferenceContainer = (RelativeLayout) objects[7];
        conferenceContainer.setTag(null);
        conferenceButton = (TextView) objects[8];
        conferenceButton.setTag(null);
        allLabel = (TextView) objects[9];
        allLabel.setTag(null);
        editButton.setTag(null);
        slidingPane.setTag(null);
        setContainedBinding(topBarBinding);
        setRootTag(view);
        // The integer given to each ClickListener comes back as sourceViewId_ in onClick: 1 all
        // calls, 2 missed calls, 3 conference calls. The listeners are attached to the buttons
        // only in executeBindings under the full-invalidation bit.
        allClickListener = new ClickListener(this, 1);
        missedClickListener = new ClickListener(this, 2);
        conferenceClickListener = new ClickListener(this, 3);
        invalidateAll();
    }

    private boolean onChangeTopBar(@NonNull AssistantTopBarBinding bindingTopBar_, int _f_) {
        // Only field id 0, a change of the whole observed value, marks the binding dirty; any
        // other id is ignored and false reports that nothing was invalidated.
        if (_f_ != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onChangeCallLogs(@NonNull MutableLiveData<List<CallLogEntry>> callLogYes_, int _f_) {
        if (_f_ != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 4 feeds masks 108 and 100, which recompute the empty state, the empty labels and
            // the edit button.
            mDirtyFlags |= 4L;
        }
        return true;
    }

    private boolean onChangeCallFilter(@NonNull MutableLiveData<CallFilter> viewModelCallFilterYes_, int _f_) {
        if (_f_ != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 8 feeds mask 104, which recomputes tab alpha and enabled state, and mask 108,
            // which recomputes the empty labels.
            mDirtyFlags |= 8L;
        }
        return true;
    }

    private boolean onChangeLoading(@NonNull MutableLiveData<Boolean> viewModelLoadingYes_, int _f_) {
        if (_f_ != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 2 feeds mask 98, which recomputes the conference container's visibility.
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any local dirty bit is set; otherwise the included top bar decides.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return topBarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 64 is part of every recompute mask, so all derived
            // values and the one-time listener and title setup run on the next pass.
            mDirtyFlags = 64L;
        }
        topBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int switchIndex, @Nullable Object object_, int _f_) {
        // switchIndex is the local field slot, and each case sets that field's dirty bit.
        switch(switchIndex) {
            case 0:
                return onChangeTopBar((AssistantTopBarBinding)object_, _f_);
            case 1:
                return onChangeLoading((MutableLiveData)object_, _f_);
            case 2:
                return onChangeCallLogs((MutableLiveData)object_, _f_);
            case 3:
                return onChangeCallFilter((MutableLiveData)object_, _f_);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner_) {
        super.setLifecycleOwner(lifecycleOwner_);
        // Passes the owner on so the included binding observes its LiveData with the same
        // lifecycle.
        topBarBinding.setLifecycleOwner(lifecycleOwner_);
    }

    @Override
    public boolean setVariable(int variableId_, @Nullable Object object_) {
        boolean _t = true;
        // Routes a variable id to its setter: 62 to the click listener and 189 to the view model;
        // any other id returns false.
        if (62 == variableId_) {
            setClickListener((View.OnClickListener)object_);
        } else {
            if (189 != variableId_) {
                _t = false;
            } else {
                setViewModel((CallHistoryViewModel2)object_);
            }
        }
        return _t;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener_) {
        clickListener = clickListener_;
    }

    @Override
    public void setViewModel(@Nullable CallHistoryViewModel2 viewModel_) {
        // Bit 32 makes every view-model-dependent section re-read and re-register the loading,
        // call log and filter LiveData from the new model, or register null when the model is
        // null.
        viewModel = viewModel_;
        synchronized(this) {
            mDirtyFlags |= 32L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceViewId_, @Nullable View view) {
        boolean _t;
        _t = false;
        switch(sourceViewId_) {
            case 1: {
                // The view model field is read per case so that a null model turns the click into
                // a no-op.
                CallHistoryViewModel2 callHistoryViewModel2_ = viewModel;
                _t = callHistoryViewModel2_ != null;
                if (_t) {
                    callHistoryViewModel2_.showAllCalls();
                }
                break;
            }
            case 2: {
                CallHistoryViewModel2 callHistoryViewModel2_ = viewModel;
                _t = callHistoryViewModel2_ != null;
                if (_t) {
                    callHistoryViewModel2_.showMissedCalls();
                }
                break;
            }
            case 3: {
                CallHistoryViewModel2 callHistoryViewModel2_ = viewModel;
                _t = callHistoryViewModel2_ != null;
                if (_t) {
                    callHistoryViewModel2_.showConferenceCalls();
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long _l_flags;
        synchronized(this) {
            // Copying and clearing under the lock means bits set by a change arriving during this
            // pass stay set for the next pass.
            _l_flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CallHistoryViewModel2 viewModel_ = viewModel;
        MutableLiveData<CallFilter> viewModelCallFilter_ = null;
        CallFilter callFilter_ = null;
        int _c_loading_modifier = 0;
        boolean _c_call_logs_is_empty_var = false;
        boolean _c_not_call_logs_empty_var = false;
        boolean _f_not_missed = false;
        boolean _f_not_conference = false;
        boolean _f_not_all = false;
        float _c_all_alpha = 0.0F;
        float _c_missed_alpha = 0.0F;
        float _c_conference_alpha = 0.0F;
        // Bits 1 to 64 mark what changed; higher bits record which branch each value took.
        if ((_l_flags & 110L) != 0L) {
            if ((_l_flags & 98L) != 0L) {
                MutableLiveData<Boolean> viewModelLoading_ = null;
                if (viewModel_ != null) {
                    viewModelLoading_ = viewModel_.getLoading();
                }
                updateLiveDataRegistration(1, viewModelLoading_);
                // safeUnbox turns a null LiveData or null value into false, so a missing view
                // model counts as not loading.
                boolean _c_pending_loading = ViewDataBinding.safeUnbox(viewModelLoading_ != null ? viewModelLoading_.getValue() : null);
                if ((_l_flags & 98L) != 0L) {
                    if (_c_pending_loading) {
                        _l_flags |= 256L;
                    } else {
                        _l_flags |= 128L;
                    }
                }
                // Visible (0) while loading and gone (8) otherwise; the value is applied to the
                // conference container below.
                _c_loading_modifier = _c_pending_loading ? 0 : 8;
            }
            if ((_l_flags & 108L) != 0L) {
                MutableLiveData<List<CallLogEntry>> viewModelCallLogs_ = null;
                if (viewModel_ != null) {
                    viewModelCallLogs_ = viewModel_.getCallLogs();
                }
                updateLiveDataRegistration(2, viewModelCallLogs_);
                List<CallLogEntry> viewModelCallLogs_c = viewModelCallLogs_ != null ? viewModelCallLogs_.getValue() : null;
                // Only a non-null empty list sets this, so a null list counts as not empty. For
                // example, getValue() returning null gives false, which enables the edit button
                // and hides every empty label.
                _c_call_logs_is_empty_var = viewModelCallLogs_c != null && viewModelCallLogs_c.isEmpty();
                if ((_l_flags & 108L) != 0L) {
                    if (_c_call_logs_is_empty_var) {
                        // Recording the empty branch bits lets the empty label block below run
                        // only when the list was empty, since its mask 4260864 is exactly 1024 |
                        // 65536 | 4194304.
                        _l_flags |= 1024L | 65536L | 4194304L;
                    } else {
                        _l_flags |= 512L | 32768L | 2097152L;
                    }
                }
                // Mask 100 (bits 64, 32 or 4) excludes a change of the filter alone, so this value
                // is only true when the edit button's own inputs changed.
                _c_not_call_logs_empty_var = (_l_flags & 100L) != 0L && !_c_call_logs_is_empty_var;
            }
            if ((_l_flags & 104L) != 0L) {
                if (viewModel_ != null) {
                    viewModelCallFilter_ = viewModel_.getCallFilter();
                }
                updateLiveDataRegistration(3, viewModelCallFilter_);
                if (viewModelCallFilter_ != null) {
                    callFilter_ = viewModelCallFilter_.getValue();
                }
                // Each flag is true when the filter is not that tab, so a null filter makes all
                // three true.
                _f_not_missed = callFilter_ != CallFilter.MISSED;
                _f_not_conference = callFilter_ != CallFilter.CONFERENCE;
                _f_not_all = callFilter_ != CallFilter.ALL;
                if ((_l_flags & 104L) != 0L) {
                    _l_flags |= _f_not_missed ? 262144L : 131072L;
                }
                if ((_l_flags & 104L) != 0L) {
                    _l_flags |= _f_not_conference ? 16777216L : 8388608L;
                }
                if ((_l_flags & 104L) != 0L) {
                    _l_flags |= _f_not_all ? 4096L : 2048L;
                }
                // The selected tab is fully opaque and the others are dimmed. For example, filter
                // MISSED gives missed 1.0 and all and conference 0.3, and below it disables only
                // the missed button.
                _c_missed_alpha = _f_not_missed ? 0.3F : 1.0F;
                _c_conference_alpha = _f_not_conference ? 0.3F : 1.0F;
                _c_all_alpha = _f_not_all ? 0.3F : 1.0F;
            }
        }
        boolean _f_all_empty = false;
        boolean _f_missed_empty = false;
        boolean _f_conference_empty = false;
        if ((_l_flags & 4260864L) != 0L) {
            // The filter is re-read because this block can run when the 104 block above did not
            // set callFilter_; the result picks the tab whose filter is active while the list is
            // empty.
            if (viewModel_ != null) {
                viewModelCallFilter_ = viewModel_.getCallFilter();
            }
            updateLiveDataRegistration(3, viewModelCallFilter_);
            if (viewModelCallFilter_ != null) {
                callFilter_ = viewModelCallFilter_.getValue();
            }
            // For example, an empty list with filter ALL sets only this flag, so only the all
            // label becomes visible.
            _f_all_empty = (_l_flags & 1024L) != 0L && callFilter_ == CallFilter.ALL;
            _f_missed_empty = (_l_flags & 4194304L) != 0L && callFilter_ == CallFilter.MISSED;
            _f_conference_empty = (_l_flags & 65536L) != 0L && callFilter_ == CallFilter.CONFERENCE;
        }
        int _c_all_label_visibility = 0;
        int _c_conference_label_visibility = 0;
        int _c_missed_label_visibility = 0;
        if ((_l_flags & 108L) != 0L) {
            // A non-empty list overrides anything computed above, so no empty label shows.
            if (!_c_call_logs_is_empty_var) {
                _f_all_empty = false;
                _f_conference_empty = false;
                _f_missed_empty = false;
            }
            if ((_l_flags & 108L) != 0L) {
                _l_flags |= _f_all_empty ? 16384L : 8192L;
            }
            if ((_l_flags & 108L) != 0L) {
                _l_flags |= _f_conference_empty ? 67108864L : 33554432L;
            }
            if ((_l_flags & 108L) != 0L) {
                _l_flags |= _f_missed_empty ? 1048576L : 524288L;
            }
            // Visible (0) for the active filter's empty label and gone (8) for the others.
            _c_all_label_visibility = _f_all_empty ? 0 : 8;
            _c_conference_label_visibility = _f_conference_empty ? 0 : 8;
            _c_missed_label_visibility = _f_missed_empty ? 0 : 8;
        }
        if ((_l_flags & 108L) != 0L) {
            missedLabel.setVisibility(_c_missed_label_visibility);
            conferenceLabel.setVisibility(_c_conference_label_visibility);
            allLabel.setVisibility(_c_all_label_visibility);
        }
        if ((_l_flags & 104L) != 0L) {
            // setAlpha is skipped below API 11, while the enabled state below is set regardless.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                allContainer.setAlpha(_c_all_alpha);
                missedContainer.setAlpha(_c_missed_alpha);
                conferenceContainer.setAlpha(_c_conference_alpha);
            }
            // Disabling the selected tab means tapping it again produces no click.
            allButton.setEnabled(_f_not_all);
            missedButton.setEnabled(_f_not_missed);
            conferenceButton.setEnabled(_f_not_conference);
        }
        if ((64L & _l_flags) != 0L) {
            // The listeners and the top bar title depend on no variable, so they are set only on
            // full invalidation.
            allButton.setOnClickListener(allClickListener);
            missedButton.setOnClickListener(missedClickListener);
            conferenceButton.setOnClickListener(conferenceClickListener);
            topBarBinding.setToolbarModel(String.format(getRoot().getResources().getString(R.string.history_calls_list)));
        }
        if ((_l_flags & 98L) != 0L) {
            conferenceContainer.setVisibility(_c_loading_modifier);
        }
        if ((100L & _l_flags) != 0L) {
            // Enabled whenever the list is null or non-empty.
            editButton.setEnabled(_c_not_call_logs_empty_var);
        }
        // Runs the included binding's pending work in the same pass, after its title may have been
        // set above.
        ViewDataBinding.executeBindingsOn(topBarBinding);
    }

}
