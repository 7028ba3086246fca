/*
 * Binding for one email row whose views are found only by id. Seven child views go to the parent
 * constructor, and the root LinearLayout stays here. There are no variables or observed fields, so
 * a rebind only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.peltador.R;

public class EmailItemBinding extends EmailItemViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 1 to 7 and slot 0 is the root, which makes eight slots for
        // mapBindings.
        sViewsWithIds.put(R.id.tv_email_from, 1);
        sViewsWithIds.put(R.id.tv_email_date_time, 2);
        sViewsWithIds.put(R.id.tv_email_to, 3);
        sViewsWithIds.put(R.id.rl_have_attachments, 4);
        sViewsWithIds.put(R.id.tv_email_subject, 5);
        sViewsWithIds.put(R.id.tv_email_body, 6);
        sViewsWithIds.put(R.id.checkbox, 7);
    }
    // views
    private final LinearLayout rootLayout;

    public EmailItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EmailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: checkbox 7,
        // rl_have_attachments 4, tv_email_body 6, tv_email_date_time 2, tv_email_from 1,
        // tv_email_subject 5, tv_email_to 3.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[7]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is bound. It only makes hasPendingBindings
                // report true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no values to push, the pass just clears the flags, so hasPendingBindings returns
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
