/*
 * Binds a banner layout whose only binding expression is the click listener of one button. The
 * BaseFragmentBinding base receives a FragmentContainerView and a TextView found by id. Setting
 * the listener stores it, marks bit 0x1 and requests a rebind, and executeBindings then applies it
 * to actionButton. There are no included layouts and no observed fields, so no LiveData is ever
 * registered.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.peltador.R;

public class WarningBannerBinding extends BaseFragmentBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views have ids but no expressions, so mapBindings finds them by id and places them
        // in slots 2 and 3, which the constructor passes to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar_fragment, 2);
        sViewsWithIds.put(R.id.warning_text, 3);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.Button actionButton;

    public WarningBannerBinding(DataBindingComponent c, View root) {
        // Maps the tree into four slots: 0 holds the root, 1 the button, and 2 and 3 the views
        // found only by id.
        this(c, root, ViewDataBinding.mapBindings(c, root, 4, sIncludes, sViewsWithIds));
    }
    private WarningBannerBinding(DataBindingComponent c, View root, Object[] bindings) {
        // Zero local fields means this binding observes nothing, which is why onFieldChange
        // returns false.
        super(c, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first pass of executeBindings applies the listener even if none was ever set.
        invalidateAll();
    }

    /**
     * With no included binding, only this binding's own bits decide the answer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    /**
     * Assigns 0x2 and discards a pending 0x1. The listener is still applied, because mask 0x3 in
     * executeBindings covers both bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only id 183 is accepted, and it is routed to the back click listener. Any other id
            // returns false and leaves the binding unchanged.
            if (183 == variableId) {
            setBackClickListener((android.view.View.OnClickListener) variable); }
        else {
            variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setBackClickListener(View.OnClickListener ClickListener) {
        // The listener is stored in the base class's clickListener field, which executeBindings
        // reads.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits under the lock, then applies the listener outside it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
            // Runs for a new listener or for full invalidation. Either way the current listener,
            // possibly null, replaces the button's previous one.
            if ((dirtyFlags & 0x3L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
            }
    }

    /**
     * With no observed fields, no change callback can reach this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
