/*
 * Binds a code-entry layout with a top bar, back button, title, two code inputs and a confirm
 * view, and holds no variables. It only hands the views to its superclass; executeBindings clears
 * the dirty flags and changes no view, so after one pass hasPendingBindings returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.peltador.R;

public class VerifyCodeBinding extends ConfirmBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    private long dirtyFlags;

    public VerifyCodeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings yields seven views: the root at 0 and the six mapped ids at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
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
            // Bit 1 is the only dirty bit this binding uses.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Returns true for every id and keeps nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // These indices fix which array slot each cast in the constructor reads.
        VerifyCodeBinding.viewsWithIds.put(R.id.top_bar, 1);
        VerifyCodeBinding.viewsWithIds.put(R.id.back, 2);
        VerifyCodeBinding.viewsWithIds.put(R.id.title, 3);
        VerifyCodeBinding.viewsWithIds.put(R.id.code1, 4);
        VerifyCodeBinding.viewsWithIds.put(R.id.code2, 5);
        VerifyCodeBinding.viewsWithIds.put(R.id.confirm, 6);
    }

    private VerifyCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass as back (2), code1 (4), code2 (5), confirm (6), title (3),
        // top bar (1).
        super(bindingComponent, root, 0, (ImageView) bindings[2], (EditText) bindings[4], (EditText) bindings[5], (TextView) bindings[6], (TextView) bindings[3], (RelativeLayout) bindings[1]);
        this.dirtyFlags = 0xffffffffffffffffL;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
