/*
 * Shows or hides the loading overlay's container from a Boolean set through setLoading. setLoading
 * and invalidateAll each set a dirty bit and request a rebind, and executeBindings applies the
 * value once any bit is set. No live data is observed, so the overlay changes only when setLoading
 * is called again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/** Binding of the loading overlay (layout a_pry_loading_indicator): shown while loading is true. */
public class LoadingBindingImpl extends LoadingBinding {
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public LoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private LoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (ProgressBar) bindings[1],
                (TextView) bindings[2]);
        container.setTag(null);
        progressBar.setTag(null);
        messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLoading(Boolean bool) {
        loading = bool;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // safeUnbox turns a null loading into false, so the overlay starts hidden until a
            // value is set.
            container.setVisibility(safeUnbox(loading) ? View.VISIBLE : View.GONE);
        }
    }
}
