/*
 * Attaches the about screen's three link listeners according to dirty bits. Each listener setter
 * stores its listener and sets one bit through markDirty: 0x1 for right, 0x2 for left, 0x4 for
 * bottom. invalidateAll sets 0x10. executeBindings then reattaches each link whose own bit or the
 * full-rebind bit is set. The view model setter only stores its value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import about.AboutViewModel;

/**
 * Binding of the about screen (layout a_pry_about_fragment): four button rows and the three links
 * whose clicks go to the left, right and bottom listeners. The layout includes no top bar, so wait
 * stays null.
 */
public class ButtonRowBindingImpl extends ButtonRowBinding {
    private final TextView leftLink;
    private final TextView rightLink;
    private final TextView bottomLink;
    private long mDirtyFlags = -1L;

    public ButtonRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, the four button rows at 1 to 4, and the three links at 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private ButtonRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange never leads to work.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (RelativeLayout) bindings[2], null,
                (RelativeLayout) bindings[3], (RelativeLayout) bindings[4]);
        ((View) bindings[0]).setTag(null);
        firstButton.setTag(null);
        secondButton.setTag(null);
        thirdButton.setTag(null);
        fourthButton.setTag(null);
        leftLink = (TextView) bindings[5];
        leftLink.setTag(null);
        rightLink = (TextView) bindings[6];
        rightLink.setTag(null);
        bottomLink = (TextView) bindings[7];
        bottomLink.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the bits rather than adding to them, and 0x10 alone makes the next
            // pass rebind all three links.
            mDirtyFlags = 0x10L;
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
    public void setRightClickListener(View.OnClickListener rightClickListener) {
        mRightClickListener = rightClickListener;
        markDirty(0x1L);
    }

    @Override
    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        mLeftClickListener = leftClickListener;
        markDirty(0x2L);
    }

    @Override
    public void setBottomClickListener(View.OnClickListener bottomClickListener) {
        mBottomClickListener = bottomClickListener;
        markDirty(0x4L);
    }

    @Override
    public void setButtonRowModel(AboutViewModel buttonRowModel) {
        // Stores the model without marking anything dirty or requesting a rebind.
        mButtonRowModel = buttonRowModel;
    }

    /**
     * Shared by the three listener setters. The lock pairs with the read-and-clear in
     * executeBindings.
     */
    private void markDirty(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask is one listener's bit plus 0x10. For example, after setLeftClickListener the
        // flags are 0x2, so only 0x12 matches and only the left link is reattached.
        if ((dirtyFlags & 0x11L) != 0) {
            rightLink.setOnClickListener(mRightClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            leftLink.setOnClickListener(mLeftClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            bottomLink.setOnClickListener(mBottomClickListener);
        }
    }
}
