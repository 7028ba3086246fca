/*
 * Binds a Navigator item and two click listeners to an action row that has a count text, an icon
 * and a label. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * whose bits are set. Three LiveData slots follow the item's icon resource, count and label
 * resource, and are re-registered on each pass so they always track the current item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import navigation.Navigator;
import text.TextBindingAdapter;

public class ActionCountBinding extends ActionBinding  {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = null;
    private final RelativeLayout rootLayout;
    private final TextView countText;
    private final ImageView iconImage;

    public ActionCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the 6 views of the layout into an array, which the private
        // constructor then splits up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }
    private ActionCountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Entries 1, 2 and 5 of the bindings array go to the superclass constructor, and entries
        // 0, 3 and 4 are kept here. The value 3 is the number of LiveData slots used by
        // onFieldChange and executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tags were only needed to find these views while mapping, so they are cleared once
        // the references are held.
        this.rootLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[3];
        this.countText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[4];
        this.iconImage.setTag(null);
        this.actionButton.setTag(null);
        this.secondActionButton.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // This marks every part dirty, so the first executeBindings fills in all the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings, so setting only this bit
                // forces every view to be refreshed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet run since the last change,
            // because it clears the whole word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this binding has no variable
        // with that id.
        if (115 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (139 == variableId) {
            setSecondClickListener((android.view.View.OnClickListener) variable);
        }
        else if (189 == variableId) {
            setItem((Navigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(Navigator Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x20 is part of the icon, count and label masks, so a new item makes all three
            // LiveData slots be re-registered against it and re-read.
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding are told that the variable changed before the rebind is
        // scheduled.
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x8 only gates attaching the primary listener to actionButton.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }
    @Override
    public void setSecondClickListener(android.view.View.OnClickListener SecondClickListener) {
        this.mSecondClickListener = SecondClickListener;
        synchronized(this) {
            // 0x10 only gates attaching the second listener to countText and secondActionButton.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that was passed to updateLiveDataRegistration. Slot 0
        // holds the icon LiveData, slot 1 the count and slot 2 the label resource, whatever the
        // helper names say.
        switch (localFieldId) {
            case 0 :
                return onChangeItemCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeItemLabel((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeItemTotal((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemCount(androidx.lifecycle.MutableLiveData<Integer> ItemCount, int fieldId) {
        // Returning true marks the change as handled and asks the base class for a rebind. Any
        // other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLabel(androidx.lifecycle.MutableLiveData<Integer> ItemLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTotal(androidx.lifecycle.MutableLiveData<Integer> ItemTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the same lock that the setters use. A change that
        // arrives during this pass sets fresh bits for the next pass, and none is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so that the whole pass works with one consistent
        // set of values.
        android.view.View.OnClickListener clickListener = mClickListener;
        android.view.View.OnClickListener secondClickListener = mSecondClickListener;
        Navigator item = mItem;
        int itemIconResource;
        java.lang.String itemCountString;
        int countVisibility;
        int itemLabelResource;

        if ((dirtyFlags & 0x67L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData itemIcon = null;
                if (item != null) {
                    itemIcon = item.getIconResource();
                }
                // Registering null when there is no item drops any observer left on an earlier
                // item's LiveData.
                updateLiveDataRegistration(0, itemIcon);
                // safeUnbox turns a null value into 0.
                itemIconResource = ViewDataBinding.safeUnbox(itemIcon != null ? (java.lang.Integer) itemIcon.getValue() : null);
            } else {
                itemIconResource = 0;
            }
            long countFlags = dirtyFlags & 0x62L;
            if (countFlags != 0) {
                LiveData itemCount = null;
                if (item != null) {
                    itemCount = item.getCount();
                }
                boolean hasCount = true;
                updateLiveDataRegistration(1, itemCount);
                java.lang.Integer itemCountValue = null;
                if (itemCount != null) {
                    itemCountValue = (java.lang.Integer) itemCount.getValue();
                }
                // For example, a count of 3 gives hasCount true, VISIBLE and the string "3". A
                // count of 0 gives GONE and the string "0". A null value unboxes to 0, so it gives
                // GONE and a null string.
                int itemCountInt = ViewDataBinding.safeUnbox(itemCountValue);
                itemCountString = itemCountValue != null ? itemCountValue.toString() : null;
                if (itemCountInt <= 0) {
                    hasCount = false;
                }
                if (countFlags != 0) {
                    dirtyFlags |= hasCount ? 0x100L : 0x80L;
                }
                // the count and its icon are only shown for a positive count
                countVisibility = hasCount ? View.VISIBLE : View.GONE;
            } else {
                itemCountString = null;
                countVisibility = 0;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData itemLabel = null;
                if (item != null) {
                    itemLabel = item.getLabelResource();
                }
                updateLiveDataRegistration(2, itemLabel);
                itemLabelResource = ViewDataBinding.safeUnbox(itemLabel != null ? (java.lang.Integer) itemLabel.getValue() : null);
            } else {
                itemLabelResource = 0;
            }
        } else {
            // These defaults never reach a view, because each view update below is guarded by the
            // same mask that computes its value.
            itemCountString = null;
            itemIconResource = 0;
            countVisibility = 0;
            itemLabelResource = 0;
        }

        if ((dirtyFlags & 0x64L) != 0) {
            // The label resource id is used both as the text of countText and as the badge value
            // on secondActionButton.
            this.countText.setText(itemLabelResource);
            BindingAdapters.setBadgeCount(this.secondActionButton, itemLabelResource);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // countText and secondActionButton share the second listener, so tapping either one
            // does the same thing.
            this.countText.setOnClickListener(secondClickListener);
            this.secondActionButton.setOnClickListener(secondClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The icon and the count label are hidden or shown together, following the
            // positive-count rule above.
            this.iconImage.setVisibility(countVisibility);
            TextBindingAdapter.setText(this.labelView, itemCountString);
            this.labelView.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // The primary listener is attached only to actionButton.
            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The icon resource is applied to secondActionButton through the shared adapter, not
            // to iconImage.
            BindingAdapters.setIconResource(this.secondActionButton, itemIconResource);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
