/*
 * Binds a Boolean to the visibility of an overlay layout that wraps a progress bar. setIsAdmin
 * stores the value, sets dirty bit 1 and requests a rebind; executeBindings then makes the root
 * layout visible for true and GONE for false or null. No observable fields are registered, so
 * onFieldChange never triggers work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.peltador.R;

public class ProgressOverlayBinding extends BaseProgressBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final RelativeLayout rootLayout;
    /**
     * Bit 1 marks a new Boolean and bit 2 a full invalidate; executeBindings tests both.
     */
    private long dirtyFlags;

    public ProgressOverlayBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings yields two views: the root layout at 0 and the progress bar at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // 190 matches the id setIsAdmin reports; any other id returns false without storing
        // anything.
        if (190 == n) {
            this.setIsAdmin((Boolean) o);
            return b;
        }
        return false;
    }

    @Override
    public void setIsAdmin(final Boolean b) {
        // The value is stored in isAdmin, which executeBindings reads.
        this.isAdmin = b;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(190);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long n;
        int n2;
        synchronized (this) {
            n = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Boolean loading = this.isAdmin;
        // Example: after setIsAdmin(null), n is 1, n3 is 1, safeUnbox gives false, n2 becomes 8
        // and the overlay is GONE.
        final long n3 = n & 0x3L;
        n2 = 0;
        if (n3 != 0L) {
            final boolean q = ViewDataBinding.safeUnbox(loading);
            if (n3 != 0L) {
                final long n4;
                if (q) {
                    n4 = 8;
                } else {
                    n4 = 4;
                }
                n |= n4;
            }
            // The overlay is shown only while the flag is set
            if (!q) {
                n2 = 8;
            }
        }
        if ((n & 0x3L) != 0x0L) {
            rootLayout.setVisibility(n2);
        }
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Maps the progress view id to index 1, the slot cast to ProgressBar in the constructor.
        ProgressOverlayBinding.viewsWithIds.put(R.id.progress, 1);
    }

    private ProgressOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[1]);
        // Starts with all bits set, then invalidateAll narrows them to bit 2 and schedules the
        // first pass.
        this.dirtyFlags = 0xffffffffffffffffL;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
