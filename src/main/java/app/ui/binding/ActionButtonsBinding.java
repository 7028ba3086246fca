/*
 * Attaches two click listeners to two text views and reapplies them only when one has changed.
 * Each setter stores its listener, sets a bit in dirtyFlags (0x1 cancel, 0x2 confirm), notifies
 * the property id and requests a rebind. invalidateAll sets 0x4 instead. executeBindings later
 * takes those bits and sets only the listeners they cover. Setters may run in any order, since
 * their bits accumulate until the next pass.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class ActionButtonsBinding extends ClickActionsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView secondaryButton;
    @NonNull
    private final android.widget.TextView primaryButton;
    // one bit per variable; invalidateAll() sets 0x4
    private long dirtyFlags = -1;

    public ActionButtonsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills a 3-slot array from the root: slot 0 is the root LinearLayout, slot 1
        // the secondary TextView and slot 2 the primary TextView. There are no included layouts or
        // id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private ActionButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // dispatch and returns false.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryButton = (android.widget.TextView) bindings[1];
        this.secondaryButton.setTag(null);
        this.primaryButton = (android.widget.TextView) bindings[2];
        this.primaryButton.setTag(null);
        setRootTag(root);
        // 0x4 lies in both masks used by executeBindings (0x5 and 0x6), so the first pass sets
        // both listeners, even null ones.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 52 and 45 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, and a non-listener value throws ClassCastException.
        if (52 == variableId) {
            setCancelListener((android.view.View.OnClickListener) variable);
        } else if (45 == variableId) {
            setConfirmListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConfirmListener(@Nullable android.view.View.OnClickListener ConfirmListener) {
        this.mConfirmListener = ConfirmListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setCancelListener(@Nullable android.view.View.OnClickListener CancelListener) {
        this.mCancelListener = CancelListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs mid-pass sets a
        // fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener cancelListener = this.mCancelListener;
        android.view.View.OnClickListener confirmListener = this.mConfirmListener;

        // 0x5 is the cancel bit 0x1 plus the invalidate bit 0x4. For example, flags 0x2 skip this
        // line and update only primaryButton.
        if ((dirtyFlags & 0x5L) != 0) {
            secondaryButton.setOnClickListener(cancelListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            primaryButton.setOnClickListener(confirmListener);
        }
    }
}
