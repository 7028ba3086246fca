/*
 * Binds a menu layout (two text views, an icon and two images) to a MenuViewModel whose nine
 * LiveData values drive visibility and displayed numbers. Each LiveData slot, the click listener,
 * the view model and a full-refresh marker owns one bit in dirtyFlags. Change callbacks and
 * setters set bits and request a rebind. executeBindings then takes and clears the bits under the
 * lock and re-reads and re-applies only the parts whose masks match. Clicks on iconView and
 * firstImage come back through onClick, which forwards them to the current view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.call.MenuViewModel;
import app.ui.adapters.BindingAdapters;
import app.ui.listeners.ClickListener;

public class MenuBindingImpl extends BaseBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Bits 0x1 to 0x100 mark LiveData slots 0 to 8, 0x200 marks the click listener, 0x400 the view
     * model and 0x800 a full refresh. The initial -1 sets every bit, so hasPendingBindings reports
     * true even before the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;
    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView iconView;
    /**
     * Built once in the constructor with ids 2 and 1, the same two ids that onClick switches on.
     */
    private final View.OnClickListener iconClickListener;
    private final View.OnClickListener altClickListener;

    public MenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects six views, which arrive at indices 0 to 5 of the array the private
        // constructor casts; no included layouts or id-only views are declared.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private MenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine matches the LiveData slots 0 to 8 that executeBindings registers and onFieldChange
        // dispatches. Indices 1 and 2 become firstImage and secondImage.
        super(bindingComponent, root, 9, (ImageView) bindings[1], (ImageView) bindings[2]);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        titleView = (TextView) bindings[3];
        titleView.setTag(null);
        subtitleView = (TextView) bindings[4];
        subtitleView.setTag(null);
        iconView = (ImageView) bindings[5];
        iconView.setTag(null);
        firstImage.setTag(null);
        secondImage.setTag(null);

        setRootTag(root);

        iconClickListener = new ClickListener(this, 2);
        altClickListener = new ClickListener(this, 1);
        // Sets only the full-refresh bit and schedules a rebind, so the first pass reads every
        // LiveData and attaches both the fixed and the caller-supplied listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because every mask tested in executeBindings contains
            // 0x800, so this one bit forces every branch to run.
            dirtyFlags = 0x800;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int bindingIndex, Object target, int tag) {
        // bindingIndex is the slot that was given to updateLiveDataRegistration. A true result
        // reports that a dirty bit was set and a rebind is needed; an unknown slot returns false.
        switch (bindingIndex) {
            case 0: return onChangeMissedCount((androidx.lifecycle.MutableLiveData<Integer>) target, tag);
            case 1: return onChangeBadge((androidx.lifecycle.MutableLiveData<Integer>) target, tag);
            case 2: return onChangeMuted((androidx.lifecycle.MutableLiveData<Boolean>) target, tag);
            case 3: return onChangeSelected((androidx.lifecycle.MutableLiveData<Boolean>) target, tag);
            case 4: return onChangeUnreadCount((androidx.lifecycle.MutableLiveData<Integer>) target, tag);
            case 5: return onChangeCallCount((androidx.lifecycle.MutableLiveData<Integer>) target, tag);
            case 6: return onChangeChatCount((androidx.lifecycle.MutableLiveData<Integer>) target, tag);
            case 7: return onChangeOnline((androidx.lifecycle.MutableLiveData<Boolean>) target, tag);
            case 8: return onChangeTitle((androidx.lifecycle.MutableLiveData<Integer>) target, tag);
            default: break;
        }
        return false;
    }

    /**
     * Only tag 0 marks the slot dirty, while any other tag leaves the flags alone and returns
     * false. The eight handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeUnreadCount(androidx.lifecycle.MutableLiveData<Integer> liveData, int tag) {
        if (tag == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMissedCount(androidx.lifecycle.MutableLiveData<Integer> liveData, int tag) {
        if (tag == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCallCount(androidx.lifecycle.MutableLiveData<Integer> liveData, int tag) {
        if (tag == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeChatCount(androidx.lifecycle.MutableLiveData<Integer> liveData, int tag) {
        if (tag == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMuted(androidx.lifecycle.MutableLiveData<Boolean> liveData, int tag) {
        if (tag == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeOnline(androidx.lifecycle.MutableLiveData<Boolean> liveData, int tag) {
        if (tag == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBadge(androidx.lifecycle.MutableLiveData<Integer> liveData, int tag) {
        if (tag == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<Integer> liveData, int tag) {
        if (tag == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSelected(androidx.lifecycle.MutableLiveData<Boolean> liveData, int tag) {
        if (tag == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Routes the two variable ids this binding accepts to their setters, which pass the same
        // ids to notifyPropertyChanged. Any other id returns false to signal that the variable was
        // not taken.
        if (139 == variableId) {
            setClickListener((View.OnClickListener) value);
        } else if (189 == variableId) {
            setViewModel((MenuViewModel) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
        synchronized (this) {
            // 0x200 falls outside 0xdff, so a new listener reattaches to titleView, subtitleView
            // and secondImage without re-reading any LiveData.
            dirtyFlags |= 0x200;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }

    @Override
    public void setViewModel(MenuViewModel menuViewModel) {
        this.mViewModel = menuViewModel;
        synchronized (this) {
            // 0x400 is part of every LiveData mask, so a new view model makes the next pass
            // re-read and re-register all nine slots, dropping observers on the old model's
            // LiveData. Listeners are not reattached, because 0xa00 and 0x800 exclude this bit.
            dirtyFlags |= 0x400;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {
        // The view model is read at click time, so a click before setViewModel, or after it is set
        // to null, does nothing. Id 2 comes from iconView and id 1 from firstImage.
        switch (viewId) {
            case 2: {
                MenuViewModel vm = this.mViewModel;
                if (vm != null) {
                    vm.onIconClicked();
                }
                break;
            }
            case 1: {
                MenuViewModel vm = this.mViewModel;
                if (vm != null) {
                    vm.onFirstImageClicked();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reading and clearing happen in one locked step, so a change flagged while the views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        
        View.OnClickListener clickListener = mClickListener;
        MenuViewModel vm = mViewModel;
        
        // These defaults stand for branches not taken this pass; each value reaches a view only
        // under the same mask that computed it.
        int missedVal = 0;
        int badgeVal = 0;
        int subtitleVisibility = 0;
        int onlineVisibility = 0;
        int unreadVal = 0;
        int callVal = 0;
        int chatVal = 0;
        int titleVisibility = 0;
        int subtitleColor = 0;

        // Re-read only the LiveData sources whose dirty bit is set
        if ((flags & 0xdffL) != 0) {
            
            // Each mask is the slot's own bit plus 0xc00. For example, flags 0x400 passes all nine
            // tests, while flags 0x100 passes only the 0xd00 test.
            if ((flags & 0xc01L) != 0) {
                LiveData<Integer> missedData = vm != null ? vm.getFirstImageSecondaryValue() : null;
                // Registering a source replaces whatever slot 0 observed before. With a null view
                // model the slot is cleared, and safeUnbox turns the missing value into 0.
                updateLiveDataRegistration(0, missedData);
                missedVal = ViewDataBinding.safeUnbox(missedData != null ? missedData.getValue() : null);
            }
            
            if ((flags & 0xc02L) != 0) {
                LiveData<Integer> badgeData = vm != null ? vm.getSecondImageSecondaryValue() : null;
                updateLiveDataRegistration(1, badgeData);
                badgeVal = ViewDataBinding.safeUnbox(badgeData != null ? badgeData.getValue() : null);
            }
            
            if ((flags & 0xc04L) != 0) {
                LiveData<Boolean> mutedData = vm != null ? vm.getIconShown() : null;
                updateLiveDataRegistration(2, mutedData);
                boolean isMuted = ViewDataBinding.safeUnbox(mutedData != null ? mutedData.getValue() : null);
                
                if ((flags & 0xc04L) != 0) {
                    if (isMuted) {
                        flags |= 0x20000L;
                    } else {
                        flags |= 0x10000L;
                    }
                }
                // Becomes iconView's visibility: true gives 0 (View.VISIBLE), and false or a
                // missing value gives 8 (View.GONE).
                subtitleColor = isMuted ? 0 : 8;
            }
            
            if ((flags & 0xc08L) != 0) {
                LiveData<Boolean> selectedData = vm != null ? vm.getSubtitleShown() : null;
                updateLiveDataRegistration(3, selectedData);
                boolean isSelected = ViewDataBinding.safeUnbox(selectedData != null ? selectedData.getValue() : null);
                
                if ((flags & 0xc08L) != 0) {
                    if (isSelected) {
                        flags |= 0x8000L;
                    } else {
                        flags |= 0x4000L;
                    }
                }
                // Drives subtitleView's visibility the same way, so the subtitle stays gone until
                // getSubtitleShown holds true.
                subtitleVisibility = isSelected ? 0 : 8;
            }
            
            if ((flags & 0xc10L) != 0) {
                LiveData<Integer> unreadData = vm != null ? vm.getFirstImagePrimaryValue() : null;
                updateLiveDataRegistration(4, unreadData);
                unreadVal = ViewDataBinding.safeUnbox(unreadData != null ? unreadData.getValue() : null);
            }
            
            if ((flags & 0xc20L) != 0) {
                LiveData<Integer> callData = vm != null ? vm.getIconPrimaryValue() : null;
                updateLiveDataRegistration(5, callData);
                callVal = ViewDataBinding.safeUnbox(callData != null ? callData.getValue() : null);
            }
            
            if ((flags & 0xc40L) != 0) {
                LiveData<Integer> chatData = vm != null ? vm.getIconSecondaryValue() : null;
                updateLiveDataRegistration(6, chatData);
                chatVal = ViewDataBinding.safeUnbox(chatData != null ? chatData.getValue() : null);
            }
            
            if ((flags & 0xc80L) != 0) {
                LiveData<Boolean> onlineData = vm != null ? vm.getTitleShown() : null;
                updateLiveDataRegistration(7, onlineData);
                boolean isOnline = ViewDataBinding.safeUnbox(onlineData != null ? onlineData.getValue() : null);
                
                if ((flags & 0xc80L) != 0) {
                    if (isOnline) {
                        flags |= 0x2000L;
                    } else {
                        flags |= 0x1000L;
                    }
                }
                // Drives titleView's visibility; for example, a null view model makes isOnline
                // false and hides titleView with 8.
                onlineVisibility = isOnline ? 0 : 8;
            }
            
            if ((flags & 0xd00L) != 0) {
                LiveData<Integer> titleData = vm != null ? vm.getSecondImagePrimaryValue() : null;
                updateLiveDataRegistration(8, titleData);
                // The unboxed getSecondImagePrimaryValue, or 0 when missing, which is later passed
                // to applyPrimaryValue for secondImage.
                titleVisibility = ViewDataBinding.safeUnbox(titleData != null ? titleData.getValue() : null);
            }
        }
        
        // Apply visibility and state changes
        if ((flags & 0xc80L) != 0) {
            this.titleView.setVisibility(onlineVisibility);
        }
        // Runs for 0x200 or 0x800 and passes mClickListener to three views as it stands, including
        // when it is null.
        if ((flags & 0xa00L) != 0) {
            this.titleView.setOnClickListener(clickListener);
            this.subtitleView.setOnClickListener(clickListener);
            this.secondImage.setOnClickListener(clickListener);
        }
        if ((flags & 0xc08L) != 0) {
            this.subtitleView.setVisibility(subtitleVisibility);
        }
        // Only a full refresh reattaches the two fixed listeners, since they never change after
        // construction.
        if ((flags & 0x800L) != 0) {
            this.iconView.setOnClickListener(iconClickListener);
            this.firstImage.setOnClickListener(altClickListener);
        }
        if ((flags & 0xc04L) != 0) {
            this.iconView.setVisibility(subtitleColor);
        }
        if ((flags & 0xc40L) != 0) {
            // iconView receives a secondary value from getIconSecondaryValue and a primary value
            // from getIconPrimaryValue; each is reapplied only when its own slot bit or 0xc00 is
            // set.
            BindingAdapters.applySecondaryValue(this.iconView, chatVal);
        }
        if ((flags & 0xc20L) != 0) {
            BindingAdapters.applyPrimaryValue(this.iconView, callVal);
        }
        if ((flags & 0xc10L) != 0) {
            BindingAdapters.applyPrimaryValue(this.firstImage, unreadVal);
        }
        if ((flags & 0xc01L) != 0) {
            BindingAdapters.applySecondaryValue(this.firstImage, missedVal);
        }
        if ((flags & 0xd00L) != 0) {
            // Flags 0x100 alone, from a slot 8 change, reach this apply step and no other.
            BindingAdapters.applyPrimaryValue(this.secondImage, titleVisibility);
        }
        if ((flags & 0xc02L) != 0) {
            BindingAdapters.applySecondaryValue(this.secondImage, badgeVal);
        }
    }
}
